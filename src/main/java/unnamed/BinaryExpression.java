/*
 * Abstract base for two-operand decimal operations: the constructor stores label, index and flag,
 * and merge combines two constants lazily through calculate.
 */
package unnamed;

import java.math.BigDecimal;

public abstract class BinaryExpression extends BaseEntry implements DecimalOperation {
    public BinaryExpression(String name, int id, boolean needInternet) {
        this.label = name;
        this.index = id;
        this.enabled = needInternet;
    }

    @Override
    public BigDecimalWrapper.Constant merge(BigDecimalWrapper.Constant first, BigDecimalWrapper.Constant second) {
        // Nothing is cached; each getValue call reads both operands again and recomputes, so
        // changes in the operands show up in the result.
        return new BigDecimalWrapper.Constant() {
            @Override
            public BigDecimal getValue() {
                BigDecimal value = first.getValue();
                BigDecimal other = second.getValue();
                return BinaryExpression.this.calculate(value, other);
            }
        };
    }

    public BinaryExpression() {
    }
}
