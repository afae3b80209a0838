/*
 * Chart data set of entries that also supplies a second line width.
 */
package unnamed;

import com.github.mikephil.charting.data.Entry;

public interface EntryDataSet<T extends Entry> extends ChartDataSet<T> {
    float getLineWidth2();
}
