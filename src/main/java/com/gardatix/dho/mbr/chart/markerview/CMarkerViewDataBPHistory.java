/*
 * Marker that shows one line of text above a blood pressure point: the local date of the entry's
 * timestamp, the systolic value in bold, then its label. b fills the text from a BPEntry, and a
 * then draws the view at the point. a shifts the view so it stays inside the chart horizontally. c
 * supplies the base offset that centres the marker over the point and lifts it by its own height.
 */
package com.gardatix.dho.mbr.chart.markerview;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.chart.CLineChart;
import com.gardatix.dho.mbr.chart.entry.BPEntry;

import unnamed.DateUtils;
import unnamed.FormatUtils;
import unnamed.Highlight;
import unnamed.Intrinsics;
import unnamed.PooledPoint;

public final class CMarkerViewDataBPHistory extends CMarkerView {

    /** 根视图 */
    public final LinearLayout rootLayout;
    /** 数据文本视图 */
    public final TextView infoText;

    public CMarkerViewDataBPHistory(Context context, CLineChart chartView, boolean isSmallChartView) {
        // isSmallChartView only picks which layout is inflated; both layouts must contain viewRoot
        // and tvInfo.
        super(context, chartView, isSmallChartView ? R.layout.marker_view_data_small_chart_blood_pressure_history : R.layout.marker_view_data_chart_blood_pressure_history);

        View view = this.findViewById(R.id.viewRoot);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        rootLayout = (LinearLayout) view;
        View textView = this.findViewById(R.id.tvInfo);
        Intrinsics.checkNotNullExpressionValue(textView, "findViewById(...)");
        infoText = (TextView) textView;
    }

    @Override
    public final void a(Canvas canvas, float posX, float posY) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");

        float offsetX;
        PooledPoint offset = this.c();
        View chartView = this.chart;
        // Example with the chart 1000 wide and the marker 200 wide (c gives x -100): posX 950 exceeds 900,
        // so offsetX is 900 - 950 - 100 = -150 and the marker spans 800 to 1000, with its right
        // edge on the chart's.
        if (posX > ((float) chartView.getWidth() + offset.pointX)) {
            offsetX = (chartView.getWidth() + offset.pointX) - posX + offset.pointX;
        } else if (posX < this.getWidth() / 2.0f) {
            offsetX = this.getWidth() / 2.0f - posX + offset.pointX;
        } else {
            offsetX = offset.pointX;
        }

        float moveX = posX + offsetX;
        // Vertically the marker always sits directly above the point, raised by its own height.
        float moveY = posY + offset.pointY;

        // The translate is undone afterwards so later drawing on the canvas is not shifted.
        canvas.translate(moveX, moveY);
        this.draw(canvas);
        canvas.translate(-moveX, -moveY);
    }

    @Override
    public final void b(Entry e, Highlight high) {
        // Only BPEntry is expected; any other Entry fails this cast.
        BPEntry bpEntry = (BPEntry) e;

        if (bpEntry.hasIcon) {
            rootLayout.setVisibility(View.VISIBLE);
            StringBuilder fixEncoding = FormatUtils.nameBuffer;
            DateUtils dateUtils = DateUtils.INSTANCE;
            Context context = this.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            long timestamp = bpEntry.timestamp;

            String label = bpEntry.label;
            dateUtils.getClass();
            // systolic is shown rather than the drawn y, so clamped readings still display their
            // real value.
            Spanned text = FormatUtils.fromHtml(dateUtils.formatMillisToLocalDate(context, timestamp) + ": <b>" + bpEntry.systolic + "</b>  " + label);
            infoText.setText(text);
        } else {
            // INVISIBLE rather than GONE hides the placeholder while keeping the layout's space.
            rootLayout.setVisibility(View.INVISIBLE);
        }
        super.b(e, high);
    }

    @Override
    public final PooledPoint c() {
        return new PooledPoint(-(this.getWidth() / 2.0f), -this.getHeight());
    }
}
