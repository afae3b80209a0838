/*
 * The cosecant function, registered as CSC, which takes its argument in degrees and rounds the
 * result to the evaluator's math context.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class CosecantFunction extends BigDecimalWrapper.MathFunction {
    public final BigDecimalWrapper evaluator;

    public CosecantFunction(BigDecimalWrapper evaluator) {
        super("CSC", 1, 0);
        this.evaluator = evaluator;
    }

    @Override
    public final BigDecimal evaluate(ArrayList list) {
        BigDecimalWrapper.assertNotNull(this.evaluator, (BigDecimal) list.get(0));
        // For 30 the result is 1 / sin(π/6), about 2. At 0 the result is Infinity, and new
        // BigDecimal(double) throws NumberFormatException for it.
        return new BigDecimal(1.0d / Math.sin(Math.toRadians(((BigDecimal) list.get(0)).doubleValue())), this.evaluator.mathContext);
    }
}
