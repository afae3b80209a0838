// The chart's drawing area: view size, content rectangle inside the offsets, and the zoom/pan touch matrix.
package unnamed;

import android.graphics.Matrix;
import android.graphics.RectF;

public class ChartViewport {
    public final Matrix touchMatrix = new Matrix();
    public final RectF contentRect = new RectF();
    /** The same rectangle as contentRect, under the name some renderers read. */
    public final RectF mContentRect = contentRect;
    public float chartWidth = 0f;
    public float chartHeight = 0f;
    public float scaleX = 1f;
    public float scaleY = 1f;

    public void setChartDimens(float width, float height) {
        // The offsets are read before the size changes because offsetRight and offsetBottom are
        // derived from the old size. For example, with width 100 and right 90 the right offset is
        // 10; with the new width 200, right becomes 190 and the offset stays 10.
        float left = offsetLeft(), top = offsetTop(), right = offsetRight(), bottom = offsetBottom();
        chartWidth = width;
        chartHeight = height;
        restrainViewPort(left, top, right, bottom);
    }

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        // Offsets larger than the chart size give a rectangle whose right is less than its left,
        // or whose bottom is less than its top.
        contentRect.set(offsetLeft, offsetTop, chartWidth - offsetRight, chartHeight - offsetBottom);
    }

    public boolean hasChartDimens() {
        return chartHeight > 0 && chartWidth > 0;
    }

    public float offsetLeft() {
        return contentRect.left;
    }

    public float offsetRight() {
        // The right and bottom offsets are not stored; they are the distance from the content edge
        // to the chart edge.
        return chartWidth - contentRect.right;
    }

    public float offsetTop() {
        return contentRect.top;
    }

    public float offsetBottom() {
        return chartHeight - contentRect.bottom;
    }

    public boolean isInBoundsX(float x) {
        return isInBoundsLeft(x) && isInBoundsRight(x);
    }

    public boolean isInBoundsY(float y) {
        return isInBoundsTop(y) && isInBoundsBottom(y);
    }

    public boolean isInBounds(float x, float y) {
        return isInBoundsX(x) && isInBoundsY(y);
    }

    public boolean isInBoundsLeft(float x) {
        // Allows one pixel of slack, so x = left - 1 still counts as inside.
        return contentRect.left <= x + 1;
    }

    public boolean isInBoundsRight(float x) {
        // Truncates x toward zero to two decimals, then allows one pixel. With right = 300 and x =
        // 301.009, x becomes 301.0 and 300 >= 300 holds.
        x = (float) ((int) (x * 100.f)) / 100.f;
        return contentRect.right >= x - 1;
    }

    public boolean isInBoundsTop(float y) {
        // The top edge has no slack, unlike the left.
        return contentRect.top <= y;
    }

    public boolean isInBoundsBottom(float y) {
        // Same two-decimal truncation as isInBoundsRight, but with no pixel of slack.
        y = (float) ((int) (y * 100.f)) / 100.f;
        return contentRect.bottom >= y;
    }

    public boolean isFullyZoomedOutX() {
        // Any scale at or below 1 counts as fully zoomed out; this class reads scaleX and scaleY
        // but never changes them.
        return scaleX <= 1f;
    }

    public boolean isFullyZoomedOutY() {
        return scaleY <= 1f;
    }

    public boolean isFullyZoomedOut() {
        return isFullyZoomedOutX() && isFullyZoomedOutY();
    }
}
