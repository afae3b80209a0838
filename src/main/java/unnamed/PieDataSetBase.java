/*
 * Read-only settings that a pie data set exposes: slice spacing, value label lines, entry label
 * visibility, minimum and maximum slice angles, and selection shift.
 */
package unnamed;

import com.github.mikephil.charting.data.PieEntry;

public interface PieDataSetBase extends ChartDataSet<PieEntry> {

    DataValueFormatter getValueFormatter2();
    DataValueFormatter getPercentFormatter();

    float getSliceSpace();

    boolean isUsingValueLine();
    boolean isSliceSpaceEnabled();
    float getValueLinePart1Length();
    float getValueLineVariableLength();
    int getValueLineColor();

    boolean isDrawEntryLabelsEnabled();
    float getMinAngleForSlices();
    float getMaxAngle();
    float getSelectionShift();
}
