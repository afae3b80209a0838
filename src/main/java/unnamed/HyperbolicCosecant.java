/*
 * Implements the one-argument CSCH function, computing 1/sinh(x) in double precision and wrapping
 * the result at the wrapper's MathContext.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class HyperbolicCosecant extends BigDecimalWrapper.MathFunction {
    public final BigDecimalWrapper wrapper;

    public HyperbolicCosecant(BigDecimalWrapper bigDecimalWrapper) {
        super("CSCH", 1, 0);
        this.wrapper = bigDecimalWrapper;
    }

    @Override
    public final BigDecimal evaluate(ArrayList arrayList) {
        BigDecimalWrapper.validateArgument(this.wrapper, (BigDecimal) arrayList.get(0));
        // Precision is limited to double; for x = 0, 1.0/sinh(0) is Infinity, which the BigDecimal
        // double constructor rejects with NumberFormatException.
        return new BigDecimal(1.0d / Math.sinh(((BigDecimal) arrayList.get(0)).doubleValue()), this.wrapper.mathContext);
    }
}
