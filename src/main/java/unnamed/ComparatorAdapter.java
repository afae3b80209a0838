/*
 * Comparator that delegates to a two-argument function and reads its result as an int; both modes
 * return the same result for the same pair.
 */
package unnamed;

import com.gardatix.dho.mbr.activity.ListCountryActivity;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;

public final class ComparatorAdapter implements Comparator {
    public final int mode;
    public final Function2 comparison;

    public ComparatorAdapter(Function2 comparison, int mode) {
        this.mode = mode;
        this.comparison = comparison;
    }

    @Override
    public final int compare(Object first, Object second) {
        int mode = this.mode;
        Function2 comparison = this.comparison;
        switch (mode) {
            case 0:
                Intrinsics.checkNotNullParameter(comparison, "$tmp0");
                // The function must return a Number, otherwise a ClassCastException is thrown; a
                // Long or Double result is truncated by intValue.
                return ((Number) comparison.invoke(first, second)).intValue();
            default:
                int i2 = ListCountryActivity.FIRST_INDEX;
                Intrinsics.checkNotNullParameter(comparison, "$tmp0");
                return ((Number) comparison.invoke(first, second)).intValue();
        }
    }
}
