/*
 * Registers ACOS, taking one argument, for the BigDecimal expression calculator. The result is in
 * degrees, computed in double precision and rounded with the calculator's MathContext.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class ArccosFunction extends BigDecimalWrapper.MathFunction {
   public final BigDecimalWrapper calculator;

   public ArccosFunction(BigDecimalWrapper calculator) {
      super("ACOS", 1, 0);
      this.calculator = calculator;
   }

   @Override
   public final BigDecimal evaluate(ArrayList args) {
      BigDecimal value = (BigDecimal)args.get(0);
      BigDecimalWrapper calculator = this.calculator;
      BigDecimalWrapper.validateArgument(calculator, value);
      // For example, 0.5 gives about 1.0472 radians, or 60 degrees. An argument outside -1 to 1
      // makes Math.acos return NaN, which the BigDecimal constructor rejects with
      // NumberFormatException.
      double degrees = Math.toDegrees(Math.acos(((BigDecimal)args.get(0)).doubleValue()));
      return new BigDecimal(degrees, calculator.mathContext);
   }
}
