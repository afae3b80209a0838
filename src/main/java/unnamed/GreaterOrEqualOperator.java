/*
 * The binary operator registered under the symbol ">=", which yields one or zero for use in
 * BigDecimal expressions.
 */
package unnamed;

import java.math.BigDecimal;

public final class GreaterOrEqualOperator extends BigDecimalWrapper.BinaryOperator {
    public final BigDecimalWrapper evaluator;

    public GreaterOrEqualOperator(BigDecimalWrapper evaluator) {
        super(">=", 10);
        this.evaluator = evaluator;
    }

    @Override
    public final BigDecimal calculate(BigDecimal arg1, BigDecimal arg2) {
        BigDecimalWrapper.assertNotNull(this.evaluator, arg1, arg2);
        // compareTo ignores scale, so 2.0 >= 2.00 returns ONE, while 1.9 >= 2 returns ZERO.
        if (arg1.compareTo(arg2) >= 0) {
            return BigDecimal.ONE;
        }
        return BigDecimal.ZERO;
    }
}
