/*
 * Formula IF function: its first argument chooses between the second and the third.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class IfFunction extends BigDecimalWrapper.FormulaFunction {
    public final BigDecimalWrapper evaluator;

    public IfFunction(BigDecimalWrapper bigDecimalWrapper) {
        super("IF", 3, 0);
        this.evaluator = bigDecimalWrapper;
    }

    @Override
    public BigDecimalWrapper.Constant createItem(ArrayList arrayList) {
        BigDecimal value = ((BigDecimalWrapper.Constant) arrayList.get(0)).getValue();
        BigDecimalWrapper.recordValue(this.evaluator, value);
        // The arguments arrive already evaluated, and the condition is tested with compareTo. So
        // IF(0.00, 1, 2) gives 2 and IF(-3, 1, 2) gives 1. The condition value is also passed to
        // recordValue.
        return (BigDecimalWrapper.Constant) arrayList.get(value.compareTo(BigDecimal.ZERO) != 0 ? 1 : 2);
    }
}
