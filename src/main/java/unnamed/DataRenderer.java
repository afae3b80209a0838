// Base of the chart data renderers: draws data, values, highlights and extras on the chart canvas.
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Subclasses must implement drawData, drawValues and drawHighlighted; initBuffers, drawExtras and
 * drawAuxiliary are empty hooks a subclass may override.
 */
public abstract class DataRenderer {
    public final ChartContext chartContext;
    public final ViewPortHandler viewPortHandler;
    /**
     * Each of the three paints is created once per renderer and reused for every draw, so any
     * change a subclass makes to one carries over to later frames.
     */
    public final Paint renderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DataRenderer(ChartContext chartContext, ViewPortHandler viewPortHandler) {
        this.chartContext = chartContext;
        this.viewPortHandler = viewPortHandler;
        renderPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setStyle(Paint.Style.STROKE);
        // The stroke width of 2 is passed unconverted, while the value text size below goes
        // through CanvasUtils.dpToPx.
        highlightPaint.setStrokeWidth(2f);
        highlightPaint.setColor(Color.rgb(255, 187, 115));
        valuePaint.setColor(Color.rgb(63, 63, 63));
        // With CENTER alignment, value text is centred on the x coordinate it is drawn at, not
        // started there.
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(CanvasUtils.dpToPx(9f));
    }

    public void initBuffers() {
    }

    public abstract void drawData(Canvas c);

    public abstract void drawValues(Canvas c);

    public abstract void drawHighlighted(Canvas c, Highlight[] indices);

    public void drawExtras(Canvas c) {
    }

    public void drawAuxiliary() {
    }
}
