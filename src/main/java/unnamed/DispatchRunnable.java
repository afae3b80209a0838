/*
 * A Runnable posted with a delay, whose work is chosen by kind; target is the object it acts on.
 * Kind 1: the alarm screen's 30-second time-out closes it. Kind 3: the location wait ends without
 * a fix (LocationListener2.onLocationUnavailable). Kind 23: MainActivity's back-press window closes,
 * so the next back press warns again. Other kinds do nothing here.
 */
package unnamed;

import android.app.Activity;

import com.gardatix.dho.mbr.activity.MainActivity;

public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public DispatchRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 1: {
                Activity activity = (Activity) this.target;
                if (!activity.isFinishing()) {
                    activity.finish();
                }
                return;
            }
            case 3:
                ((LocationHelper.LocationListener2) this.target).onLocationUnavailable();
                return;
            case 23:
                ((MainActivity) this.target).backPressCount = 0;
                return;
            default:
                return;
        }
    }
}
