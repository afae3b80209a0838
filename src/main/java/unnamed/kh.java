// Draws the data of a combined chart: the bar part first, then the line part over it.
package unnamed;

import android.graphics.Canvas;

import com.github.mikephil.charting.charts.CombinedChart;

public class kh extends DataRenderer {
    public final n8 barRenderer;
    public final w90 lineRenderer;

    public kh(CombinedChart chart, ChartContext chartContext, ViewPortHandler viewPortHandler) {
        super(chartContext, viewPortHandler);
        barRenderer = new n8(chart, chartContext, viewPortHandler);
        lineRenderer = new w90(chart, chartContext, viewPortHandler);
    }

    @Override
    public void drawData(Canvas c) {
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
        barRenderer.drawHighlighted(c, indices);
        lineRenderer.drawHighlighted(c, indices);
    }
}
