/*
 * Adds highlight and value-drawing flags and a line width to EntryDataSet2.
 */
package unnamed;

import com.github.mikephil.charting.data.Entry;

public interface ChartDataSet<T extends Entry> extends EntryDataSet2<T> {
    boolean isHighlightEnabled2();

    boolean isDrawValuesEnabled2();

    float getLineWidth();
}
