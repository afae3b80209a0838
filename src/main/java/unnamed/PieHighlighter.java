/*
 * Builds pie-chart highlights by looking up the touched entry's value by index in the chart's data
 * set.
 */
package unnamed;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;

public final class PieHighlighter extends PolarChartHighlighter<PieChart> {
   public PieHighlighter(PieChart base) {
      super(base);
   }

   @Override
   public Highlight createHighlight(float x, float y, int index) {
      PieDataSetBase dataSet = ((PieChart)this.chart).b_3.getDataSet();
      PieEntry entry = dataSet.getEntryForIndex(index);
      // The entry's value becomes the highlight value, the touch point is kept as x and y, and the
      // highlight paint comes from the data set.
      return new Highlight(index, entry.getValue(), x, y, 0, dataSet.getHighlightPaint());
   }
}
