/*
 * Line chart entry for an exam result that keeps the original value text, a date string, a unit
 * and two flags alongside the plotted y.
 */
package com.gardatix.dho.mbr.chart.entry;

import com.github.mikephil.charting.data.Entry;

import unnamed.Intrinsics;

public final class ExamType1Entry extends Entry {
    public final String yOriginValue;
    public final String date;
    public final String unit;
    public final boolean isAbnormal;
    public final boolean isNormal;


    public ExamType1Entry(float y, String yOriginalV, int x, String date, String unit, boolean isAbnormal, boolean isNormal) {
        super((float) x, y);
        // All three strings must be non-null; each is checked with its field name before any field
        // is set.
        Intrinsics.checkNotNullParameter(yOriginalV, "yOriginValue");
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(unit, "unit");

        this.yOriginValue = yOriginalV;
        this.date = date;
        this.unit = unit;
        // isAbnormal decides whether the exam marker shows at all, and isNormal then picks black_3
        // or red text.
        this.isAbnormal = isAbnormal;
        this.isNormal = isNormal;
    }
}
