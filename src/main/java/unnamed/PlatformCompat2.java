/*
 * Static wrappers that gather calls to newer Android platform APIs in one class. They cover
 * notification channels, color space and config fields on BitmapFactory.Options, clip-out on a
 * Canvas, and reading a Color's alpha.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorSpace;
import android.graphics.Path;
import android.graphics.RectF;

public final class PlatformCompat2 {
    public static NotificationChannel getFallbackChannel(NotificationManager manager) {
        // Uses the same channel id as createFallbackChannel; NotificationManager returns null
        // while no channel with that id exists.
        return manager.getNotificationChannel("fcm_fallback_notification_channel");
    }

    public static NotificationChannel createFallbackChannel(String channelName) {
        // Only builds the channel object, which takes effect once it is passed to
        // NotificationManager.createNotificationChannel.
        return new NotificationChannel("fcm_fallback_notification_channel",
                channelName,
                NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void doNothing() {
    }

    public static NotificationChannel createDetectKillChannel(){
        return new NotificationChannel("DHO_Expert_Detect_Kill_APP",
                "My Notifications Detect Kill APP",
                NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void setColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    public static void clearColorSpace(BitmapFactory.Options options) {
        options.inPreferredColorSpace = null;
    }

    public static void clearOutColorSpace(BitmapFactory.Options options) {
        options.outColorSpace = null;
    }

    public static void clearOutConfig(BitmapFactory.Options options) {
        options.outConfig = null;
    }

    public static void clipOutPath(Canvas canvas, Path path) {
        canvas.clipOutPath(path);
    }

    public static void clipOutRect(Canvas canvas, RectF rect) {
        canvas.clipOutRect(rect);
    }

    public static float alphaOf(Color color) {
        // Index 3 is alpha for a three-component model such as sRGB, where alpha follows the color
        // components.
        return color.getComponent(3);
    }
}
