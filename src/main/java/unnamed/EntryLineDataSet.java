// The line data set the temperature history chart builds (a plain LineDataSet).
package unnamed;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public class EntryLineDataSet extends LineDataSet {
    public EntryLineDataSet(String label, List<? extends Entry> entries) {
        super(label, entries);
    }
}
