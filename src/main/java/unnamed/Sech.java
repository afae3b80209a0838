/*
 * Computes the hyperbolic secant as a BigDecimal function by checking the operand against the
 * owning wrapper, evaluating in double precision, and rounding to the owner's MathContext.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class Sech extends BigDecimalWrapper.MathFunction {
    public final BigDecimalWrapper source;

    public Sech(BigDecimalWrapper source) {
        super("SECH",1, 0);
        this.source = source;
    }

    @Override
    public BigDecimal evaluate(ArrayList arrayList) {
        BigDecimal arg = (BigDecimal) arrayList.get(0);
        BigDecimalWrapper owner = source;
        BigDecimalWrapper.checkOperand(owner, arg);
        // The argument is narrowed to double, so a large value makes cosh overflow to Infinity,
        // and 1 / Infinity gives 0.0, which becomes zero.
        double value = Math.cosh(((BigDecimal) arrayList.get(0)).doubleValue());
        return new BigDecimal(1 / value, owner.mathContext);
    }
}
