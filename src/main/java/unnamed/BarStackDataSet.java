// The bar data set the PEF and BMI history charts build (a plain, unstacked BarDataSet).
package unnamed;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class BarStackDataSet extends BarDataSet {
    public BarStackDataSet(String label, List<? extends BarEntry> entries) {
        super(label, entries);
    }
}
