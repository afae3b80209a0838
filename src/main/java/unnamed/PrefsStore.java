// The app's preferences (SharedPrefs) under the name some callers use, with the same argument orders.
package unnamed;

import android.content.SharedPreferences;

public final class PrefsStore {
    /** The one preferences file ("health_member_V2"). */
    public static final SharedPreferences preferences = SharedPrefs.prefs;

    private PrefsStore() {
    }

    public static String getString(String key, String defValue) {
        return SharedPrefs.getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return SharedPrefs.getBoolean(key, defValue);
    }

    public static int getInt(int defValue, String key) {
        return SharedPrefs.getInt(defValue, key);
    }

    public static void putString(String key, String value) {
        SharedPrefs.putString(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPrefs.putBoolean(key, value);
    }

    public static void remove(String key) {
        SharedPrefs.remove(key);
    }
}
