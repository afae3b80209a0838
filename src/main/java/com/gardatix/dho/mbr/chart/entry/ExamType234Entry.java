/*
 * Bar entry that keeps the original value text and a date string; the exam type 234 marker shows
 * only the date, converted to local form.
 */
package com.gardatix.dho.mbr.chart.entry;

import com.github.mikephil.charting.data.BarEntry;

import unnamed.Intrinsics;

public final class ExamType234Entry extends BarEntry {

    public final String yOriginValue;
    public final String date;

    public ExamType234Entry(float x, float y, String yOriginValue, String date) {
        super(x, y);
        // Both strings must be non-null before they are stored.
        Intrinsics.checkNotNullParameter(yOriginValue, "yOriginValue");
        Intrinsics.checkNotNullParameter(date, "date");

        this.yOriginValue = yOriginValue;
        this.date = date;
    }
}
