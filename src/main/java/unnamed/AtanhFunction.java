/*
 * Evaluates the inverse hyperbolic tangent of one operand for the BigDecimal expression wrapper,
 * rejecting inputs with |x| ≥ 1.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class AtanhFunction extends BigDecimalWrapper.MathFunction {

    public final BigDecimalWrapper wrapper;

    @Override
    public final BigDecimal evaluate(ArrayList arrayList) {
        BigDecimal bigDecimal = (BigDecimal) arrayList.get(0);
        BigDecimalWrapper bigDecimalWrapper = this.wrapper;
        BigDecimalWrapper.checkOperand(bigDecimalWrapper, bigDecimal);
        // Both ±1 and anything beyond are rejected: at ±1 the result is infinite, and beyond it
        // the log's argument is negative.
        if (Math.abs(((BigDecimal) arrayList.get(0)).doubleValue()) > 1.0d || Math.abs(((BigDecimal) arrayList.get(0)).doubleValue()) == 1.0d) {
            throw new BigDecimalWrapper.EvaluationException("Number must be |x| < 1");
        }
        // Computed as 0.5 · ln((1 + x)/(1 − x)) in double precision, then rounded with the
        // wrapper's MathContext; x = 0.5 gives 0.5 · ln 3 ≈ 0.5493.
        return new BigDecimal(Math.log((((BigDecimal) arrayList.get(0)).doubleValue() + 1.0d) / (1.0d - ((BigDecimal) arrayList.get(0)).doubleValue())) * 0.5d, bigDecimalWrapper.mathContext);
    }

    public AtanhFunction(BigDecimalWrapper bigDecimalWrapper) {
        super("ATANH", 1, 0);
        this.wrapper = bigDecimalWrapper;
    }
}
