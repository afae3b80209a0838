/*
 * Wheel adapter that offers every integer from start to end inclusive, each printed with at least
 * two digits.
 */
package unnamed;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;

public final class NumberRangeAdapter extends WheelTextAdapter {
    public final int start;

    public final int end;

    public final Object zeroPadder;

    public int cachedCount;

    public NumberRangeAdapter(BaseActionBarActivity activity, int start, int end) {
        super(activity);

        this.zeroPadder = new Object();
        this.start = start;
        this.end = end;

        this.registerDataSetObserver(new InvalidationObserver(this));
    }

    @Override
    public final CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            int value = start + index;

            // zeroPadder is final and set in the constructor, so the padded form always applies: 5
            // becomes "05", 123 stays "123".
            if (zeroPadder != null)
                return String.format("%02d", value);
            else
                return Integer.toString(value);
        }
        return null;
    }

    @Override
    public final int getItemsCount() {
        int cache = cachedCount;
        if (cache > 0) {
            return cache;
        }

        // Computes end - start + 1 with exact arithmetic and throws ArithmeticException on
        // overflow. Only a positive count is cached, so end < start is recomputed on every call.
        // Example: 0 to 59 gives 60.
        int endInclusive = Math.addExact(Math.addExact(this.end, Math.negateExact(this.start)), 1);
        this.cachedCount = endInclusive;
        return endInclusive;
    }
}
