/*
 * Converts between chart values and pixels by chaining three matrices. offsetMatrix maps values
 * into scaled content units, the viewport's touchMatrix applies zoom and pan, and originMatrix
 * moves the result to the content area's corner. prepareContentMatrix and updateOffsetMatrix set
 * the first and last of these. Forward transforms apply the matrices in that order, and inverse
 * transforms undo them in reverse.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

/**
 * Maps chart values to pixel coordinates through the value, viewport touch and offset matrices.
 */
public class ChartMatrices {

    public final Matrix offsetMatrix = new Matrix();
    public final Matrix originMatrix = new Matrix();
    public final Matrix inverseScratch = new Matrix();
    /**
     * Shared two-element buffer for single-point conversions; the result is copied out before each
     * method returns.
     */
    public final float[] pointBuffer = new float[2];
    public final Matrix combinedMatrix = new Matrix();
    public final ChartViewport viewport;
    public float[] pointBufferA = new float[1];
    public float[] pointBufferB = new float[1];
    public float[] pointBufferC = new float[1];
    public float[] pointBufferD = new float[1];

    public ChartMatrices(ChartViewport viewport) {
        new Matrix();
        this.viewport = viewport;
    }

    public final PointD transformPoint(float x, float y) {
        pointBuffer[0] = x;
        pointBuffer[1] = y;
        transformPoints(pointBuffer);
        return PointD.obtain(pointBuffer[0], pointBuffer[1]);
    }

    public final Matrix getCombinedMatrix() {
        // Uses the same order as transformPoints, combined into one matrix that is reused and
        // overwritten on every call.
        combinedMatrix.set(offsetMatrix);
        combinedMatrix.postConcat(viewport.touchMatrix);
        combinedMatrix.postConcat(originMatrix);
        return combinedMatrix;
    }

    public final PointD inverseTransformPoint(float x, float y) {
        PointD point = PointD.obtain(0.0, 0.0);
        inverseTransformPointInto(x, y, point);
        return point;
    }

    public final void inverseTransformPointInto(float x, float y, PointD point) {
        pointBuffer[0] = x;
        pointBuffer[1] = y;
        inverseTransformPoints(pointBuffer);
        point.x = pointBuffer[0];
        point.y = pointBuffer[1];
    }

    public final void transformPath(Path path) {
        path.transform(offsetMatrix);
        path.transform(viewport.touchMatrix);
        path.transform(originMatrix);
    }

    public final void inverseTransformPoints(float[] points) {
        // Each matrix is inverted into the one scratch matrix and applied before the next, undoing
        // origin, then touch, then offset.
        Matrix inv = inverseScratch;
        inv.reset();
        originMatrix.invert(inv);
        inv.mapPoints(points);
        viewport.touchMatrix.invert(inv);
        inv.mapPoints(points);
        offsetMatrix.invert(inv);
        inv.mapPoints(points);
    }

    public final void transformPoints(float[] points) {
        offsetMatrix.mapPoints(points);
        viewport.touchMatrix.mapPoints(points);
        originMatrix.mapPoints(points);
    }

    public void updateOffsetMatrix() {
        originMatrix.reset();
        // Puts value y = 0 on the content area's bottom edge, at chartHeight minus offsetBottom,
        // with x starting at the content's left edge.
        originMatrix.postTranslate(viewport.contentRect.left, viewport.chartHeight - viewport.offsetBottom());
    }

    public final void prepareContentMatrix(float xStart, float xVisibleRange, float yVisibleRange, float yStart) {
        // Example: a content width of 300 and an xVisibleRange of 10 give scaleX 30, so x = xStart
        // + 2 lands 60 px right of the origin. A zero range makes the scale infinite, and it is
        // replaced by 0.
        float scaleX = viewport.contentRect.width() / xVisibleRange;
        float scaleY = viewport.contentRect.height() / yVisibleRange;
        if (Float.isInfinite(scaleX)) {
            scaleX = 0.0F;
        }
        if (Float.isInfinite(scaleY)) {
            scaleY = 0.0F;
        }
        offsetMatrix.reset();
        offsetMatrix.postTranslate(-xStart, -yStart);
        // The negative y scale flips the axis, so larger values draw higher on screen.
        offsetMatrix.postScale(scaleX, -scaleY);
    }
}
