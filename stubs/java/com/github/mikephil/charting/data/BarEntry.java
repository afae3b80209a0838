// Stand-in for MPAndroidChart's BarEntry (not served): one bar's value at x.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }

    public BarEntry(float x, float y, Drawable icon) {
        super(icon, x, y);
    }
}
