/*
 * Chart entry linking a point to its ExamTemperatureObject, or a placeholder at y 0 with no
 * object.
 */
package com.gardatix.dho.mbr.chart.entry;

import com.github.mikephil.charting.data.Entry;
import com.gardatix.dho.mbr.model.examdata.ExamTemperatureObject;

public final class TempEntry extends Entry {
    public final boolean hasIcon;
    public ExamTemperatureObject temperatureObject;

    public TempEntry(int x) {
        super(x, 0f);
        // temperatureObject stays null here, and hasIcon false marks the placeholder.
        this.hasIcon = false;
    }

    public TempEntry(float y, int x, ExamTemperatureObject obj) {
        super(x, y);
        this.hasIcon = true;
        this.temperatureObject = obj;
    }
}
