/*
 * Static one-call wrappers around platform methods. They cover runtime permission checks and
 * requests for the image-crop activity or a context, building an Icon from bytes,
 * StaticLayout.Builder setup, and changes to layer 1 of a LayerDrawable. Each returns or discards
 * the platform call's result unchanged, and permission checks return the package manager's grant
 * or deny constant.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.Icon;
import android.graphics.drawable.LayerDrawable;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;

import android.view.Gravity;
import com.theartofdev.edmodo.cropper.CropImageActivity;

public final class PlatformCompat {
    
    public static int getStoragePermissionState(CropImageActivity activity) {
        return activity.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE");
    }

    public static void requestStoragePermissions(CropImageActivity activity, String[] permissions) {
        // Request code 2011 lets the activity's permission result tell storage requests apart from
        // camera requests, which use 201.
        activity.requestPermissions(permissions, 2011);
    }

    public static int getFullScreenPermissionState(Context context) {
        return context.checkSelfPermission("android.permission.USE_FULL_SCREEN_INTENT");
    }

    public static int getCameraPermissionState(CropImageActivity activity) {
        return activity.checkSelfPermission("android.permission.CAMERA");
    }

    public static Icon createIconFromBytes(int length, byte[] imageData) {
        // Only the first length bytes of imageData, starting at offset 0, are decoded.
        return Icon.createWithData(imageData, 0, length);
    }

    public static StaticLayout.Builder createStaticLayoutBuilder(CharSequence text, TextPaint paint, int width) {
        // The builder spans the whole text and wraps it at the given width, with no limit on line
        // count.
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, width);
    }

    public static Object getNotificationManager(Context context) {
        return context.getSystemService(NotificationManager.class);
    }

    public static void setLayerGravityCenter(LayerDrawable drawable) {
        // Applied only to the layer at index 1.
        drawable.setLayerGravity(1, Gravity.CENTER);
    }

    public static void setLayerSize(LayerDrawable drawable, int w, int h) {
        drawable.setLayerSize(1, w, h);
    }

    public static void buildStaticLayout(StaticLayout.Builder builder) {
        // The built layout is not returned.
        builder.build();
    }

    public static void setTextDirectionHeuristic(StaticLayout.Builder builder, TextDirectionHeuristic heuristic) {
        builder.setTextDirection(heuristic);
    }

    public static void requestCameraPermissions(CropImageActivity activity, String[] permissions) {
        activity.requestPermissions(permissions, 201);
    }
}
