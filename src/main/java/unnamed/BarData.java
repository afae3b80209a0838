// Chart data for a bar chart: its bar data sets; the bar width in x units is the inherited scaleFactor.
package unnamed;

import java.util.List;

public class BarData extends ScaleSet {
    public BarData() {
        super();
    }

    public BarData(BarDataSetProvider... sets) {
        super(sets);
    }

    public BarData(List<BarDataSetProvider> sets) {
        this(sets.toArray(new BarDataSetProvider[0]));
    }

    public void setBarWidth(float width) {
        scaleFactor = width;
    }

    public float getBarWidth() {
        return scaleFactor;
    }
}
