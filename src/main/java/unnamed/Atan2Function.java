/*
 * ATAN2 function for the expression evaluator. It returns atan2 of the first argument over the
 * second, converted from radians to degrees.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class Atan2Function extends BigDecimalWrapper.MathFunction {
    public final BigDecimalWrapper owner;

    public Atan2Function(BigDecimalWrapper owner) {
        super("ATAN2", 2, 0);
        this.owner = owner;
    }

    @Override
    public final BigDecimal evaluate(ArrayList arguments) {
        BigDecimal first = (BigDecimal) arguments.get(0);
        BigDecimal second = (BigDecimal) arguments.get(1);
        BigDecimalWrapper.assertOperandsNotNull(this.owner, first, second);
        // The calculation runs in double, so its precision is limited to double even when
        // mathContext asks for more. For example, (1, 1) gives 45 and (1, -1) gives 135 before
        // rounding to mathContext.
        double radians = Math.atan2(((BigDecimal)arguments.get(0)).doubleValue(), ((BigDecimal)arguments.get(1)).doubleValue());
        return new BigDecimal(Math.toDegrees(radians), this.owner.mathContext);
    }
}
