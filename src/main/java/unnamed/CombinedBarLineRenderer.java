// Draws the data of a combined chart: the bar part first, then the line part over it.
package unnamed;

import android.graphics.Canvas;

import com.github.mikephil.charting.charts.CombinedChart;

/**
 * Keeps one bar renderer and one line renderer built over the same chart, context and viewport,
 * and hands each drawing pass to both of them in turn.
 */
public class CombinedBarLineRenderer extends DataRenderer {
    public final BarDataRenderer barRenderer;
    public final LineDataRenderer lineRenderer;

    public CombinedBarLineRenderer(CombinedChart chart, ChartContext chartContext, ViewPortHandler viewPortHandler) {
        super(chartContext, viewPortHandler);
        barRenderer = new BarDataRenderer(chart, chartContext, viewPortHandler);
        lineRenderer = new LineDataRenderer(chart, chartContext, viewPortHandler);
    }

    @Override
    public void drawData(Canvas c) {
        // The order decides stacking on the canvas: lines drawn after the bars show on top of
        // them.
        barRenderer.drawData(c);
        lineRenderer.drawData(c);
    }

    @Override
    public void drawValues(Canvas c) {
        barRenderer.drawValues(c);
        lineRenderer.drawValues(c);
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        // The same highlight array goes to both renderers without any filtering here.
        barRenderer.drawHighlighted(c, indices);
        lineRenderer.drawHighlighted(c, indices);
    }
}
