// A bar chart data set: one bar per entry, in the set's colours (not stacked, no border).
package unnamed;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/**
 * Reports itself as a single, unstacked data set: count 1, no stack labels, border width 0, and
 * getEntryCount2 equal to getEntryCount.
 */
public class BarDataSet extends BaseBarDataSet<BarEntry> implements BarDataSetProvider {
    public int barShadowColor = 0xFFD7D7D7;
    public int barBorderColor = 0xFF000000;
    public int highLightAlpha = 120;

    @SuppressWarnings("unchecked")
    public BarDataSet(String label, List<? extends BarEntry> entries) {
        super(label, (List<BarEntry>) entries);
    }

    @Override
    public int getEntryCount2() {
        return getEntryCount();
    }

    @Override
    public int getBarBorderWidth() {
        return 0;
    }

    @Override
    public int getDataSetCount() {
        return 1;
    }

    @Override
    public boolean isHighlightEnabled3() {
        return false;
    }

    @Override
    public int getDataSetIndex() {
        return highLightAlpha;
    }

    @Override
    public String[] getStackLabels() {
        // A new empty array is returned on each call.
        return new String[0];
    }
}
