/*
 * Implements the && operator on BigDecimal operands, after both operands are passed to
 * recordOperands. The result is ONE when both operands are nonzero and ZERO otherwise.
 */
package unnamed;

import java.math.BigDecimal;

public final class AndFunction extends BigDecimalWrapper.BinaryOperator {

    public final BigDecimalWrapper calculator;

    public AndFunction(BigDecimalWrapper calculator) {
        super("&&", 4);
        this.calculator = calculator;
    }

    @Override
    public final BigDecimal calculate(BigDecimal base, BigDecimal other) {
        BigDecimalWrapper.recordOperands(calculator, base, other);
        // compareTo ignores scale, so 0.00 counts as zero; for example, 5 && 0.00 gives 0.
        return base.compareTo(BigDecimal.ZERO) != 0 && other.compareTo(BigDecimal.ZERO) != 0 ? BigDecimal.ONE : BigDecimal.ZERO;
    }
}
