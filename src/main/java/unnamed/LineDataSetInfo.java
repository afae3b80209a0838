// A line chart data set as the line data (EntryDataSet3) and the line renderer read it.
package unnamed;

import com.github.mikephil.charting.data.Entry;

public interface LineDataSetInfo extends EntryDataSet<Entry> {
}
