// The default axis formatter: a DecimalFormat (format) built for digits decimal digits.
package unnamed;

import java.text.DecimalFormat;

public final class DefaultAxisValueFormatter extends LabelFormatter {
    public DecimalFormat format;
    public int digits;

    @Override
    public String getLabel(float value) {
        return format.format(value);
    }
}
