// A size in pixels: the screen (under every name the callers use) with dp-to-pixel conversion, and the largest upload size.
package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class ImageSize {
    public static final ImageSize INSTANCE = new ImageSize();
    public static final ImageSize DEFAULT = INSTANCE;
    public static final ImageSize display = INSTANCE;
    public static final ImageSize screen = INSTANCE;
    public static final ImageSize screenSize = INSTANCE;
    public static final ImageSize size = INSTANCE;
    public static final ImageSize dp = INSTANCE;
    public static final ImageSize density = INSTANCE;
    public static final ImageSize converter = INSTANCE;
    /** Largest size, in pixels, of an image sent to the server (larger ones are decoded smaller). */
    public static final ImageSize MAX_UPLOAD = new ImageSize(1280, 1280);

    public final int width;
    public final int height;

    private ImageSize() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;
    }

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** A dimension for this screen; resource dimensions are already in pixels, so the value is kept. */
    public float scale(float pixels) {
        return pixels;
    }

    public float dpToPx(float dpValue) {
        return dpValue * Resources.getSystem().getDisplayMetrics().density;
    }

    public float toPx(float dpValue) {
        return dpToPx(dpValue);
    }

    public float toPixels(float dpValue) {
        return dpToPx(dpValue);
    }
}
