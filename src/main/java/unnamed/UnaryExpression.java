/*
 * Adapts a one-operand operator to the binary-operator base. Subclasses supply compute, and both
 * evaluation paths pass it only the left operand. Both paths reject any right operand with
 * ExpressionException.
 */
package unnamed;

import java.math.BigDecimal;

public abstract class UnaryExpression extends BinaryExpression {
    public UnaryExpression(String op, int precedence, boolean leftAssoc) {
        super(op, precedence, leftAssoc);
    }

    public abstract BigDecimal compute(BigDecimal value);

    @Override
    public final BigDecimal calculate(BigDecimal left, BigDecimal right) {
        if (right != null) {
            throw new BigDecimalWrapper.ExpressionException("Did not expect a second parameter for unary operator");
        }
        return compute(left);
    }

    @Override
    public final BigDecimalWrapper.Constant merge(final BigDecimalWrapper.Constant leftExpr, BigDecimalWrapper.Constant rightExpr) {
        if (rightExpr != null) {
            throw new BigDecimalWrapper.ExpressionException("Did not expect a second parameter for unary operator");
        }
        // The returned constant is lazy: every getValue() call re-reads leftExpr and recomputes, with
        // nothing cached, while the right-operand check happens now, at merge time.
        return new BigDecimalWrapper.Constant(){

            @Override
            public final BigDecimal getValue() {
                BigDecimal v = leftExpr.getValue();
                return compute(v);
            }
        };
    }

}
