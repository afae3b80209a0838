// The data-set contract shared by line, scatter, candle and radar data (highlight-line flags and width); CandleDataSet extends it for candle data.
package unnamed;

import com.github.mikephil.charting.data.Entry;

public interface LineScatterCandleRadarDataSet<T extends Entry> extends ChartDataSet<T> {
}
