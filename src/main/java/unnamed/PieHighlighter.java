/*
 * Builds pie-chart highlights by looking up the touched entry's value by index in the chart's data
 * set.
 */
package unnamed;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.charts.PieRadarChartBase;

public final class PieHighlighter extends ChartHighlighter<PieChart> {
   public PieHighlighter(PieRadarChartBase base) {
      super(base);
   }

   @Override
   public Highlight createHighlight(float x, float y, int index) {
      ChartEntryDataSet dataSet = ((PieChart)this.chart).b_3.o();
      ValueEntry entry = dataSet.getEntryForIndex(index);
      // The entry's value becomes the highlight value, the touch point is kept as x and y, and the
      // highlight paint comes from the data set.
      return new Highlight(index, entry.getValue(), x, y, 0, dataSet.getHighlightPaint());
   }
}
