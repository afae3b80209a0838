// Static list helpers: in-place sorts by the items' natural order (compareTo), under the names their callers use.
package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * sort, arrange and sortItems all order the list in place by the items' own compareTo; a list of 0
 * or 1 items is left as it is.
 */
public final class Collections2 {
    private Collections2() {
    }

    public static <T extends Comparable<? super T>> void sort(List<T> list) {
        if (list.size() > 1) {
            Collections.sort(list);
        }
    }

    public static <T extends Comparable<? super T>> void arrange(List<T> list) {
        sort(list);
    }

    public static <T extends Comparable<? super T>> void sortItems(List<T> list) {
        sort(list);
    }
}
