/*
 * Window set-up of the call screens (SystemUtils.setupSecureScreen, API 27+), the newer form of
 * the keep-screen-on / allow-lock flags used below API 27: the screen shows over the lock screen
 * and keeps the display on (applyFlagSecure), and turns the display on when it opens
 * (applyRecentsProtection).
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

public final class WindowSecurityHelper {
    private WindowSecurityHelper() {
    }

    public static void applyFlagSecure(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            activity.setShowWhenLocked(true);
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void applyRecentsProtection(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            activity.setTurnScreenOn(true);
        }
    }
}
