// Converts chart values to pixels and back for one axis side; b is the offset matrix, c the view port, h() rebuilds the offset.
package unnamed;

import android.graphics.Matrix;

public class Transformer extends ChartMatrices {
    public final Matrix b;
    public final ViewPortHandler c;

    public Transformer(ViewPortHandler viewPortHandler) {
        super(viewPortHandler);
        this.b = originMatrix;
        this.c = viewPortHandler;
    }

    /** Rebuilds the offset matrix from the content area. */
    public void h() {
        super.updateOffsetMatrix();
    }

    @Override
    public void updateOffsetMatrix() {
        h();
    }

    /** The chart value under the pixel (x, y). */
    public ValuePoint c(float x, float y) {
        PointD p = inverseTransformPoint(x, y);
        ValuePoint result = new ValuePoint(p.x, p.y);
        PointD.recycle(p);
        return result;
    }

    public PointD getValuesByTouchPoint(float x, float y) {
        return inverseTransformPoint(x, y);
    }

    public PointD getPixelForValues(float x, float y) {
        return transformPoint(x, y);
    }
}
