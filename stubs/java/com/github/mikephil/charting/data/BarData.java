// Stand-in for MPAndroidChart's BarData (not served), the public-named bar data over the project's unnamed.BarData; m and n set the value text size and typeface, j is kept as the bar width.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import java.util.List;

import unnamed.BarDataSetProvider;

public class BarData extends unnamed.BarData {
    public BarData() {
        super();
    }

    public BarData(BarDataSetProvider... sets) {
        super(sets);
    }

    public BarData(List<BarDataSetProvider> sets) {
        super(sets);
    }

    public void m(float size) {
        setValueTextSize(size);
    }

    public void n(Typeface typeface) {
        setValueTypeface(typeface);
    }
}
