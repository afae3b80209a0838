/*
 * Provides static list helpers that check their argument for null first.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListUtilsKt extends SessionHolder {
    public static final <T> int lastIndex(List<? extends T> list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        // An empty list gives -1.
        return list.size() - 1;
    }

    public static final IntRange indices(List<?> list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        // An empty list gives the range 0 to -1, which has no elements.
        return new IntRange(0, list.size() - 1, 1);
    }

    public static final <T> List<T> listOf(T... elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        // A non-empty result from Arrays.asList has a fixed size and writes through to the array;
        // an empty call returns the shared EmptyList.INSTANCE.
        return elements.length > 0 ? Arrays.asList(elements) : EmptyList.INSTANCE;
    }

    public static final <T> ArrayList<T> arrayListOf(T... elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        if (elements.length == 0) {
            return new ArrayList<>();
        }
        // The elements are copied into a new, growable ArrayList, so later changes do not touch
        // the given array.
        return new ArrayList<>(new ArrayAsCollection(elements, true));
    }
}
