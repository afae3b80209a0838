/*
 * Extends ChartEntryDataSet with an extra entry count through getEntryCount2.
 */
package unnamed;

import com.github.mikephil.charting.data.Entry;

public interface EntryDataSet2<T extends Entry> extends ChartEntryDataSet<T> {

    int getEntryCount2();

}
