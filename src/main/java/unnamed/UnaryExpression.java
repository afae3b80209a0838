/*
 * Adapts a one-operand operator to the binary-operator base. Subclasses supply compute, and both
 * evaluation paths pass it only the left operand. Both paths reject any right operand with
 * OperandException.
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
            throw new Expression.OperandException("Did not expect a second parameter for unary operator");
        }
        return compute(left);
    }

    @Override
    public final Expression.Constant merge(final Expression.Constant leftExpr, Expression.Constant rightExpr) {
        if (rightExpr != null) {
            throw new Expression.OperandException("Did not expect a second parameter for unary operator");
        }
        // The returned constant is lazy: every value() call re-reads leftExpr and recomputes, with
        // nothing cached, while the right-operand check happens now, at merge time.
        return new Expression.Constant(){

            @Override
            public final BigDecimal value() {
                BigDecimal v = leftExpr.value();
                return compute(v);
            }
        };
    }

}
