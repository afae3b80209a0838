/*
 * Bar entry linking a bar to its ExamPEFObject, or an empty placeholder bar of height 0 with no
 * object.
 */
package com.gardatix.dho.mbr.chart.entry;

import com.github.mikephil.charting.data.BarEntry;
import com.gardatix.dho.mbr.model.examdata.ExamPEFObject;

public final class PEFEntry extends BarEntry {
    public final boolean hasIcon;
    public ExamPEFObject pefObject;

    public PEFEntry(float x) {
        super(x, 0f);
        // pefObject stays null here, and hasIcon false marks the placeholder.
        this.hasIcon = false;
    }

    public PEFEntry(float x, float y, ExamPEFObject obj) {
        super(x, y);
        this.hasIcon = true;
        this.pefObject = obj;
    }
}
