// Stand-in for MPAndroidChart's LineChart (not served): an x/y chart whose data renderer q draws lines.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.EntryDataSet3;
import unnamed.LineDataRenderer;

public class LineChart extends BarLineChartBase<EntryDataSet3> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void r() {
        super.r();
        q = new LineDataRenderer(this, u, t);
    }

    public EntryDataSet3 getLineData() {
        return mData;
    }
}
