/*
 * Implements a MAX function over BigDecimal arguments for the BigDecimalWrapper evaluator,
 * returning the greatest value after each argument passes the evaluator's operand check.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class MaxFunction extends BigDecimalWrapper.MathFunction {
    public final BigDecimalWrapper evaluator;

    public MaxFunction(BigDecimalWrapper bigDecimalWrapper) {
        super("MAX", -1, 0);
        this.evaluator = bigDecimalWrapper;
    }

    @Override // unnamed.BigDecimalWrapper.MathFunction
    public final BigDecimal evaluate(ArrayList arrayList) {
        if (arrayList.size() == 0) {
            throw new BigDecimalWrapper.EvaluationException("MAX requires at least one parameter");
        }
        int size = arrayList.size();
        BigDecimal max = null;
        int index = 0;
        while (index < size) {
            Object element = arrayList.get(index);
            index++;
            BigDecimal value = (BigDecimal) element;
            BigDecimalWrapper bigDecimalWrapper = this.evaluator;
            BigDecimalWrapper.validateOperand(bigDecimalWrapper, value);
            if (max == null || value.compareTo(max) > 0) {
                max = value;
            }
        }
        return max;
    }
}
