/*
 * Expression function named COS that takes its argument in degrees and returns the cosine, rounded
 * to the engine's MathContext.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class CosFunction extends BigDecimalWrapper.MathFunction {
    public final BigDecimalWrapper engine;

    public CosFunction(BigDecimalWrapper bigDecimalWrapper) {
        super("COS", 1, 0);
        this.engine = bigDecimalWrapper;
    }

    @Override
    public final BigDecimal evaluate(ArrayList arrayList) {
        BigDecimal bigDecimal = (BigDecimal) arrayList.get(0);
        BigDecimalWrapper bigDecimalWrapper = this.engine;
        BigDecimalWrapper.checkOperand(bigDecimalWrapper, bigDecimal);
        // Computed in double precision, so 60 gives about 0.5 before rounding, and no precision
        // beyond a double's is gained.
        return new BigDecimal(Math.cos(Math.toRadians(((BigDecimal) arrayList.get(0)).doubleValue())), bigDecimalWrapper.mathContext);
    }
}
