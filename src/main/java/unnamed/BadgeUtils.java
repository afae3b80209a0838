/*
 * The unread count on the launcher icon. Android has no general icon-badge call: the count is
 * kept here (and in prefs) and, where the launcher supports it, sent with the widely used
 * "android.intent.action.BADGE_COUNT_UPDATE" broadcast; launchers without it ignore the broadcast
 * and show the notification dot instead.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public final class BadgeUtils {
    public static int currentCount;

    private BadgeUtils() {
    }

    public static void updateAppBadge(Context context, int count) {
        updateBadge(context, count);
    }

    public static void updateCount(Context context, int count) {
        updateBadge(context, count);
    }

    public static void updateBadge(Context context, int count) {
        if (count < 0) {
            count = 0;
        }
        currentCount = count;
        SharedPrefs.putInt(count, "pref.key.app.badge.count");
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch != null ? launch.getComponent() : null;
        if (component == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", component.getClassName());
        try {
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
