// Stand-in for MPAndroidChart's CombinedChart (not served): an x/y chart drawing bar and line data together (renderer q).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.ScaleSet;
import unnamed.CombinedData;
import unnamed.EntryDataSet3;
import unnamed.CombinedBarLineRenderer;

public class CombinedChart extends BarLineChartBase<CombinedData> {
    public enum DrawOrder { BAR, BUBBLE, LINE, CANDLE, SCATTER }

    public DrawOrder[] mDrawOrder = new DrawOrder[]{DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.LINE, DrawOrder.CANDLE, DrawOrder.SCATTER};
    public boolean mDrawBarShadow = false;
    public boolean mDrawValueAboveBar = true;
    public boolean mHighlightFullBarEnabled = false;

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void r() {
        super.r();
        // No combined highlighter is set, so touches go through the base x/y highlighter; the
        // library sets its own for combined data and turns full-bar highlighting on.
        q = new CombinedBarLineRenderer(this, u, t);
    }

    @Override
    public float xPadding() {
        return mData == null || mData.getBarData() == null ? 0f : mData.getBarData().scaleFactor / 2f;
    }

    public ScaleSet getBarData() {
        return mData == null ? null : mData.getBarData();
    }

    public EntryDataSet3 getLineData() {
        return mData == null ? null : mData.getLineData();
    }

    public void setDrawOrder(DrawOrder[] order) {
        if (order != null && order.length > 0) mDrawOrder = order;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        mHighlightFullBarEnabled = enabled;
    }
}
