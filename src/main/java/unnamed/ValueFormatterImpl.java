/*
 * Formats chart values with a DecimalFormat plus a suffix. Before formatting, a value that matches
 * a point in points is replaced by that point's end value.
 */
package unnamed;

import java.text.DecimalFormat;
import java.util.ArrayList;

public final class ValueFormatterImpl extends ValueFormatter {
    public final DecimalFormat format;
    public final ArrayList points;
    public final Measurement lookupKey = new Measurement();
    public String suffix = "";

    @Override // unnamed.ValueFormatter
    public final String getFormattedValue(float v) {
        // The single reused lookupKey is filled with v so that indexOf, which relies on
        // Measurement.equals, can find a matching point. On a hit, that point's end is formatted
        // instead of v; on a miss, v itself is formatted.
        this.lookupKey.start = v;
        ArrayList arrayList = this.points;
        int indexOf = arrayList.indexOf(this.lookupKey);
        if (indexOf >= 0) {
            v = ((Measurement) arrayList.get(indexOf)).end;
        }
        return DialogUtils.appendSuffix(this.format.format(v), this.suffix);
    }

    public ValueFormatterImpl(String pattern, ArrayList points) {
        this.points = points;
        SuggestionManager.instance.getClass();
        this.format = FormatUtils.createDecimalFormat(pattern);
    }

    /**
     * This constructor uses the integer pattern "#" and the "%" suffix.
     */
    public ValueFormatterImpl(ArrayList arrayList) {
        this.points = arrayList;
        this.suffix = "%";
        SuggestionManager.instance.getClass();
        this.format = FormatUtils.createDecimalFormat("#");
    }
}
