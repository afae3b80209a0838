/*
 * Evaluates a named variable on each call: it looks up the token's text in the calculator's
 * variables, evaluates the stored constant and rounds it to the calculator's MathContext. An
 * unknown name, or a constant that evaluates to null, gives null rather than an error.
 */
package unnamed;

import java.math.BigDecimal;

public final class VariableExpression implements BigDecimalWrapper.Constant {
	@Override
	public final BigDecimal getValue() {
		BigDecimalWrapper cal = calculator;
		BigDecimalWrapper.Constant constant = (BigDecimalWrapper.Constant) cal.variables.get(variable.text);
		BigDecimal val;
		if (constant == null) {
			val = null;
		} else {
			val = constant.getValue();
		}
		if (val == null) {
			return null;
		}
		return val.round(cal.mathContext);
	}

	public VariableExpression(BigDecimalWrapper _cal, BigDecimalWrapper.Token _var) {
		calculator = _cal;
		variable = _var;
	}

	public final BigDecimalWrapper calculator;
	public final BigDecimalWrapper.Token variable;
}
