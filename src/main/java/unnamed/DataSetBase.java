// Chart data for the x/y charts (line, bar, bubble...): a ChartData built from an array or list of data sets.
package unnamed;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class DataSetBase<T extends ChartEntryDataSet<? extends Entry>> extends ChartData<T> {
    public DataSetBase() {
        super();
    }

    // Leaves the bounds and the set list for the subclass to fill.
    public DataSetBase(int unused) {
        super(unused);
    }

    @SuppressWarnings("unchecked")
    public DataSetBase(ChartEntryDataSet... sets) {
        super();
        for (ChartEntryDataSet s : sets) dataSets.add((T) s);
        calcMinMax();
    }

    @SuppressWarnings("unchecked")
    public DataSetBase(List sets) {
        super();
        dataSets.addAll(sets);
        calcMinMax();
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    /** The largest x value over all sets. */
    public float getXMax() {
        return maxX;
    }

    /** The smallest x value over all sets. */
    public float getXMin() {
        return minY;
    }
}
