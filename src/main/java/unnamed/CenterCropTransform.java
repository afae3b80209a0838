/*
 * Scales a bitmap to exactly outWidth by outHeight so it fills the target, cropping the overflow
 * equally on both sides, and draws it into a bitmap taken from the pool. All instances are equal
 * and feed the same identifier bytes to the disk cache key, so cached results are shared across
 * instances.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.security.MessageDigest;

public final class CenterCropTransform extends BitmapTransformation {
    public static final byte[] CENTER_CROP_ID_BYTES;

    static {
        byte[] bytes = "com.bumptech.glide.load.resource.bitmap.CenterCrop".getBytes(Digestible.UTF8);
        CENTER_CROP_ID_BYTES = bytes;
    }

    @Override
    public final Bitmap transformBitmap(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Paint paint = BitmapUtils.DEFAULT_PAINT;
        // Same-size input is returned as is, and no pooled bitmap is taken.
        if (toTransform.getWidth() == outWidth && toTransform.getHeight() == outHeight) {
            return toTransform;
        }
        // Scale so the bitmap fills the target, then center the overflowing side
        Matrix matrix = new Matrix();
        int scaledWidth = toTransform.getWidth() * outHeight;
        int scaledHeight = toTransform.getHeight() * outWidth;
        float dx = 0.0F;
        float scale;
        float dy;
        // Cross-multiplying compares aspect ratios without division: 200x100 into 100x100 gives
        // 20000 > 10000, so scale is 1.0, dx is -50 and the translation truncates to -49, trimming
        // both sides.
        if (scaledWidth > scaledHeight) {
            scale = (float) outHeight / toTransform.getHeight();
            dx = (outWidth - toTransform.getWidth() * scale) * 0.5F;
            dy = 0.0F;
        } else {
            scale = (float) outWidth / toTransform.getWidth();
            dy = (outHeight - toTransform.getHeight() * scale) * 0.5F;
        }
        matrix.setScale(scale, scale);
        matrix.postTranslate((int) (dx + 0.5F), (int) (dy + 0.5F));
        // A null source config falls back to ARGB_8888.
        Bitmap result = pool.get(outWidth, outHeight,
                toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888);
        result.setHasAlpha(toTransform.hasAlpha());
        BitmapUtils.applyMatrix(toTransform, result, matrix);
        return result;
    }

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        messageDigest.update(CENTER_CROP_ID_BYTES);
    }

    public final boolean equals(Object obj) {
        return obj instanceof CenterCropTransform;
    }

    public final int hashCode() {
        return -599754482;
    }
}
