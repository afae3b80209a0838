/*
 * TANH calculator function of one argument. After the calculator checks the operand, it applies
 * Math.tanh to the double value and wraps the result in the calculator's MathContext, so precision
 * is limited to double.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class TanhFunction extends BigDecimalWrapper.MathFunction {
	@Override
	public final BigDecimal evaluate(ArrayList args) {
		BigDecimal value = (BigDecimal) args.get(0);
		BigDecimalWrapper cal = calculator;
		BigDecimalWrapper.checkOperand(cal, value);
		double tanh = Math.tanh(((BigDecimal) args.get(0)).doubleValue());
		return new BigDecimal(tanh, cal.mathContext);
	}

	public TanhFunction(BigDecimalWrapper _cal) {
		super("TANH", 1, 0);
		this.calculator = _cal;
	}

	public final BigDecimalWrapper calculator;
}
