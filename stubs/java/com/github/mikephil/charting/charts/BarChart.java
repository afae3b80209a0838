// Stand-in for MPAndroidChart's BarChart (not served): an x/y chart whose data renderer q draws bars.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.ScaleSet;
import unnamed.BarDataRenderer;

public class BarChart extends BarLineChartBase<ScaleSet> {
    public boolean mDrawBarShadow = false;
    public boolean mDrawValueAboveBar = true;
    public boolean mHighlightFullBarEnabled = false;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void r() {
        super.r();
        q = new BarDataRenderer(this, u, t);
        highlighter = new unnamed.BarChartHighlighter(this);
    }

    @Override
    public float xPadding() {
        // Always pads by half of scaleFactor, while the library pads by half the bar width only
        // when bars are set to fit.
        return mData == null ? 0f : mData.scaleFactor / 2f;
    }

    public ScaleSet getBarData() {
        return mData;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
        if (q instanceof BarDataRenderer) ((BarDataRenderer) q).drawValueAboveBar = enabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        mHighlightFullBarEnabled = enabled;
    }
}
