/*
 * Base of the app's chart markers: a MarkerView that keeps the chart it belongs to
 * and the placement state its last draw or refresh worked out: whether it was flipped below the
 * point (isAbove), pinned to the chart bottom (isClipped), or hidden because the last touch
 * lay off the data (isHidden, also read and written as isOffChart). Pointer markers copy these
 * flags from the chart's main marker.
 */
package com.gardatix.dho.mbr.chart.markerview;

import android.content.Context;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.MarkerView;

public class CMarkerView extends MarkerView {
    public final Chart chart;
    public boolean above;
    public boolean clipped;
    public boolean hidden;

    public CMarkerView(Context context, Chart chart, int layoutResource) {
        super(context, layoutResource);
        this.chart = chart;
        setChartView(chart);
    }

    public Chart getChart() {
        return chart;
    }

    public boolean isAbove() {
        return above;
    }

    public void setAbove(boolean above) {
        this.above = above;
    }

    public boolean isClipped() {
        return clipped;
    }

    public void setClipped(boolean clipped) {
        this.clipped = clipped;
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
