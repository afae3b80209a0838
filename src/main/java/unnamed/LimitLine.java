// A horizontal reference line on a y axis at the value limit, with an optional label beside it.
package unnamed;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Only limit is fixed at construction; every other field is public, mutable and already defaulted,
 * so either constructor yields a line that is ready to style further.
 */
public class LimitLine {
    public enum LimitLabelPosition { LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM }

    public final float limit;
    public float lineWidth = 2f;
    public int lineColor = Color.rgb(237, 91, 91);
    public String label = "";
    public Paint.Style textStyle = Paint.Style.FILL_AND_STROKE;
    public int textColor = Color.BLACK;
    public Typeface typeface;
    /**
     * Text size and both offsets default to pixels converted from 10 dp and 5 dp at construction;
     * assigning these fields directly skips that conversion.
     */
    public float textSize = CanvasUtils.dpToPx(10f);
    public float xOffset = CanvasUtils.dpToPx(5f);
    public float yOffset = CanvasUtils.dpToPx(5f);
    public boolean enabled = true;
    public DashPathEffect dashPathEffect;
    public LimitLabelPosition labelPosition = LimitLabelPosition.RIGHT_TOP;

    public LimitLine(float limit) {
        this.limit = limit;
    }

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }
}
