/*
 * Subclasses put their click logic in onThrottledClick. onClick gates it on the elapsed-realtime
 * clock, which keeps counting during sleep and ignores wall-clock changes.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that ignores clicks arriving within {@code intervalMillis} of the last accepted one.
 */
public abstract class ThrottledClickListener implements View.OnClickListener {
    public long lastClickTime;
    public final long intervalMillis;
    /** The interval of the no-argument constructor. */
    public static final long DEFAULT_INTERVAL_MILLIS = 350L;

    public ThrottledClickListener() {
        intervalMillis = DEFAULT_INTERVAL_MILLIS;
    }

    /** Uses the given interval; 0 lets every click through. */
    public ThrottledClickListener(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    // Uses a shorter interval; the argument itself is not used.
    public ThrottledClickListener(int i) {
        intervalMillis = 200L;
    }

    public abstract void onThrottledClick(View view);

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // The first click always passes while lastClickTime is 0. After that the gap must be
        // strictly larger than the interval: at 350 ms, an accepted click at 1000 blocks one at
        // 1350 and allows one at 1351. Ignored clicks don't move lastClickTime.
        if (!(lastClickTime > 0L) || now - lastClickTime > intervalMillis) {
            lastClickTime = now;
            onThrottledClick(v);
        }
    }
}
