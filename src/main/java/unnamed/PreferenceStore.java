// The app's preferences (SharedPrefs) under the name some callers use.
package unnamed;

public final class PreferenceStore {
    private PreferenceStore() {
    }

    public static String getString(String key, String defValue) {
        return SharedPrefs.getString(key, defValue);
    }
}
