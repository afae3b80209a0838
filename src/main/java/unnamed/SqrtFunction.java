/*
 * Computes SQRT with integers. The argument is shifted left by twice the working precision in
 * decimal places, Newton's method finds the integer square root, and the result is read back with
 * a scale equal to the precision. Zero returns 0, and a negative argument throws.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;

public final class SqrtFunction extends BigDecimalWrapper.MathFunction {
    public final BigDecimalWrapper owner;

    public SqrtFunction(BigDecimalWrapper owner) {
        super("SQRT", 1, 0);
        this.owner = owner;
    }

    @Override
    public final BigDecimal evaluate(ArrayList arguments) {
        BigDecimal argument = (BigDecimal) arguments.get(0);
        BigDecimalWrapper.assertOperandNotNull(this.owner, argument);
        argument = (BigDecimal) arguments.get(0);
        // Returning here also stops the Newton step below from dividing by a zero guess.
        if (argument.compareTo(BigDecimal.ZERO) == 0) {
            return new BigDecimal(0);
        } else {
            if (argument.signum() < 0) {
                throw new BigDecimalWrapper.EvaluationException("Argument to SQRT() function must not be negative");
            } else {
                argument = argument.movePointRight(this.owner.mathContext.getPrecision() << 1);
                BigInteger scaled = argument.toBigInteger();
                // Shifting right by half the bit length gives a starting guess near the root.
                BigInteger guess = scaled.shiftRight(scaled.bitLength() + 1 >> 1).max(BigInteger.ONE);

                // Newton iteration on the scaled integer until the estimate settles
                while(true) {
                    BigInteger next = guess.add(scaled.divide(guess)).shiftRight(1);
                    Thread.yield();
                    BigInteger difference = next.subtract(guess).abs();
                    // For example, 2 at precision 2 becomes 20000. The guesses run 78, 167, 143,
                    // 141 and 141, and the final 141 at scale 2 gives 1.41.
                    if (difference.compareTo(BigInteger.ZERO) == 0 || difference.compareTo(BigInteger.ONE) == 0) {
                        return new BigDecimal(next, this.owner.mathContext.getPrecision());
                    }

                    guess = next;
                }
            }
        }
    }
}
