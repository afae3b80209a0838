// Stand-in for MPAndroidChart's OnChartValueSelectedListener (not served): told when a tap on the chart selects a value or clears the selection.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;

import unnamed.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
