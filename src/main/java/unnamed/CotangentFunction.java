/*
 * COT function: the argument is treated as degrees and 1/tan is computed in double, then wrapped
 * at the calculator's MathContext.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class CotangentFunction extends BigDecimalWrapper.MathFunction {
    public final BigDecimalWrapper calc;

    public CotangentFunction(BigDecimalWrapper bigDecimalWrapper) {
        super("COT", 1, 0);
        this.calc = bigDecimalWrapper;
    }

    @Override
    public final BigDecimal evaluate(ArrayList arrayList) {
        BigDecimalWrapper.validateArgument(this.calc, (BigDecimal) arrayList.get(0));
        // Example: 45 gives 1/tan(π/4), about 1. An argument of 0 gives Infinity, which the
        // BigDecimal constructor rejects, unless validateArgument stops it first.
        return new BigDecimal(1.0d / Math.tan(Math.toRadians(((BigDecimal) arrayList.get(0)).doubleValue())), this.calc.mathContext);
    }
}
