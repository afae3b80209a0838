/*
 * A MathFunction named "NOT" over BigDecimal values: zero maps to one, and any other value maps to
 * zero. The first argument is passed to BigDecimalWrapper.assertNotNull before it is compared.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class NotOperator extends BigDecimalWrapper.MathFunction {
    public final BigDecimalWrapper wrapper;

    public NotOperator(BigDecimalWrapper bigDecimalWrapper) {
        super("NOT", 1, 0);
        this.wrapper = bigDecimalWrapper;
    }

    @Override
    public final BigDecimal evaluate(ArrayList arrayList) {
        BigDecimal bigDecimal = (BigDecimal) arrayList.get(0);
        BigDecimalWrapper.assertNotNull(this.wrapper, bigDecimal);
        BigDecimal bigDecimal2 = (BigDecimal) arrayList.get(0);
        BigDecimal bigDecimal3 = BigDecimal.ZERO;
        // compareTo ignores scale, so 0.00 yields ONE, while 5 or -0.1 yields ZERO.
        return bigDecimal2.compareTo(bigDecimal3) == 0 ? BigDecimal.ONE : bigDecimal3;
    }
}
