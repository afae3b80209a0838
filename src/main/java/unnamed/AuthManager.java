// Token re-login state: whether a silent re-login is under way (requests are parked meanwhile in pendingRequests, keyed by key_code) and the flags the login and logout code reset.
package unnamed;

import androidx.collection.ArrayMap;

public final class AuthManager {
    public static final AuthManager INSTANCE = new AuthManager();

    /** Requests parked while the re-login runs; ApiResponseHandler re-sends them after the next success. */
    public static ArrayMap<String, DownloadRequest> pendingRequests = new ArrayMap<>();
    /** A re-login after error 962 is under way. */
    public static volatile boolean tokenExpired = false;
    /** A re-login is asked for before the next request (set by other code). */
    public static volatile boolean reauthRequested = false;
    /** A re-login was still under way when the app last stopped (PREF_PROCESS_TOKEN_EXPIRED). */
    public static volatile boolean reauthPending = SharedPrefs.getBoolean("PREF_PROCESS_TOKEN_EXPIRED", false);
    public static volatile boolean authorized = false;
    public static volatile boolean verified = false;
    public static volatile boolean synced = false;

    private AuthManager() {
    }

    /** True while a silent re-login is under way ("logging in"): new requests wait for it. */
    public boolean isLoggedIn() {
        return tokenExpired;
    }

    /** Same state as isLoggedIn, under the name the retry task uses. */
    public boolean isBusy() {
        return tokenExpired;
    }

    public synchronized void enqueueRequest(String keyCode, DownloadRequest request) {
        pendingRequests.put(keyCode, request);
    }

    /** Ends the re-login state once nothing is left to re-send. */
    public synchronized void clearPending() {
        pendingRequests.clear();
        setTokenExpired(false);
    }

    /** The re-login finished (or failed): clears the in-memory and stored flag. */
    public synchronized void setTokenExpired(boolean expired) {
        tokenExpired = expired;
        SharedPrefs.putBoolean("PREF_PROCESS_TOKEN_EXPIRED", expired);
    }

    /** Forgets everything (logout). */
    public synchronized void clear() {
        pendingRequests.clear();
        reauthRequested = false;
        reauthPending = false;
        authorized = false;
        verified = false;
        synced = false;
        setTokenExpired(false);
    }
}
