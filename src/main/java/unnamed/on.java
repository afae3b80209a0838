// The default axis formatter: a DecimalFormat (a) built for b decimal digits.
package unnamed;

import java.text.DecimalFormat;

public final class on extends LabelFormatter {
    public DecimalFormat a;
    public int b;

    @Override
    public String getLabel(float value) {
        return a.format(value);
    }
}
