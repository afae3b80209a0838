package unnamed;

import java.math.BigDecimal;

/**
 * Operator spelled "<>" that checks its operands and then delegates to whatever operator the same
 * wrapper has registered under "!=". That operator is looked up on every apply, so both spellings
 * always give the same result.
 */
public final class NotEqualsOperator extends BigDecimalWrapper.BinaryOperator {
    public final BigDecimalWrapper operators;

    public NotEqualsOperator(BigDecimalWrapper operators) {
        super("<>", 7);
        this.operators = operators;
    }

    @Override
    public final BigDecimal calculate(BigDecimal a, BigDecimal b) {
        BigDecimalWrapper.checkOperands(this.operators, a, b);
        BigDecimalWrapper.BinaryOperator operator = (BigDecimalWrapper.BinaryOperator) this.operators.operators.get("!=");
        return operator.calculate(a, b);
    }
}
