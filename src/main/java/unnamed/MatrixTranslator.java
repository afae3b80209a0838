/*
 * Sets the chart Transformer's offset matrix: h resets b, then translates it horizontally by the
 * left edge of the viewport's content rect and vertically by the chart height minus the bottom
 * offset.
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
        RectF bounds = viewPort.contentRect;
        float scrollValue = bounds.left;
        float originY = viewPort.chartHeight;
        float overscroll = viewPort.offsetBottom();
        offsetMatrix.postTranslate(scrollValue, originY - overscroll);
    }
}
