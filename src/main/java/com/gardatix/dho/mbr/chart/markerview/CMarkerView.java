/*
 * Base of the app's chart markers: a MarkerView that keeps the chart it belongs to (d, or chart)
 * and the placement state its last draw or refresh worked out: whether it was flipped below the
 * point (e, isAbove), pinned to the chart bottom (f, isClipped), or hidden because the last touch
 * lay off the data (isHidden, also read and written as isOffChart). Pointer markers copy these
 * flags from the chart's main marker.
 */
package com.gardatix.dho.mbr.chart.markerview;

import android.content.Context;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.MarkerView;

public class CMarkerView extends MarkerView {
    public final Chart d;
    public boolean e;
    public boolean f;
    public boolean hidden;

    public CMarkerView(Context context, Chart chart, int layoutResource) {
        super(context, layoutResource);
        this.d = chart;
        setChartView(chart);
    }

    public Chart getChart() {
        return d;
    }

    public boolean isAbove() {
        return e;
    }

    public void setAbove(boolean above) {
        e = above;
    }

    public boolean isClipped() {
        return f;
    }

    public void setClipped(boolean clipped) {
        f = clipped;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isOffChart() {
        return hidden;
    }

    public void setOffChart(boolean offChart) {
        hidden = offChart;
    }
}
