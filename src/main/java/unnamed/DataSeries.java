// The data-set contract shared by line, scatter, candle and radar data (highlight-line flags and width); ScatterSeries extends it.
package unnamed;

import com.github.mikephil.charting.data.Entry;

public interface DataSeries<T extends Entry> extends ChartDataSet<T> {
}
