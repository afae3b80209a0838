/*
 * Turns a hex literal token into a BigDecimal constant rounded to the wrapper's MathContext.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;

public final class HexLiteral implements BigDecimalWrapper.Constant {
    public final BigDecimalWrapper wrapper;
    public final BigDecimalWrapper.Token token;

    public HexLiteral(BigDecimalWrapper bigDecimalWrapper, BigDecimalWrapper.Token token) {
        this.wrapper = bigDecimalWrapper;
        this.token = token;
    }

    // Parses the token text after its two-character prefix as a base-16 number
    @Override
    public final BigDecimal getValue() {
        String str = this.token.text;
        // For token text "0x1F" the digits "1F" parse to 31; text of only two characters leaves an
        // empty digit string, which BigInteger rejects with NumberFormatException.
        return new BigDecimal(new BigInteger(str.substring(2, str.length()), 16), this.wrapper.mathContext);
    }
}
