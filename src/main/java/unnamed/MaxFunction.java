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
        BigDecimal bigDecimal = null;
        int i = 0;
        while (i < size) {
            Object obj = arrayList.get(i);
            i++;
            BigDecimal bigDecimal2 = (BigDecimal) obj;
            BigDecimalWrapper bigDecimalWrapper = this.evaluator;
            BigDecimalWrapper.validateOperand(bigDecimalWrapper, bigDecimal2);
            if (bigDecimal == null || bigDecimal2.compareTo(bigDecimal) > 0) {
                bigDecimal = bigDecimal2;
            }
        }
        return bigDecimal;
    }
}
