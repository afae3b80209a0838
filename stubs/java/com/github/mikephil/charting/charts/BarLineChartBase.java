/*
 * Stand-in for MPAndroidChart's BarLineChartBase (not served): the base of the x/y charts. Members
 * carry the names the app's R8 build calls: W and a0 the left and right y axes, b0 and c0 their
 * renderers, d0 and e0 the left and right transformers, f0 the x-axis renderer, c(side) the
 * transformer of a side. onDraw lays out the content area from the axis labels, scales the
 * transformers to the axis ranges and draws grid, data, highlights, axes, values and markers.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;

import unnamed.CanvasUtils;
import unnamed.ChartData;
import unnamed.ChartEntryDataSet;
import unnamed.Highlight;
import unnamed.Transformer;
import unnamed.XAxis;
import unnamed.YAxis;
import unnamed.YAxisRenderer;
import unnamed.XAxisRenderer;

public abstract class BarLineChartBase<T extends ChartData<? extends ChartEntryDataSet<? extends Entry>>> extends Chart<T> {
    public YAxis W;
    public YAxis a0;
    public YAxisRenderer b0;
    public YAxisRenderer c0;
    public Transformer d0;
    public Transformer e0;
    public XAxisRenderer f0;
    public boolean mScaleEnabled = true;
    public boolean mPinchZoom = false;
    public boolean mDragEnabled = true;
    public boolean mDoubleTapToZoomEnabled = true;
    public boolean mAutoScaleMinMaxEnabled = false;
    public boolean mHighlightPerDragEnabled = true;
    public boolean mDrawGridBackground = false;
    public float mMinOffset = 15f;
    public Paint gridBackgroundPaint;
    /** Finds the highlight for a touch (the library's ChartHighlighter; BarChart puts its own). */
    public unnamed.ValueMapper highlighter;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void r() {
        super.r();
        W = new YAxis(YAxis.AxisDependency.LEFT);
        a0 = new YAxis(YAxis.AxisDependency.RIGHT);
        d0 = new Transformer(t);
        e0 = new Transformer(t);
        b0 = new YAxisRenderer(t, W, d0);
        c0 = new YAxisRenderer(t, a0, e0);
        f0 = new XAxisRenderer(t, i, d0);
        highlighter = new unnamed.BarLineChartHighlighter(this);
        gridBackgroundPaint = new Paint();
        gridBackgroundPaint.setColor(0xFFF0F0F0);
        gridBackgroundPaint.setStyle(Paint.Style.FILL);
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.RIGHT ? e0 : d0;
    }

    /** The transformer of a side. */
    public Transformer c(YAxis.AxisDependency which) {
        return getTransformer(which);
    }

    public YAxis getAxisLeft() {
        return W;
    }

    public YAxis getAxisRight() {
        return a0;
    }

    public YAxis getAxis(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.RIGHT ? a0 : W;
    }

    /** Extra room on each side of the x range (half a bar for bar data). */
    public float xPadding() {
        return 0f;
    }

    public void calcMinMax() {
        if (mData == null) return;
        mData.calcMinMax();
        // Entries may have been changed since a set was built, so each set's bounds are renewed first.
        for (Object set : mData.dataSets) {
            if (set instanceof unnamed.BaseBarDataSet) ((unnamed.BaseBarDataSet<?>) set).calcMinMax();
        }
        mData.calcMinMax();
        float pad = xPadding();
        i.calculate(mData.minY - pad, mData.maxX + pad);
        W.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        a0.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null || t == null) return;
        calcMinMax();
        b0.computeAxis(W.min, W.max);
        c0.computeAxis(a0.min, a0.max);
        f0.computeAxis(i.min, i.max);
        calculateOffsets();
    }

    private float labelWidth(YAxis axis) {
        if (!axis.visible || !axis.drawLabels || axis.position != YAxis.YAxisLabelPosition.OUTSIDE_CHART) return 0f;
        Paint p = new Paint();
        p.setTextSize(axis.textSize);
        // This width is not capped by the axis's maximum width, which the library's required width
        // also applies.
        return Math.max(p.measureText(axis.getLongestLabel()) + axis.shadowRadius * 2f, CanvasUtils.dpToPx(axis.minWidth));
    }

    @Override
    public void calculateOffsets() {
        // No room is taken for the legend here, while the library adds the legend's offsets before
        // the minimum offset is applied.
        float left = labelWidth(W);
        float right = labelWidth(a0);
        float top = 0f;
        float bottom = 0f;
        if (i.visible && i.drawLabels) {
            Paint p = new Paint();
            p.setTextSize(i.textSize);
            float h = CanvasUtils.textHeight(p, "Q") + i.shadowDistance * 1.5f;
            if (i.position == XAxis.XAxisPosition.TOP || i.position == XAxis.XAxisPosition.BOTH_SIDED) top += h;
            if (i.position == XAxis.XAxisPosition.BOTTOM || i.position == XAxis.XAxisPosition.BOTH_SIDED) bottom += h;
        }
        float min = CanvasUtils.dpToPx(mMinOffset);
        t.restrainViewPort(Math.max(min, left + mExtraLeftOffset), Math.max(min, top + mExtraTopOffset),
                Math.max(min, right + mExtraRightOffset), Math.max(min, bottom + mExtraBottomOffset));
        prepareMatrices();
    }

    public void prepareMatrices() {
        d0.prepareContentMatrix(i.min, i.range, W.range, W.min);
        e0.prepareContentMatrix(i.min, i.range, a0.range, a0.min);
        d0.h();
        e0.h();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) return;
        // This recomputes from every entry, while the library's auto-scale fits the y axes to the
        // entries in the visible x range only.
        if (mAutoScaleMinMaxEnabled) notifyDataSetChanged();
        if (mDrawGridBackground) canvas.drawRect(t.contentRect, gridBackgroundPaint);
        f0.renderGridLines(canvas);
        b0.renderGridLines(canvas);
        c0.renderGridLines(canvas);
        if (W.drawLimitLinesBehindData) b0.renderLimitLines(canvas);
        if (a0.drawLimitLinesBehindData) c0.renderLimitLines(canvas);
        int save = canvas.save();
        canvas.clipRect(t.contentRect);
        q.drawData(canvas);
        if (u()) q.drawHighlighted(canvas, A);
        canvas.restoreToCount(save);
        q.drawExtras(canvas);
        if (!W.drawLimitLinesBehindData) b0.renderLimitLines(canvas);
        if (!a0.drawLimitLinesBehindData) c0.renderLimitLines(canvas);
        f0.renderAxisLine(canvas);
        b0.renderAxisLine(canvas);
        c0.renderAxisLine(canvas);
        f0.renderAxisLabels(canvas);
        b0.renderAxisLabels(canvas);
        c0.renderAxisLabels(canvas);
        q.drawValues(canvas);
        // The library's onDraw also draws the legend, the description and any borders; this stub
        // draws none of them, so l and k show nothing from here.
        m(canvas);
    }

    /** The highlight of the entry nearest to the touch (found by the highlighter), marked to be drawn there. */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) return null;
        Highlight h = highlighter.map(x, y);
        if (h != null) h.setDraw(h.xPx, h.yPx);
        return h;
    }

    @Override
    public boolean isHighlightPerDragEnabled() {
        return mHighlightPerDragEnabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return mDoubleTapToZoomEnabled;
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMaxEnabled = enabled;
    }

    public boolean isAutoScaleMinMaxEnabled() {
        return mAutoScaleMinMaxEnabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundPaint.setColor(color);
    }

    public void setMinOffset(float minOffset) {
        mMinOffset = minOffset;
    }
}
