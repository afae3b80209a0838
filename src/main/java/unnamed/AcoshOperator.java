/*
 * Implements the ACOSH function of one argument for a BigDecimal expression evaluator, rejecting
 * inputs below 1.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class AcoshOperator extends BigDecimalWrapper.MathFunction {
   public final BigDecimalWrapper calculator;

   public AcoshOperator(BigDecimalWrapper calculator) {
      super("ACOSH", 1, 0);
      this.calculator = calculator;
   }

   @Override
   public final BigDecimal evaluate(ArrayList args) {
      BigDecimal first = (BigDecimal)args.get(0);
      BigDecimalWrapper wrapper = this.calculator;
      BigDecimalWrapper.checkArgument(wrapper, first);
      // Values below 1 throw ExpressionException. Exactly 1 is allowed and gives ln(1 + 0), which
      // is 0.
      if(Double.compare(((BigDecimal)args.get(0)).doubleValue(), 1.0D) < 0) {
         throw new BigDecimalWrapper.ExpressionException("Number must be x >= 1");
      } else {
         // acosh(x) = ln(x + sqrt(x^2 - 1))
         double value = ((BigDecimal)args.get(0)).doubleValue();
         // The math is done in double, so precision is limited to double even when mathContext
         // asks for more digits. For example, x = 2 gives ln(2 + 1.7320508), about 1.3169579.
         double squared = Math.pow(((BigDecimal)args.get(0)).doubleValue(), 2.0D);
         double result = Math.log(Math.sqrt(squared - 1.0D) + value);
         // The double result is rounded to the calculator's mathContext when it is turned into a
         // BigDecimal.
         return new BigDecimal(result, this.calculator.mathContext);
      }
   }
}
