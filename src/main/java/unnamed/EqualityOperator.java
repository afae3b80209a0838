/*
 * Equality operator for BigDecimal expressions: returns ONE when both sides are the same
 * reference, including both null, or numerically equal by compareTo, so 2.0 equals 2.00; otherwise
 * returns ZERO.
 */
package unnamed;

import java.math.BigDecimal;

public final class EqualityOperator extends BigDecimalWrapper.BinaryOperator {
    @Override
    public final BigDecimal calculate(BigDecimal left, BigDecimal right) {
        if (left == right || (left != null && right != null && left.compareTo(right) == 0)) {
            return BigDecimal.ONE;
        }
        return BigDecimal.ZERO;
    }

    public EqualityOperator(String str, int i) {
        super(str, i);
    }
}
