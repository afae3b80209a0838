/*
 * Static drawing helpers for text measurement, dp conversion, centered drawable drawing and polar
 * and rounding math. Text measurement and drawing reuse shared static scratch Rects, so concurrent
 * calls would overwrite each other's intermediate bounds. textSize and rotatedSize return Size2
 * objects taken from Size2.POOL, which the caller then holds. dpToPx scales only once
 * displayMetrics has been assigned.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

public abstract class CanvasUtils {
    public static int minLimit = 50;
    public static int maxLimit = 8000;
    public static final float minPositiveFloat;
    public static final Rect tempTextBounds = new Rect();
    public static final Paint.FontMetrics tempFontMetrics = new Paint.FontMetrics();
    public static final Rect tempSizeBounds = new Rect();
    public static final DecimalValueFormatter objectPool = new DecimalValueFormatter(1);
    public static final Rect tempDrawBounds = new Rect();
    public static final Rect tempRect = new Rect();
    public static final Paint.FontMetrics tempFontMetricsB = new Paint.FontMetrics();
    public static DisplayMetrics displayMetrics;

    static {
        Double.longBitsToDouble(1L);
        // Bit pattern 1 is the smallest positive subnormal float, equal to Float.MIN_VALUE.
        minPositiveFloat = Float.intBitsToFloat(1);
    }

    public static int textHeight(Paint paint, String str) {
        Rect rect = tempTextBounds;
        // Resetting first keeps stale bounds from a previous call out of the result; the returned
        // height is the tight bounding box of the glyphs, not the font's line height.
        rect.set(0, 0, 0, 0);
        paint.getTextBounds(str, 0, str.length(), rect);
        return rect.height();
    }

    public static Size2 textSize(Paint paint, String str) {
        // The pooled Size2 is zeroed before use because a recycled instance may still hold an
        // earlier size.
        Size2 acquire = Size2.POOL.acquire();
        acquire.width = 0.0f;
        acquire.height = 0.0f;
        Rect rect = tempSizeBounds;
        rect.set(0, 0, 0, 0);
        paint.getTextBounds(str, 0, str.length(), rect);
        acquire.width = (float) rect.width();
        acquire.height = (float) rect.height();
        return acquire;
    }

    public static float dpToPx(float f) {
        DisplayMetrics displayMetrics2 = displayMetrics;
        // With density 2.0, 8 dp becomes 16 px; before displayMetrics is set the input comes back
        // unchanged.
        return displayMetrics2 == null ? f : f * displayMetrics2.density;
    }

    public static void drawCentered(Canvas canvas, Drawable drawable, int i, int i2, int i3, int i4) {
        PooledPoint acquire = PooledPoint.POOL.acquire();
        // Integer division finds the top-left corner from the center: center 100 and width 25 give
        // 100 - 12 = 88.
        acquire.pointX = (float) (i - (i3 / 2));
        acquire.pointY = (float) (i2 - (i4 / 2));
        Rect rect = tempDrawBounds;
        drawable.copyBounds(rect);
        int left = rect.left;
        int top = rect.top;
        // The drawable keeps its current left and top while only its size changes; the canvas
        // translation, undone by restoreToCount, places it.
        drawable.setBounds(left, top, left + i3, i4 + top);
        int save = canvas.save();
        canvas.translate(acquire.pointX, acquire.pointY);
        drawable.draw(canvas);
        canvas.restoreToCount(save);
    }

    /**
     * The angle is in degrees and the result is written into pooledPoint2: center (0, 0), radius
     * 10, angle 90 gives about (0, 10).
     */
    public static void polarToPoint(PooledPoint pooledPoint, float f, float f2, PooledPoint pooledPoint2) {
        pooledPoint2.pointX = (float) (((double) pooledPoint.pointX) + (((double) f) * Math.cos(Math.toRadians((double) f2))));
        pooledPoint2.pointY = (float) (((double) pooledPoint.pointY) + (((double) f) * Math.sin(Math.toRadians((double) f2))));
    }

    /**
     * Bounding box of an f by f2 box at a fixed angle of zero, where cos is 1 and sin is 0, so it
     * reduces to |f| wide and |f2| high; (-3, 4) gives 3 by 4.
     */
    public static Size2 rotatedSize(float f, float f2) {
        float abs = Math.abs(((float) Math.cos(0.0d)) * f);
        float abs2 = Math.abs(((float) Math.sin(0.0d)) * f2);
        float abs3 = Math.abs(f * ((float) Math.sin(0.0d)));
        float abs4 = abs3 + Math.abs(f2 * ((float) Math.cos(0.0d)));
        Size2 acquire = Size2.POOL.acquire();
        acquire.width = abs2 + abs;
        acquire.height = abs4;
        return acquire;
    }

    public static double nextUp(double d) {
        if (d == Double.POSITIVE_INFINITY) {
            return d;
        }
        // Adding 0.0 turns -0.0 into +0.0, so 0.0 steps to Double.MIN_VALUE; stepping the raw bits
        // by one moves positives away from zero and negatives toward zero, both upward, for
        // example 1.0 to 1.0000000000000002.
        double d2 = d + 0.0d;
        return Double.longBitsToDouble(Double.doubleToRawLongBits(d2) + (d2 >= 0.0d ? 1 : -1));
    }

    /**
     * Rounds to one significant digit: 345 gives log10 about 2.54, ceil 3, scale 0.01, round(3.45)
     * = 3, result 300; 0.0345 gives 0.03, and the sign is kept because the signed value is
     * rounded.
     */
    public static float roundSignificant(double d) {
        // Infinite, NaN and zero inputs have no usable logarithm, so they map straight to 0.
        if (Double.isInfinite(d) || Double.isNaN(d) || d == 0.0d) {
            return 0.0f;
        }
        double d2 = d;
        if (d < 0.0d) {
            d2 = -d;
        }
        double ceil = (double) ((float) Math.ceil((double) ((float) Math.log10(d2))));
        float pow = (float) Math.pow(10.0d, (double) (1 - ((int) ceil)));
        return ((float) Math.round(((double) pow) * d)) / pow;
    }
}
