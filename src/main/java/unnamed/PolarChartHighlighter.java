/*
 * Maps a touch point on a pie or radar chart to a Highlight. It returns null when chart.w exceeds
 * chart.z. Otherwise it turns chart.x into an index via chart.y and returns null when that index
 * falls outside zero to b_3.h().w0(). Subclasses build the result in createHighlight.
 */
package unnamed;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.charts.PieRadarChartBase;

import java.util.ArrayList;

public abstract class PolarChartHighlighter<T extends PieRadarChartBase> implements ValueMapper {
    public final ArrayList entries = new ArrayList<>();
    public final T chart;

    public PolarChartHighlighter(T chart) {
        this.chart = chart;
    }

    public final Highlight map(float x, float y) {
        float spx = this.chart.w(x, y);
        // Touches outside the chart's radius select nothing
        if (spx > this.chart.z()) {
            return null;
        }
        float angle = this.chart.x(x, y);

        if (this.chart instanceof PieChart) {
            angle /= 1;
        }
        int index = this.chart.y(angle);
        if (index < 0 || index >= this.chart.b_3.getMaxEntryCountSet().getCircleColorCount()) {
            return null;
        }
        return createHighlight(x, y, index);
    }

    public abstract Highlight createHighlight(float x, float y, int index);
}
