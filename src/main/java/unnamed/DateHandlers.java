// Callback types for date pickers: DateSetHandler receives the day the user picked.
package unnamed;

public final class DateHandlers {
    private DateHandlers() {
    }

    /**
     * Told the picked date; monthOfYear counts from 0 like Calendar.MONTH.
     */
    public interface DateSetHandler {
        void onDateSet(int year, int monthOfYear, int dayOfMonth);
    }
}
