/*
 * Sets the chart Transformer's offset matrix: h resets b, then translates it horizontally by the
 * left edge of the viewport's rect and vertically by d minus k().
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.RectF;

public final class MatrixTranslator extends Transformer {
    public MatrixTranslator(ViewPortHandler viewPortHandler) {
        super(viewPortHandler);
    }

    @Override
    public final void h() {
        Matrix offsetMatrix = this.b;
        offsetMatrix.reset();
        ViewPortHandler viewPort = this.c;
        RectF bounds = viewPort.b;
        float scrollValue = bounds.left;
        float originY = viewPort.d;
        float overscroll = viewPort.k();
        offsetMatrix.postTranslate(scrollValue, originY - overscroll);
    }
}
