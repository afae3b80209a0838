// Base of the app's chart label formatters: an axis label goes through formatLabel, then formatValue, then getFormattedValue, so a subclass overrides whichever step it needs.
package unnamed;

public abstract class ValueFormatter extends EntryValueFormatter {
    public String formatValue(float value) {
        return getFormattedValue(value);
    }

    public String formatLabel(float value) {
        return formatValue(value);
    }

    @Override
    public String getLabel(float value) {
        return formatLabel(value);
    }
}
