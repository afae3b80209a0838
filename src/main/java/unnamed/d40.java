// The data-set contract shared by line, scatter, candle and radar data (highlight-line flags and width); w30 extends it for candle data.
package unnamed;

import com.github.mikephil.charting.data.Entry;

public interface d40<T extends Entry> extends ChartDataSet<T> {
}
