/*
 * startForeground for Android 14 and later, where a foreground service must name its type:
 * DetectKillAppService runs with the special-use type (it only watches for the task being removed
 * during a call), under the same notification id 20200509 as on older versions.
 */
package unnamed;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;
import android.os.Build;

public final class ForegroundHelper {
    public static final int NOTIFICATION_ID = 20200509;

    private ForegroundHelper() {
    }

    public static void startForegroundCompat(Service service, Notification notification) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            service.startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
        } else {
            service.startForeground(NOTIFICATION_ID, notification);
        }
    }
}
