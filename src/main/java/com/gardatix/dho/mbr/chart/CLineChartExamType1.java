/*
 * Line chart that, after its own m(canvas) drawing, can paint one extra marker at a highlighted
 * point. A caller turns it on with setHighlightMarkerPoint(true) and supplies the marker through
 * setMarkerViewPointer; until both are set, m draws nothing beyond super.m. For the chosen
 * highlight, the marker's b is called with the entry first and its a with the canvas and position
 * second. That order means the marker's views are filled before it is placed and drawn.
 */
package com.gardatix.dho.mbr.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;

import unnamed.ChartEntryDataSet;
import unnamed.Highlight;
import unnamed.Intrinsics;

public final class CLineChartExamType1 extends LineChart {
    public boolean highlightMarkerPoint;
    public MarkerView markerView;

    public CLineChartExamType1(Context context) {
        super(context);
    }

    public CLineChartExamType1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CLineChartExamType1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void m(Canvas canvas) {
        // The base drawing runs first so the marker is painted over it.
        super.m(canvas);

        // A false flag or a null markerView leaves the chart exactly as super.m drew it.
        if (this.highlightMarkerPoint && this.markerView != null && C && u()) {
            Highlight[] indices = this.A;
            Intrinsics.checkNotNullExpressionValue(indices, "mIndicesToHighlight");
            // Highlights are scanned in array order, and the first one whose entry passes the
            // index check below ends the method.
            for (Highlight high : indices) {
                ChartEntryDataSet set = this.b_3.getDataSetByIndex(high.dataSetIndex);
                Intrinsics.checkNotNullExpressionValue(set, "getDataSetByIndex(...)");
                Entry e = this.b_3.getEntryForHighlight(high);
                int entryIndex = set.getIndexOfEntry(e);
                // Only the first visible highlighted entry gets the marker.
                if (e != null && ((float) entryIndex) <= ((float) set.getCircleColorCount()) * 1.0f) {
                    // The highlight's drawX and drawY values form the drawing position passed both to t.isInBounds
                    // and to the marker.
                    float[] position = new float[]{high.drawX, high.drawY};
                    boolean isInBounds = this.t.isInBounds(position[0], position[1]);
                    if (isInBounds) {
                        MarkerView marker = this.markerView;
                        Intrinsics.checkNotNull(marker);
                        marker.b(e, high);
                        MarkerView marker2 = this.markerView;
                        Intrinsics.checkNotNull(marker2);
                        marker2.a(canvas, position[0], position[1]);

                    }
                    // This returns after the first qualifying entry even when its position fails
                    // t.isInBounds, so later highlights are never tried.
                    return;
                }
            }
        }
    }

    public final void setHighlightMarkerPoint(boolean value) {
        this.highlightMarkerPoint = value;
    }

    public final void setMarkerViewPointer(MarkerView markerView) {
        this.markerView = markerView;
    }
}
