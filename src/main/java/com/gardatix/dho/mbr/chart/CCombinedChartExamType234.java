// The combined bar-and-line chart of the exam type 2/3/4 history screen; it draws as the library's CombinedChart does.
package com.gardatix.dho.mbr.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.CombinedChart;

public final class CCombinedChartExamType234 extends CombinedChart {
    public CCombinedChartExamType234(Context context) {
        super(context);
    }

    public CCombinedChartExamType234(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CCombinedChartExamType234(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
