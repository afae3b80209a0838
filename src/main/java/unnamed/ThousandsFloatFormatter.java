/*
 * Formats chart values with the DecimalFormat pattern #,###, which groups thousands and drops the
 * fraction, so 1234.6f becomes 1,235 where the grouping separator is a comma.
 */
package unnamed;

import java.text.DecimalFormat;

import kotlin.jvm.internal.Intrinsics;

public final class ThousandsFloatFormatter extends ValueFormatter {
    public final DecimalFormat formatter;
    public int mode;

    public ThousandsFloatFormatter() {
        String pattern = "#,###";
        this.formatter = FormatUtils.createDecimalFormat(pattern);
    }

    @Override
    public final String getFormattedValue(float value) {
        // Two mode and value pairs give an empty label instead of a number.
        if ((this.mode == 1001 && value == 11.0f) || (this.mode == 1010 && value == 0.0f)) {
            return "";
        }
        String format = this.formatter.format(value);
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }
}
