/*
 * '+' operator: checks both operands through assertNotNull, then adds them, rounding to the
 * owner's shared MathContext.
 */
package unnamed;

import java.math.BigDecimal;

public final class AddOperator extends BigDecimalWrapper.BinaryOperator {
    public final BigDecimalWrapper owner;

    public AddOperator(BigDecimalWrapper owner) {
        super("+", 20, true);
        this.owner = owner;
    }

    @Override
    public final BigDecimal calculate(BigDecimal a, BigDecimal b) {
        BigDecimalWrapper.assertNotNull(this.owner, a, b);
        return a.add(b, this.owner.mathContext);
    }
}
