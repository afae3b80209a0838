/*
 * Formats float values in one of two modes. The no-argument constructor uses a fixed grouping
 * format and blanks values below 1. The int constructor builds a pattern with that many fraction
 * digits and formats every value.
 */
package unnamed;

import java.text.DecimalFormat;

public final class DecimalValueFormatter extends ValueFormatter {
    public final int mode;
    public DecimalFormat format;

    public DecimalValueFormatter() {
        this.mode = 0;
        SuggestionManager.instance.getClass();
        this.format = FormatUtils.createDecimalFormat("#,###");
    }

    @Override
    public final String formatValue(float f) {
        switch (this.mode) {
            case 0:
                // In mode 0, values under 1, including 0 and negatives, print as an empty string.
                if (f >= 1.0f) {
                    String format = this.format.format(f);
                    Intrinsics.checkNotNullExpressionValue(format, "format(...)");
                    return format;
                }
                return "";
            default:
                return this.format.format(f);
        }
    }

    public void setDecimalPlaces(int i) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i2 = 0; i2 < i; i2++) {
            if (i2 == 0) {
                stringBuffer.append(".");
            }
            stringBuffer.append("0");
        }
        // For i = 2 the suffix is ".00", giving "###,###,###,##0.00", so 1234.5 prints as
        // "1,234.50"; a zero or negative i leaves no fraction part.
        this.format = new DecimalFormat("###,###,###,##0" + stringBuffer.toString());
    }

    public DecimalValueFormatter(int i) {
        this.mode = 1;
        setDecimalPlaces(i);
    }
}
