// Turns a data set's value into the label text drawn beside it (one decimal unless a subclass says otherwise).
package unnamed;

import java.text.DecimalFormat;

public abstract class EntryValueFormatter extends LabelFormatter {
    private DecimalFormat defaultFormat;

    public String getFormattedValue(float value) {
        if (defaultFormat == null) {
            defaultFormat = new DecimalFormat("###,###,##0.0");
        }
        return defaultFormat.format(value);
    }

    @Override
    public String getLabel(float value) {
        return getFormattedValue(value);
    }
}
