/*
 * Binary multiplication operator for BigDecimal expressions: it passes "*", 30 and true to the
 * base operator, checks both operands against the shared wrapper, then multiplies them.
 */
package unnamed;

import java.math.BigDecimal;

/**
 * 乘法
 */
public final class MultiplyOperator extends BigDecimalWrapper.BinaryOperator {
    public final BigDecimalWrapper mathContext;

    public MultiplyOperator(BigDecimalWrapper mathContext) {
        super("*", 30, true);
        this.mathContext = mathContext;
    }

    @Override
    public final BigDecimal calculate(BigDecimal contextA, BigDecimal contextB) {
        BigDecimalWrapper mathContext = MultiplyOperator.this.mathContext;
        BigDecimalWrapper.checkOperands(mathContext, contextA, contextB);
        // The product is rounded with the wrapper's MathContext, so its precision and rounding
        // mode apply to every result.
        return contextA.multiply(contextB, mathContext.mathContext);
    }
}
