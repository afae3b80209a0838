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

    public ComparatorAdapter(Function2 function2, int i) {
        this.mode = i;
        this.comparison = function2;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int i = this.mode;
        Function2 function2 = this.comparison;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(function2, "$tmp0");
                // The function must return a Number, otherwise a ClassCastException is thrown; a
                // Long or Double result is truncated by intValue.
                return ((Number) function2.invoke(obj, obj2)).intValue();
            default:
                int i2 = ListCountryActivity.FIRST_INDEX;
                Intrinsics.checkNotNullParameter(function2, "$tmp0");
                return ((Number) function2.invoke(obj, obj2)).intValue();
        }
    }
}
