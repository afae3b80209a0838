/*
 * Declares the bar-chart data-set accessors, over BarEntry items, that chart code reads.
 */
package unnamed;

import com.github.mikephil.charting.data.BarEntry;

public interface BarDataSetProvider extends EntryDataSet2<BarEntry> {


    int getBarBorderWidth();
    int getEntryCount();
    int getDataSetCount();

    boolean isHighlightEnabled3();

    int getDataSetIndex();


    String[] getStackLabels();

}
