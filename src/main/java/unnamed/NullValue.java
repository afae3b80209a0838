/*
 * Constant implementation whose value is always null.
 */
package unnamed;

import java.math.BigDecimal;

public final class NullValue implements BigDecimalWrapper.Constant {

    @Override
    public BigDecimal getValue() {
        return null;
    }
}
