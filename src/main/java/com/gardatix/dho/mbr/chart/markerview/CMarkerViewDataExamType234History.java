/*
 * Marker for the exam type 234 combined chart that shows only the date of an ExamType234Entry,
 * converted by DateUtils.convertServerDateToLocal. It does not override a. It overrides c so the
 * marker is centred above the point and raised by its own height.
 */
package com.gardatix.dho.mbr.chart.markerview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.chart.CCombinedChartExamType234;
import com.gardatix.dho.mbr.chart.entry.ExamType234Entry;

import unnamed.DateUtils;
import unnamed.Highlight;
import unnamed.Intrinsics;
import unnamed.PooledPoint;

public final class CMarkerViewDataExamType234History extends CMarkerView {

    /** 根视图 */
    public final View rootView;
    /** 日期文本视图 */
    public final TextView dateText;

    public CMarkerViewDataExamType234History(Context context, CCombinedChartExamType234 chartView) {
        super(context, chartView, R.layout.marker_view_chart_exam_type234);


        View view = this.findViewById(R.id.viewRoot);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        rootView = view;
        View textView = this.findViewById(R.id.tvDate);
        Intrinsics.checkNotNullExpressionValue(textView, "findViewById(...)");
        dateText = (TextView) textView;
    }


    @Override
    public final void b(Entry e, Highlight high) {

        // Any other entry, or null, hides the whole marker with GONE, so it takes no space.
        if (e instanceof ExamType234Entry) {
            ExamType234Entry entry234 = (ExamType234Entry) e;

            DateUtils dateUtils = DateUtils.INSTANCE;
            Context context = this.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            String str = entry234.date;
            dateUtils.getClass();
            String date = dateUtils.convertServerDateToLocal(context, str);
            dateText.setText(date);
            rootView.setVisibility(View.VISIBLE);
        } else {
            rootView.setVisibility(View.GONE);
        }
        super.b(e, high);
    }

    @Override
    public final PooledPoint c() {
        // For a marker 200 wide and 80 tall, this is (-100, -80).
        return new PooledPoint(-(this.getWidth() / 2.0f), -this.getHeight());
    }

}
