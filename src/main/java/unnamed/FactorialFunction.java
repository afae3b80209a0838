/*
 * Evaluates FACT for the BigDecimalWrapper evaluator by multiplying the BigDecimals 1 to n, where
 * n comes from its single parameter.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class FactorialFunction extends BigDecimalWrapper.MathFunction {
    public final BigDecimalWrapper calculator;

    public FactorialFunction(BigDecimalWrapper calculator) {
        super("FACT", 1, 0);
        this.calculator = calculator;
    }

    @Override
    public final BigDecimal evaluate(ArrayList parameters) {
        Object parameterObj = parameters.get(0);
        BigDecimalWrapper.assertNotNull(this.calculator, (BigDecimal) parameterObj);
        // intValue truncates, so 4.7 gives 4 and a result of 24; zero or a negative value skips
        // the loop and returns 1.
        Object factorialResult = ((BigDecimal) parameters.get(0)).intValue();
        BigDecimal result = BigDecimal.ONE;
        int count = ((Number) factorialResult).intValue();

        for (int i = 1; i <= count; ++i) {
            result = result.multiply(new BigDecimal(i));
        }

        return result;
    }
}
