// Stand-in for MPAndroidChart's BarDataSet (not served), the public-named bar data set over the project's unnamed.BarDataSet; w0() is the entry count.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends unnamed.BarDataSet {
    public BarDataSet(String label, List<? extends BarEntry> entries) {
        super(label, entries);
    }

    /** The entry count. */
    public int w0() {
        return getEntryCount();
    }
}
