// Base of the chart value formatters: getLabel turns an axis or data value into its label text.
package unnamed;

public abstract class LabelFormatter {
    public abstract String getLabel(float value);
}
