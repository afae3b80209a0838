/*
 * Marker for the exam type 1 line chart that shows the local date, formatted value and unit of an
 * abnormal ExamType1Entry, with the text coloured by isNormal. b rebuilds the text in a reused
 * StringBuilder and hides the marker with GONE for any other entry. a then places it, clamped
 * horizontally to the chart as in the other data markers. Vertically it goes above the point, or
 * below it or bottom-aligned when the point is too close to the top.
 */
package com.gardatix.dho.mbr.chart.markerview;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.data.Entry;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.chart.CLineChartExamType1;
import com.gardatix.dho.mbr.chart.entry.ExamType1Entry;

import unnamed.DateUtils;
import unnamed.FormatUtils;
import unnamed.Highlight;
import unnamed.Intrinsics;
import unnamed.NumberFormats;
import unnamed.PooledPoint;

public final class CMarkerViewDataExamType1History extends CMarkerView {

    /** 根视图 */
    public final LinearLayout rootLayout;
    /** 内容文本视图 */
    public final TextView contentText;

    /**
     * Every b call reuses this builder and clears it first, so each marker text starts empty.
     */
    public final StringBuilder contentBuilder;

    public CMarkerViewDataExamType1History(Context context, CLineChartExamType1 chartView) {
        super(context, chartView, R.layout.marker_view_chart_exam_type1);

        View view = this.findViewById(R.id.viewRoot);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        rootLayout = (LinearLayout) view;
        View textView = this.findViewById(R.id.tvContent);
        Intrinsics.checkNotNullExpressionValue(textView, "findViewById(...)");
        contentText = (TextView) textView;

        // Forces the text visible whatever the layout declares; hiding is done on rootLayout
        // instead.
        contentText.setVisibility(View.VISIBLE);

        contentBuilder = new StringBuilder();
    }

    @Override
    public final void a(Canvas canvas, float posX, float posY) {

        Intrinsics.checkNotNullParameter(canvas, "canvas");

        float offsetX;
        PooledPoint offset = this.c();
        View chartView = this.chart;
        // Same clamp as the other data markers: with the chart 1000 wide and the marker 200 wide, posX 950
        // gives moveX 800 and posX 40 gives moveX 0.
        if (posX > ((float) chartView.getWidth() + offset.pointX)) {
            offsetX = (chartView.getWidth() + offset.pointX) - posX + offset.pointX;
        } else if (posX < getWidth() / 2.0f) {
            offsetX = getWidth() / 2.0f - posX + offset.pointX;
        } else {
            offsetX = offset.pointX;
        }

        float moveX = posX + offsetX;
        float moveY;

        // Flip the marker below the point when there is no room above it.
        this.above = getMeasuredHeight() > posY;
        // clipped is reset on every call and set only in the bottom-aligned case below.
        this.clipped = false;

        if (this.above) {
            float chartViewHeight = chartView.getHeight();
            // Example with marker height 80 and chart height 400: posY 50 gives 130, which fits,
            // so moveY is 50 + 80 - 80 = 50 and the marker hangs just below the point.
            if (getMeasuredHeight() + posY > chartViewHeight) {
                this.clipped = true;
                // posY cancels out, leaving chart height plus offset.pointY, which puts the
                // marker's bottom on the chart's bottom; with chart height 100 and marker height
                // 80 that is 20.
                moveY = posY + chartViewHeight - posY + offset.pointY;
            } else {
                moveY = posY + getMeasuredHeight() + offset.pointY;
            }
        } else {
            // With enough room, the marker sits above the point by its own height.
            moveY = posY + offset.pointY;
        }

        canvas.translate(moveX, moveY);
        this.draw(canvas);
        canvas.translate(-moveX, -moveY);
    }

    @Override
    public final void b(Entry e, Highlight highlight) {

        if (e instanceof ExamType1Entry) {
            ExamType1Entry entry1 = (ExamType1Entry) e;

            if (entry1.isAbnormal) {
                StringBuilder builder = this.contentBuilder;

                // yOriginValue is parsed to a double and reformatted, so the shown number follows
                // numberFormat rather than the original text.
                String result = NumberFormats.numberFormat.format(FormatUtils.parseDouble(entry1.yOriginValue));

                // Clears the text left from the previous entry.
                builder.setLength(0);
                StringBuilder fixEncoding = FormatUtils.nameBuffer;
                DateUtils dateUtils = DateUtils.INSTANCE;
                Context context = this.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                String str = entry1.date;
                dateUtils.getClass();
                builder
                        .append(dateUtils.convertServerDateToLocal(context, str))
                        .append(": ")
                        .append(result)
                        .append(" ")
                        .append(entry1.unit);

                String spannedString = builder.toString();

                Spanned spanned = FormatUtils.fromHtml(spannedString);
                contentText.setText(spanned, TextView.BufferType.SPANNABLE);

                if (entry1.isNormal) {
                    contentText.setTextColor(ContextCompat.getColor(this.getContext(), R.color.black_3));
                } else {
                    contentText.setTextColor(ContextCompat.getColor(this.getContext(), R.color.red));
                }

                rootLayout.setVisibility(View.VISIBLE);
            } else {
                // Entries not flagged abnormal show no marker, and GONE also drops its space.
                rootLayout.setVisibility(View.GONE);
            }
        } else {
            // Entries of other types, including null, also hide the marker.
            rootLayout.setVisibility(View.GONE);
        }
        super.b(e, highlight);
    }

    @Override
    public final PooledPoint c() {
        return new PooledPoint(-(this.getWidth() / 2.0f), -this.getHeight());
    }

}
