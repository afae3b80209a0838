// Stand-in for MPAndroidChart's LineData (not served), the public-named line data over the project's line data unnamed.EntryDataSet3.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

import unnamed.EntryDataSet3;
import unnamed.LineDataSetInfo;

public class LineData extends EntryDataSet3 {
    public LineData(LineDataSetInfo... sets) {
        super(sets);
    }

    public LineData(List<? extends LineDataSetInfo> sets) {
        super(new ArrayList<>(sets));
    }
}
