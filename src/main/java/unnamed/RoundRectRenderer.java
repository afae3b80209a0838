/*
 * CallbackHolder subclass built with 4, a paint and a render context, plus one reusable RectF for
 * bounds.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.RectF;

public class RoundRectRenderer extends CallbackHolder {
    public final RectF bounds = new RectF();

    public RoundRectRenderer(Paint paint, RenderContext renderContext) {
        super(4, paint, renderContext);
    }
}
