// Kotlin list helpers under the short name some files call: N = sortWith (in-place sort with a comparator).
package unnamed;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ch {
    private ch() {
    }

    /** Sorts list in place in the order comparator gives. */
    public static <T> void N(List<T> list, Comparator<? super T> comparator) {
        CollectionsKt.sortWith(list, comparator);
    }
}
