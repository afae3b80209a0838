/*
 * Builds a data set of LineDataSetInfo from an array, a list, or nothing, leaving the shared work
 * to DataSetBase.
 */
package unnamed;

import java.util.ArrayList;

public class EntryDataSet3 extends DataSetBase<LineDataSetInfo> {
    public EntryDataSet3() {
    }

    public EntryDataSet3(EntryDataSet2... entries) {
        super(entries);
    }

    public EntryDataSet3(ArrayList entries) {
        // Each maximum starts at -Float.MAX_VALUE and each minimum at Float.MAX_VALUE, and the
        // entries are assigned before calcMinMax runs over them.
        super(0);
        this.maxY = -3.4028235E38f;
        this.minX = Float.MAX_VALUE;
        this.maxX = -3.4028235E38f;
        this.minY = Float.MAX_VALUE;
        this.leftMaxY = -3.4028235E38f;
        this.leftMinX = Float.MAX_VALUE;
        this.rightMaxY = -3.4028235E38f;
        this.rightMinX = Float.MAX_VALUE;
        this.dataSets = entries;
        calcMinMax();
    }
}
