/*
 * Highlighter for bar charts that matches touches by x distance only. For stacked data sets, it
 * keeps a hit only when an entry exists at the touched value.
 */
package unnamed;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.BarEntry;

public class BarChartHighlighter extends BarLineChartHighlighter<FloatProvider> {
    public BarChartHighlighter(BarLineChartBase barLineChartBase) {
        super(barLineChartBase);
    }

    @Override
    public float getDistance(float x1, float y1, float x2, float y2) {
        // Vertical distance is ignored, so a touch above or below a bar is judged by its x offset
        // alone.
        return Math.abs(x1 - x2);
    }

    @Override
    public Highlight map(float x, float y) {
        Highlight highlight = super.map(x, y);
        if (highlight != null) {
            PointD pointD = chart.getTransformer(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(x, y);
            BarDataSetProvider dataSet = getCombinedData().getDataSetByIndex(highlight.dataSetIndex);
            if (!dataSet.isHighlightEnabled3()) {
                PointD.recycle(pointD);
                return highlight;
            }
            // Stacked sets keep the highlight only when an entry exists for the touched x, looked
            // up closest to the touched y.
            if ((BarEntry) dataSet.getEntryForXValue((float) pointD.x, (float) pointD.y, EntrySearch.Mode.CLOSEST) != null) {
                return highlight;
            }
        }
        return null;
    }

    @Override
    public final ScaleSet getCombinedData() {
        return ((BarChart) chart).getBarData();
    }
}
