/*
 * Highlighter for bar charts that matches touches by x distance only. For stacked data sets, it
 * keeps a hit only when an entry exists at the touched value.
 */
package unnamed;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.BarEntry;

public class BarChartHighlighter extends ChartHighlighter<BarDataProvider> {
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
    public Highlight getHighlight(float f, float f2) {
        Highlight highlight = super.getHighlight(f, f2);
        if (highlight != null) {
            MPPointD pointD = mChart.getTransformer(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(f, f2);
            IBarDataSet dataSet = mChart.getBarData().getDataSetByIndex(highlight.mDataSetIndex);
            if (!dataSet.isStacked()) {
                MPPointD.recycleInstance(pointD);
                return highlight;
            }
            // Stacked sets keep the highlight only when an entry exists for the touched x, looked
            // up closest to the touched y.
            if ((BarEntry) dataSet.getEntryForXValue((float) pointD.x, (float) pointD.y) != null) {
                return highlight;
            }
        }
        return null;
    }

    @Override
    public final BarData getData() {
        return mChart.getBarData();
    }
}
