// Base of the chart value formatters: b turns an axis or data value into its label text.
package unnamed;

public abstract class sw0 {
    public abstract String b(float value);
}
