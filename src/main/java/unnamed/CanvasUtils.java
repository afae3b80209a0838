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

    public static int textHeight(Paint paint, String text) {
        Rect rect = tempTextBounds;
        // Resetting first keeps stale bounds from a previous call out of the result; the returned
        // height is the tight bounding box of the glyphs, not the font's line height.
        rect.set(0, 0, 0, 0);
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }

    public static Size2 textSize(Paint paint, String text) {
        // The pooled Size2 is zeroed before use because a recycled instance may still hold an
        // earlier size.
        Size2 acquire = Size2.POOL.acquire();
        acquire.width = 0.0f;
        acquire.height = 0.0f;
        Rect rect = tempSizeBounds;
        rect.set(0, 0, 0, 0);
        paint.getTextBounds(text, 0, text.length(), rect);
        acquire.width = (float) rect.width();
        acquire.height = (float) rect.height();
        return acquire;
    }

    public static float dpToPx(float dp) {
        DisplayMetrics displayMetrics2 = displayMetrics;
        // With density 2.0, 8 dp becomes 16 px; before displayMetrics is set the input comes back
        // unchanged.
        return displayMetrics2 == null ? dp : dp * displayMetrics2.density;
    }

    public static void drawCentered(Canvas canvas, Drawable drawable, int centerX, int centerY, int width, int height) {
        PooledPoint acquire = PooledPoint.POOL.acquire();
        // Integer division finds the top-left corner from the center: center 100 and width 25 give
        // 100 - 12 = 88.
        acquire.pointX = (float) (centerX - (width / 2));
        acquire.pointY = (float) (centerY - (height / 2));
        Rect rect = tempDrawBounds;
        drawable.copyBounds(rect);
        int left = rect.left;
        int top = rect.top;
        // The drawable keeps its current left and top while only its size changes; the canvas
        // translation, undone by restoreToCount, places it.
        drawable.setBounds(left, top, left + width, height + top);
        int save = canvas.save();
        canvas.translate(acquire.pointX, acquire.pointY);
        drawable.draw(canvas);
        canvas.restoreToCount(save);
    }

    /**
     * The angle is in degrees and the result is written into result: center (0, 0), radius
     * 10, angle 90 gives about (0, 10).
     */
    public static void polarToPoint(PooledPoint center, float radius, float angle, PooledPoint result) {
        result.pointX = (float) (((double) center.pointX) + (((double) radius) * Math.cos(Math.toRadians((double) angle))));
        result.pointY = (float) (((double) center.pointY) + (((double) radius) * Math.sin(Math.toRadians((double) angle))));
    }

    /**
     * Bounding box of a width by height box at a fixed angle of zero, where cos is 1 and sin is 0, so it
     * reduces to |width| wide and |height| high; (-3, 4) gives 3 by 4.
     */
    public static Size2 rotatedSize(float width, float height) {
        float abs = Math.abs(((float) Math.cos(0.0d)) * width);
        float abs2 = Math.abs(((float) Math.sin(0.0d)) * height);
        float abs3 = Math.abs(width * ((float) Math.sin(0.0d)));
        float abs4 = abs3 + Math.abs(height * ((float) Math.cos(0.0d)));
        Size2 acquire = Size2.POOL.acquire();
        acquire.width = abs2 + abs;
        acquire.height = abs4;
        return acquire;
    }

    public static double nextUp(double value) {
        if (value == Double.POSITIVE_INFINITY) {
            return value;
        }
        // Adding 0.0 turns -0.0 into +0.0, so 0.0 steps to Double.MIN_VALUE; stepping the raw bits
        // by one moves positives away from zero and negatives toward zero, both upward, for
        // example 1.0 to 1.0000000000000002.
        double normalized = value + 0.0d;
        return Double.longBitsToDouble(Double.doubleToRawLongBits(normalized) + (normalized >= 0.0d ? 1 : -1));
    }

    /**
     * Rounds to one significant digit: 345 gives log10 about 2.54, ceil 3, scale 0.01, round(3.45)
     * = 3, result 300; 0.0345 gives 0.03, and the sign is kept because the signed value is
     * rounded.
     */
    public static float roundSignificant(double number) {
        // Infinite, NaN and zero inputs have no usable logarithm, so they map straight to 0.
        if (Double.isInfinite(number) || Double.isNaN(number) || number == 0.0d) {
            return 0.0f;
        }
        double magnitude = number;
        if (number < 0.0d) {
            magnitude = -number;
        }
        double ceil = (double) ((float) Math.ceil((double) ((float) Math.log10(magnitude))));
        float pow = (float) Math.pow(10.0d, (double) (1 - ((int) ceil)));
        return ((float) Math.round(((double) pow) * number)) / pow;
    }
}
