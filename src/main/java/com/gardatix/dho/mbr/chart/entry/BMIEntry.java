/*
 * Chart entry that keeps its ExamBMIObject alongside the point.
 */
package com.gardatix.dho.mbr.chart.entry;

import com.github.mikephil.charting.data.Entry;
import com.gardatix.dho.mbr.model.examdata.ExamBMIObject;

public final class BMIEntry extends Entry {
    public final ExamBMIObject bmiObject;

    public BMIEntry(float x, int y, ExamBMIObject obj) {
        // The int y is passed as the Entry's first argument and x as its second.
        super(y, x);
        this.bmiObject = obj;
    }
}
