/*
 * '==' operator that computes nothing itself: at call time apply looks up whatever operator the
 * owner has under '=' and forwards both operands to it.
 */
package unnamed;

import java.math.BigDecimal;

public final class EqualsOperator extends BigDecimalWrapper.BinaryOperator {
    public final BigDecimalWrapper owner;

    public EqualsOperator(BigDecimalWrapper owner) {
        super("==", 7);
        this.owner = owner;
    }

    @Override
    public final BigDecimal calculate(BigDecimal a, BigDecimal b) {
        return ((BigDecimalWrapper.BinaryOperator) this.owner.operators.get("=")).calculate(a, b);
    }
}
