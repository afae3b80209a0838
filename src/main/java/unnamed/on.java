// The default axis formatter: a DecimalFormat (a) built for b decimal digits.
package unnamed;

import java.text.DecimalFormat;

public final class on extends sw0 {
    public DecimalFormat a;
    public int b;

    @Override
    public String b(float value) {
        return a.format(value);
    }
}
