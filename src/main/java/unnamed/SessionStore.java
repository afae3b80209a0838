// The session held in memory under the name some callers use (same fields as SessionHolder), and the values of a pending account change as the splash screen reads them.
package unnamed;

public final class SessionStore extends SessionHolder {
    /** Message codes of the progress-spinner handler: what 0..4 maps to code 1..5. */
    public static final int[] CODE_TABLE = {1, 2, 3, 4, 5};

    /** Marker a one-shot slot holds once it has been claimed (SingleUseSlot). */
    public static final Object EMPTY = new Object();

    /**
     * Follow-up intervals offered on the health-check item screen's wheel, as the texts stored in
     * FollowSettingHnsObject.interval; the wheel starts on index 1, "1", the interval a new item gets.
     */
    public static final String[] followIntervals = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};

    private SessionStore() {
    }

    /** The new account of the pending change. */
    public static String getNewAccount() {
        return getAccountToken();
    }

    /** The password of the pending change. */
    public static String getPassword() {
        return getAccountSecret();
    }

    /** The verification code of the pending change. */
    public static String getAccountId() {
        return getAccountCode();
    }

    /** A job state as the Result value to resume with (see recoverResult). */
    public static Object unwrapResult(Object state) {
        return recoverResult(state);
    }

    public static String getString(String key, String defValue) {
        return SharedPrefs.getString(key, defValue);
    }
}
