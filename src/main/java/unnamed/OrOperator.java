/*
 * Logical OR for the two-operand "||" operator. After the calculator checks both operands, any
 * non-zero operand gives ONE, otherwise ZERO. compareTo ignores scale, so 0.00 counts as zero.
 */
package unnamed;

import java.math.BigDecimal;

public final class OrOperator extends BigDecimalWrapper.BinaryOperator {
	@Override
	public final BigDecimal calculate(BigDecimal lhs, BigDecimal rhs) {
		BigDecimalWrapper.checkOperands(calculator, lhs, rhs);
		BigDecimal zero = BigDecimal.ZERO;
		if (lhs.compareTo(zero) != 0) {
			return BigDecimal.ONE;
		}
		if (rhs.compareTo(zero) != 0) {
			return BigDecimal.ONE;
		}
		return zero;
	}

	public OrOperator(BigDecimalWrapper _cal) {
		super("||", 2);
		this.calculator = _cal;
	}

	public final BigDecimalWrapper calculator;
}
