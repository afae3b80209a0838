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
    public float getDistance(float f, float f2, float f3, float f4) {
        // Vertical distance is ignored, so a touch above or below a bar is judged by its x offset
        // alone.
        return Math.abs(f - f3);
    }

    @Override
    public Highlight map(float f, float f2) {
        Highlight highlight = super.map(f, f2);
        if (highlight != null) {
            PointD pointD = chart.getTransformer(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(f, f2);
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
