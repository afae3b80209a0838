// Kotlin list builders under the short names some files call: J = listOf, K = arrayListOf (both from an array of elements).
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class yg {
    private yg() {
    }

    /** A read-only list of the elements, in order. */
    @SafeVarargs
    public static <T> List<T> J(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    /** A new, modifiable ArrayList holding the elements, in order. */
    @SafeVarargs
    public static <T> ArrayList<T> K(T... elements) {
        return CollectionsKt.arrayListOf(elements);
    }
}
