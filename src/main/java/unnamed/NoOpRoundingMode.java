/*
 * Returns the value unchanged: multiplying by ONE, whose scale is 0, keeps both value and scale,
 * so 2.50 stays 2.50.
 */
package unnamed;

import java.math.BigDecimal;

public final class NoOpRoundingMode extends BigDecimalWrapper.UnaryOperation {

    public NoOpRoundingMode(String name, int order, boolean flag) {
        super(name, order, flag);
    }

    @Override
    public final BigDecimal apply(BigDecimal value) {
        return value.multiply(BigDecimal.ONE);
    }
}
