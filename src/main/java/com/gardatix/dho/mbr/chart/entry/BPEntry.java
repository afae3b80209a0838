/*
 * Chart entry for a reading with an icon, a status code, a label and a timestamp, or an empty
 * placeholder at an x position.
 */
package com.gardatix.dho.mbr.chart.entry;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;

public final class BPEntry extends Entry {
    public final float systolic;
    public final boolean hasIcon;
    public int status;
    public String label;
    public long timestamp;

    /**
     * Placeholder: y is 0, hasIcon is false and label is null, and the marker views test hasIcon
     * to hide themselves.
     */
    public BPEntry(int x) {
        super(x, 0f);
        this.systolic = 0f;
        this.hasIcon = false;
    }

    public BPEntry(float y, int x, String label, long timestamp, Drawable icon, int status) {
        // Values above 200 are drawn clamped at 205.
        super(icon, x, y > 200f ? 205f : y);
        this.hasIcon = true;
        // systolic keeps the unclamped value, which the data marker prints, so a 230 reading is
        // drawn at 205 but labelled 230.
        this.systolic = y;
        this.status = status;
        this.label = label;
        this.timestamp = timestamp;
    }
}
