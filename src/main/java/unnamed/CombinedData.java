// Chart data for a combined chart: a line part and a bar part, drawn together and scaled together.
package unnamed;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

public class CombinedData extends DataSetBase<ChartEntryDataSet<? extends Entry>> {
    public EntryDataSet3 lineData;
    public ScaleSet barData;

    public CombinedData() {
        super();
    }

    public void setData(EntryDataSet3 data) {
        lineData = data;
        notifyDataChanged();
    }

    public void setData(ScaleSet data) {
        barData = data;
        notifyDataChanged();
    }

    public EntryDataSet3 getLineData() {
        return lineData;
    }

    public ScaleSet getBarData() {
        return barData;
    }

    /** The line and bar parts that are set, in that order. */
    public List<ChartData> getAllData() {
        List<ChartData> out = new ArrayList<>();
        if (lineData != null) out.add(lineData);
        if (barData != null) out.add(barData);
        return out;
    }

    @Override
    public void calcMinMax() {
        dataSets = new ArrayList<>();
        if (lineData != null) dataSets.addAll(lineData.dataSets);
        if (barData != null) dataSets.addAll(barData.dataSets);
        super.calcMinMax();
    }
}
