// The app's preferences (SharedPrefs) under the name ApiRequests uses.
package unnamed;

/**
 * Each method passes its arguments unchanged, in the same order, to SharedPrefs, so a value put
 * here is read back by SharedPrefs or any wrapper using the same key.
 */
public final class PrefUtils {
    /**
     * No instances; static use only.
     */
    private PrefUtils() {
    }

    public static String getString(String key, String defValue) {
        return SharedPrefs.getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return SharedPrefs.getBoolean(key, defValue);
    }

    public static void putString(String key, String value) {
        SharedPrefs.putString(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPrefs.putBoolean(key, value);
    }
}
