/*
 * Bar entry with glucose, timestamp and note fields that callers fill in after construction.
 */
package com.gardatix.dho.mbr.chart.entry;

import com.github.mikephil.charting.data.BarEntry;

public final class BGEntry extends BarEntry {
    public float glucose;
    public long timestamp;
    public String note;

    public BGEntry(float x, float y, int status) {
        super(x, y);
        glucose = 0f;
        timestamp = 0;
        note = "";
    }

    /**
     * Leaves note null, unlike the three-argument constructor.
     */
    public BGEntry(float x, float y) {
        super(x, y);
    }
}
