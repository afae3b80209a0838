/*
 * Evaluates the one-argument COTH function as 1 divided by the double-precision tanh of the
 * argument, and rounds the quotient to the calculator's MathContext.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class CothFunction extends BigDecimalWrapper.MathFunction {

    public final BigDecimalWrapper calculator;

    public CothFunction(BigDecimalWrapper calculator) {
        super("COTH", 1, 0);
        this.calculator = calculator;
    }

    @Override
    public final BigDecimal evaluate(ArrayList parameters) {
        final var base = (BigDecimal) parameters.get(0);
        BigDecimalWrapper.recordValue(calculator, base);
        // The work is done in double, so the result has at most double precision; an argument of 0
        // gives tanh 0 and an infinite quotient, which the BigDecimal constructor rejects with
        // NumberFormatException.
        double value = Math.tanh(((BigDecimal) parameters.get(0)).doubleValue());
        return new BigDecimal(1.0 / value, calculator.mathContext);
    }
}
