/*
 * Remembers when a screen of the app last went to the background (BaseActionBarActivity.onPause).
 */
package unnamed;

import android.os.SystemClock;

public final class ActivityTracker {
    /** elapsedRealtime of the last onPause, 0 before any. */
    public static long lastPausedAt;

    private ActivityTracker() {
    }

    public static void onPause() {
        lastPausedAt = SystemClock.elapsedRealtime();
    }
}
