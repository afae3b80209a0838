/*
 * Stand-in for MPAndroidChart's Chart (not served), the base chart view. Its members carry the
 * names the app's R8 build calls: b_3 (and mData) the data, A the values to highlight, C whether
 * markers are drawn, u the animator (u() whether anything is highlighted), t the view port, i the
 * x axis, k the description, l the legend, q the data renderer, r() the set-up run by every
 * constructor, m(Canvas) the marker drawing and j() the refresh after the data changed. A tap's
 * selection goes to the OnChartValueSelectedListener.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import unnamed.CanvasUtils;
import unnamed.ChartContext;
import unnamed.ChartData;
import unnamed.ChartEntryDataSet;
import unnamed.DataRenderer;
import unnamed.Highlight;
import unnamed.Legend;
import unnamed.ViewPortHandler;
import unnamed.XAxis;
import unnamed.OnChartGestureListener;
import unnamed.ChartTouchListener;

public abstract class Chart<T extends ChartData> extends ViewGroup {
    public T mData;
    public T b_3;
    public Highlight[] A;
    public boolean C = true;
    public ChartContext u;
    public ViewPortHandler t;
    public XAxis i;
    public Description k;
    public Legend l;
    public DataRenderer q;
    public MarkerView mMarker;
    public ChartTouchListener touchListener;
    public OnChartGestureListener gestureListener;
    public OnChartValueSelectedListener selectionListener;
    public String mNoDataText = "No chart data available.";
    public final Paint infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean mTouchEnabled = true;
    public boolean mHighlightPerTapEnabled = true;
    public float mDragDecelerationFrictionCoef = 0.9f;
    public float mMaxHighlightDistance = 500f;
    public float mExtraLeftOffset;
    public float mExtraTopOffset;
    public float mExtraRightOffset;
    public float mExtraBottomOffset;

    public Chart(Context context) {
        super(context);
        r();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        r();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        r();
    }

    /** Set-up: view port, animator, axis, legend, description and touch handling. */
    public void r() {
        setWillNotDraw(false);
        if (CanvasUtils.displayMetrics == null) {
            CanvasUtils.displayMetrics = getResources().getDisplayMetrics();
        }
        t = new ViewPortHandler();
        u = new ChartContext();
        i = new XAxis();
        k = new Description();
        l = new Legend();
        touchListener = new ChartTouchListener(this);
        infoPaint.setColor(Color.rgb(247, 189, 51));
        infoPaint.setTextAlign(Paint.Align.CENTER);
        infoPaint.setTextSize(CanvasUtils.dpToPx(12f));
        mMaxHighlightDistance = CanvasUtils.dpToPx(500f);
    }

    public void setData(T data) {
        mData = data;
        b_3 = data;
        // This setData also clears A and calls invalidate. The library's setData leaves the redraw
        // to the app and gives the sets a default value formatter, which is skipped here.
        A = null;
        if (data != null) {
            data.calcMinMax();
            notifyDataSetChanged();
        }
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void clear() {
        mData = null;
        b_3 = null;
        A = null;
        invalidate();
    }

    /** The same as clear. */
    public void k() {
        clear();
    }

    public boolean isEmpty() {
        return mData == null || mData.getEntryCount() <= 0;
    }

    /** Recomputes what depends on the data. */
    public abstract void notifyDataSetChanged();

    public void j() {
        notifyDataSetChanged();
    }

    public abstract void calculateOffsets();

    /** The highlight for a touch at pixel (x, y), or null. */
    public abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** A tap's highlight: the value under (x, y), or none when that value is already selected; the selection listener is told. */
    public void highlightAt(float x, float y) {
        Highlight h = getHighlightByTouchPoint(x, y);
        if (h == null || (A != null && A.length > 0 && h.equalTo(A[0]))) {
            highlightValue(null);
        } else {
            highlightValue(h);
        }
        if (selectionListener != null) {
            if (u()) {
                selectionListener.onValueSelected(mData.getEntryForHighlight(A[0]), A[0]);
            } else {
                selectionListener.onNothingSelected();
            }
        }
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public void highlightValue(Highlight highlight) {
        if (highlight == null || mData == null || mData.getEntryForHighlight(highlight) == null) {
            A = null;
        } else {
            A = new Highlight[]{highlight};
        }
        invalidate();
    }

    public void highlightValues(Highlight[] highs) {
        A = highs;
        invalidate();
    }

    public Highlight[] getHighlighted() {
        return A;
    }

    /** Whether there are values to highlight. */
    public boolean u() {
        return A != null && A.length > 0 && A[0] != null;
    }

    /** Draws the marker at each highlighted entry. */
    public void m(Canvas canvas) {
        if (mMarker == null || !C || !u()) return;
        for (Highlight highlight : A) {
            Entry e = mData.getEntryForHighlight(highlight);
            // Entries past the animator's x phase are not skipped, as they are in the library, so
            // a marker can show before its entry is animated in.
            if (e == null) continue;
            float[] pos = new float[]{highlight.drawX, highlight.drawY};
            if (!t.isInBounds(pos[0], pos[1])) continue;
            mMarker.b(e, highlight);
            mMarker.a(canvas, pos[0], pos[1]);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            if (mNoDataText != null && mNoDataText.length() > 0) {
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, infoPaint);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Any positive size is passed on; the library also ignores sizes of 10000 pixels or more
        // in either direction.
        if (w > 0 && h > 0) {
            t.setChartDimens(w, h);
        }
        notifyDataSetChanged();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int n = 0; n < getChildCount(); n++) {
            getChildAt(n).layout(left, top, right, bottom);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) return false;
        return touchListener.onTouch(this, event);
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        gestureListener = listener;
    }

    public OnChartGestureListener getOnChartGestureListener() {
        return gestureListener;
    }

    public MarkerView getMarker() {
        return mMarker;
    }

    public void setMarker(MarkerView marker) {
        this.mMarker = marker;
    }

    public void setDrawMarkers(boolean enabled) {
        C = enabled;
    }

    public XAxis getXAxis() {
        return i;
    }

    public Legend getLegend() {
        return l;
    }

    public Description getDescription() {
        return k;
    }

    public ViewPortHandler getViewPortHandler() {
        return t;
    }

    public DataRenderer getRenderer() {
        return q;
    }

    public void setRenderer(DataRenderer renderer) {
        q = renderer;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return mHighlightPerTapEnabled;
    }

    public boolean isHighlightPerDragEnabled() {
        return false;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = Math.max(0f, Math.min(coef, 0.999f));
    }

    public float getDragDecelerationFrictionCoef() {
        return mDragDecelerationFrictionCoef;
    }

    public void setMaxHighlightDistance(float distance) {
        mMaxHighlightDistance = CanvasUtils.dpToPx(distance);
    }

    public float getMaxHighlightDistance() {
        return mMaxHighlightDistance;
    }

    public void setExtraLeftOffset(float offset) {
        mExtraLeftOffset = CanvasUtils.dpToPx(offset);
    }

    public float getExtraLeftOffset() {
        return mExtraLeftOffset;
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = CanvasUtils.dpToPx(offset);
    }

    public float getExtraBottomOffset() {
        return mExtraBottomOffset;
    }

    public void setExtraTopOffset(float offset) {
        mExtraTopOffset = CanvasUtils.dpToPx(offset);
    }

    public void setExtraRightOffset(float offset) {
        mExtraRightOffset = CanvasUtils.dpToPx(offset);
    }
}
