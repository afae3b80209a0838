/*
 * Builds a data set of LineDataSetInfo from an array, a list, or nothing, leaving the shared work
 * to DataSetBase.
 */
package unnamed;

import java.util.ArrayList;

public final class EntryDataSet3 extends DataSetBase<LineDataSetInfo> {
    public EntryDataSet3() {
    }

    public EntryDataSet3(EntryDataSet2[] entries) {
        super(entries);
    }

    public EntryDataSet3(ArrayList entries) {
        // Each maximum starts at -Float.MAX_VALUE and each minimum at Float.MAX_VALUE, and the
        // entries are assigned before calcMinMax runs over them.
        super(0);
        this.maxFirst = -3.4028235E38f;
        this.minFirst = Float.MAX_VALUE;
        this.maxSecond = -3.4028235E38f;
        this.minSecond = Float.MAX_VALUE;
        this.maxThird = -3.4028235E38f;
        this.minThird = Float.MAX_VALUE;
        this.maxFourth = -3.4028235E38f;
        this.minFourth = Float.MAX_VALUE;
        this.entries = entries;
        calcMinMax();
    }
}
