// A formatter for the values (and percentages) a pie data set draws on its slices.
package unnamed;

public abstract class DataValueFormatter extends ValueFormatter {
}
