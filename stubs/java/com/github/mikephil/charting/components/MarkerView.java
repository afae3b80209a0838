/*
 * Stand-in for MPAndroidChart's MarkerView (not served): a layout inflated from a resource and
 * drawn on the chart canvas at a highlighted point. The chart calls b (refresh for an entry) and
 * then a (draw at a pixel position); they forward to refreshContent and draw, which subclasses
 * override under either name. c and d give the offset and the offset for a point.
 */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;

import java.lang.ref.WeakReference;

import unnamed.Highlight;
import unnamed.PooledPoint;

public class MarkerView extends RelativeLayout {
    private final PooledPoint offset = new PooledPoint(0f, 0f);
    private final PooledPoint offsetForPoint = new PooledPoint(0f, 0f);
    private WeakReference<Chart> chartRef;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        View inflated = LayoutInflater.from(getContext()).inflate(layoutResource, this);
        inflated.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        inflated.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        inflated.layout(0, 0, inflated.getMeasuredWidth(), inflated.getMeasuredHeight());
    }

    public void setChartView(Chart chart) {
        chartRef = new WeakReference<>(chart);
    }

    public Chart getChartView() {
        return chartRef == null ? null : chartRef.get();
    }

    public void setOffset(PooledPoint point) {
        offset.pointX = point.pointX;
        offset.pointY = point.pointY;
    }

    public PooledPoint getOffset() {
        return offset;
    }

    /** The offset; subclasses override this or getOffset. */
    public PooledPoint c() {
        return getOffset();
    }

    /** The offset for drawing at (posX, posY), moved so the marker stays inside the chart. */
    public PooledPoint getOffsetForDrawingAtPoint(float posX, float posY) {
        PooledPoint base = c();
        offsetForPoint.pointX = base.pointX;
        offsetForPoint.pointY = base.pointY;
        Chart chart = getChartView();
        float width = getWidth();
        float height = getHeight();
        if (posX + offsetForPoint.pointX < 0) {
            offsetForPoint.pointX = -posX;
        } else if (chart != null && posX + width + offsetForPoint.pointX > chart.getWidth()) {
            offsetForPoint.pointX = chart.getWidth() - posX - width;
        }
        if (posY + offsetForPoint.pointY < 0) {
            offsetForPoint.pointY = -posY;
        } else if (chart != null && posY + height + offsetForPoint.pointY > chart.getHeight()) {
            offsetForPoint.pointY = chart.getHeight() - posY - height;
        }
        return offsetForPoint;
    }

    public PooledPoint d(float posX, float posY) {
        return getOffsetForDrawingAtPoint(posX, posY);
    }

    /** Fills the views for the entry and lays the marker out again. */
    public void refreshContent(Entry e, Highlight highlight) {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    public void b(Entry e, Highlight highlight) {
        refreshContent(e, highlight);
    }

    /** Draws the marker with its offset applied at (posX, posY). */
    public void draw(Canvas canvas, float posX, float posY) {
        PooledPoint off = d(posX, posY);
        int save = canvas.save();
        canvas.translate(posX + off.pointX, posY + off.pointY);
        draw(canvas);
        canvas.restoreToCount(save);
    }

    public void a(Canvas canvas, float posX, float posY) {
        draw(canvas, posX, posY);
    }
}
