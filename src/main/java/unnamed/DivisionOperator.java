/*
 * Division operator for BigDecimal expressions, registered under the symbol "/".
 */
package unnamed;

import java.math.BigDecimal;

public final class DivisionOperator extends BigDecimalWrapper.BinaryOperator {
    public final BigDecimalWrapper calculator;

    public DivisionOperator(BigDecimalWrapper bigDecimalWrapper) {
        super("/", 30, true);
        this.calculator = bigDecimalWrapper;
    }

    @Override
    public final BigDecimal calculate(BigDecimal operand1, BigDecimal operand2) {
        BigDecimalWrapper.validateOperands(this.calculator, operand1, operand2);
        // Dividing with mathContext rounds a quotient that does not terminate, such as 1/3, to
        // that precision. A zero divisor makes divide throw ArithmeticException unless
        // validateOperands rejects it first.
        return operand1.divide(operand2, this.calculator.mathContext);
    }
}
