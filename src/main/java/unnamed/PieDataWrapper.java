/*
 * Adapts ChartData to a pie chart that holds one data set at index 0. Other indexes give null, and
 * getTotalValue sums each entry's a field after casting the entry to PieEntry.
 */
package unnamed;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;

public final class PieDataWrapper extends ChartData {
    @Override
    public final ChartEntryDataSet getDataSetByIndex(final int i) {
        return (i == 0) ? getDataSet() : null;
    }

    @Override
    public final Entry getEntryForHighlight(final Highlight highlight) {
        // The highlight's x is cast to int, which truncates, so x 2.7 picks the entry at index 2.
        return getDataSet().getEntryForIndex((int) highlight.x);
    }

    public final PieDataSetBase getDataSet() {
        return (PieDataSetBase) this.dataSets.get(0);
    }

    public final float getTotalValue() {
        float f = 0.0f;
        for (int i = 0; i < getDataSet().getCircleColorCount(); i++) {
            f = ((PieEntry) getDataSet().getEntryForIndex(i)).a + f;
        }
        return f;
    }
}
