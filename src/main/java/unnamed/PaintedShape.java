/*
 * CallbackHolder subclass that passes its three constructor arguments up unchanged and adds a
 * Paint.
 */
package unnamed;

import android.graphics.Paint;

public final class PaintedShape extends CallbackHolder {
    public Paint paint;

    public PaintedShape(int geometryType, Object points, Object values) {
        super(geometryType, points, values);
    }
}
