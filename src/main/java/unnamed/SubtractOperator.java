/*
 * Binary minus for the expression engine: checks both operands, then subtracts the right from the
 * left, rounding to the engine's MathContext.
 */
package unnamed;

import java.math.BigDecimal;

public final class SubtractOperator extends BigDecimalWrapper.BinaryOperator {
    public final BigDecimalWrapper engine;

    public SubtractOperator(BigDecimalWrapper bigDecimalWrapper) {
        super("-", 20, true);
        this.engine = bigDecimalWrapper;
    }

    @Override
    public final BigDecimal calculate(BigDecimal bigDecimal, BigDecimal bigDecimal2) {
        BigDecimalWrapper bigDecimalWrapper = this.engine;
        BigDecimalWrapper.checkOperands(bigDecimalWrapper, bigDecimal, bigDecimal2);
        // Example: 5 and 3 give 2; swapping the operands gives -2.
        return bigDecimal.subtract(bigDecimal2, bigDecimalWrapper.mathContext);
    }
}
