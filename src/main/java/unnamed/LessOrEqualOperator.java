/*
 * Implements the "<=" operator for BigDecimalWrapper expressions, yielding ONE when the left
 * operand is at most the right and ZERO otherwise.
 */
package unnamed;

import java.math.BigDecimal;

public final class LessOrEqualOperator extends BigDecimalWrapper.BinaryOperator {
    public final BigDecimalWrapper wrapper;

    public LessOrEqualOperator(BigDecimalWrapper bigDecimalWrapper) {
        super("<=", 10);
        this.wrapper = bigDecimalWrapper;
    }

    @Override
    public final BigDecimal calculate(BigDecimal bigDecimal, BigDecimal bigDecimal2) {
        BigDecimalWrapper.checkOperands(this.wrapper, bigDecimal, bigDecimal2);
        // compareTo ignores scale, so 2.0 <= 2.00 holds and returns ONE.
        if (bigDecimal.compareTo(bigDecimal2) <= 0) {
            return BigDecimal.ONE;
        }
        return BigDecimal.ZERO;
    }
}
