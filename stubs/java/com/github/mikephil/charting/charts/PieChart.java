// Stand-in for MPAndroidChart's PieChart (not served): a round chart of one data set's slices.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.PieDataWrapper;

public class PieChart extends PieRadarChartBase<PieDataWrapper> {
    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The slice index at an angle: slices take shares of 360 degrees by value. */
    @Override
    public int y(float angle) {
        if (mData == null || mData.getDataSetCount() == 0) return -1;
        float total = mData.getTotalValue();
        if (total <= 0f) return -1;
        float end = 0f;
        for (int i = 0; i < mData.getDataSet().getCircleColorCount(); i++) {
            end += mData.getDataSet().getEntryForIndex(i).getValue() / total * 360f;
            if (end > angle) return i;
        }
        return -1;
    }
}
