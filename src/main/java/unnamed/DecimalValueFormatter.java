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
    public final String formatValue(float value) {
        switch (this.mode) {
            case 0:
                // In mode 0, values under 1, including 0 and negatives, print as an empty string.
                if (value >= 1.0f) {
                    String format = this.format.format(value);
                    Intrinsics.checkNotNullExpressionValue(format, "format(...)");
                    return format;
                }
                return "";
            default:
                return this.format.format(value);
        }
    }

    public void setDecimalPlaces(int decimalPlaces) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int index = 0; index < decimalPlaces; index++) {
            if (index == 0) {
                stringBuffer.append(".");
            }
            stringBuffer.append("0");
        }
        // For decimalPlaces = 2 the suffix is ".00", giving "###,###,###,##0.00", so 1234.5 prints as
        // "1,234.50"; a zero or negative decimalPlaces leaves no fraction part.
        this.format = new DecimalFormat("###,###,###,##0" + stringBuffer.toString());
    }

    public DecimalValueFormatter(int decimalPlaces) {
        this.mode = 1;
        setDecimalPlaces(decimalPlaces);
    }
}
