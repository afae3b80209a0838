/*
 * Combiner that computes a BigDecimal result from a price and a discount.
 */
package unnamed;

import java.math.BigDecimal;

public interface DecimalOperation extends Combiner
{
    BigDecimal calculate(BigDecimal price, BigDecimal discount);
}
