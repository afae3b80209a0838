/*
 * Evaluates RAD for the BigDecimalWrapper evaluator, converting its single parameter from degrees
 * to radians.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;

public final class RadiansFunction extends BigDecimalWrapper.MathFunction {
    public final BigDecimalWrapper calculator;

    public RadiansFunction(BigDecimalWrapper calculator) {
        super("RAD", 1, 0);
        this.calculator = calculator;
    }

    @Override
    public final BigDecimal evaluate(ArrayList parameters) {
        Object parameterObj = parameters.get(0);
        BigDecimalWrapper.assertNotNull(this.calculator, (BigDecimal) parameterObj);
        // The conversion goes through double, so the result has at most double precision before
        // being rounded to the calculator's MathContext; e.g. 180 gives Math.PI rounded to that
        // context.
        Object degrees = ((BigDecimal) parameters.get(0)).doubleValue();
        double radians = Math.toRadians(((Number) degrees).doubleValue());

        MathContext mathContext = this.calculator.mathContext;
        BigDecimal result = new BigDecimal(radians, mathContext);
        return result;
    }
}
