/*
 * Stand-in for MPAndroidChart's PieRadarChartBase (not served): the base of the round charts.
 * Members carry the names the app's R8 build calls: w(x, y) the distance of a touch from the
 * centre, x(x, y) its angle, y(angle) the data index at an angle, z() the radius.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;

import unnamed.ChartData;
import unnamed.ChartEntryDataSet;
import unnamed.Highlight;

public abstract class PieRadarChartBase<T extends ChartData> extends Chart<T> {
    public float rotationAngle = 270f;

    public PieRadarChartBase(Context context) {
        super(context);
    }

    public PieRadarChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieRadarChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public float centerX() {
        return t.contentRect.centerX();
    }

    public float centerY() {
        return t.contentRect.centerY();
    }

    /** Distance of (x, y) from the centre. */
    public float w(float x, float y) {
        return (float) Math.hypot(x - centerX(), y - centerY());
    }

    /** Angle of (x, y) around the centre, in degrees from the rotation angle. */
    public float x(float x, float y) {
        double angle = Math.toDegrees(Math.atan2(y - centerY(), x - centerX()));
        float a = (float) ((angle - rotationAngle) % 360.0);
        return a < 0 ? a + 360f : a;
    }

    /** The data index at an angle. */
    public abstract int y(float angle);

    /** The radius of the chart. */
    public float z() {
        return Math.min(t.contentRect.width(), t.contentRect.height()) / 2f;
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData != null) mData.calcMinMax();
        calculateOffsets();
    }

    @Override
    public void calculateOffsets() {
        t.restrainViewPort(mExtraLeftOffset, mExtraTopOffset, mExtraRightOffset, mExtraBottomOffset);
    }

    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || w(x, y) > z()) return null;
        int index = y(x(x, y));
        return index < 0 ? null : new Highlight(index, 0f, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) return;
        if (q != null) {
            q.drawData(canvas);
            if (u()) q.drawHighlighted(canvas, A);
            q.drawValues(canvas);
        }
        m(canvas);
    }
}
