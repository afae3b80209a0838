/*
 * '%' operator: after assertNotNull, returns a.remainder(b) under the owner's MathContext. The
 * result keeps the dividend's sign, so -7 % 3 is -1.
 */
package unnamed;

import java.math.BigDecimal;

public final class ModuloOperator extends BigDecimalWrapper.BinaryOperator {
    public final BigDecimalWrapper owner;

    public ModuloOperator(BigDecimalWrapper owner) {
        super("%", 30, true);
        this.owner = owner;
    }

    @Override
    public final BigDecimal calculate(BigDecimal a, BigDecimal b) {
        BigDecimalWrapper.assertNotNull(this.owner, a, b);
        return a.remainder(b, this.owner.mathContext);
    }
}
