// Formats chart values with a fixed number of decimal digits (grouped thousands), for axis labels and value labels alike.
package unnamed;

import java.text.DecimalFormat;

public final class AxisFormatter extends ValueFormatter {
    public final DecimalFormat format;

    public AxisFormatter(int digits) {
        StringBuilder pattern = new StringBuilder("###,###,##0");
        for (int i = 0; i < digits; i++) {
            pattern.append(i == 0 ? ".0" : "0");
        }
        this.format = new DecimalFormat(pattern.toString());
    }

    @Override
    public String getFormattedValue(float value) {
        return format.format(value);
    }
}
