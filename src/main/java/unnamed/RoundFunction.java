/*
 * Implements ROUND(value, places) by setting the value's scale to the second argument, truncated
 * to int, using the calculator's rounding mode. For example, with HALF_UP, ROUND(2.345, 2) gives
 * 2.35, ROUND(1250, -2) gives 1.3E+3, and a places value of 2.7 acts as 2.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class RoundFunction extends BigDecimalWrapper.MathFunction {
   public final BigDecimalWrapper calculator;

   public RoundFunction(BigDecimalWrapper calculator) {
      super("ROUND", 2, 0);
      this.calculator = calculator;
   }

   @Override
   public final BigDecimal evaluate(ArrayList args) {
      BigDecimal value = (BigDecimal)args.get(0);
      BigDecimal precision = (BigDecimal)args.get(1);
      BigDecimalWrapper calculator = this.calculator;
      BigDecimalWrapper.validateArguments(calculator, value, precision);
      return ((BigDecimal)args.get(0)).setScale(((BigDecimal)args.get(1)).intValue(), calculator.mathContext.getRoundingMode());
   }
}
