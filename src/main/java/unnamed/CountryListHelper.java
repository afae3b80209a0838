// Static list helpers used after lists are loaded: in-place sorts by the items' natural order (compareTo) and an in-place reversal.
package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Every sort here orders the list in place by the items' own compareTo (countries and settings by
 * their English label, general items by their compare name, and so on). The names only say which
 * list a caller sorts; they all do the same. A list of 0 or 1 items is left as it is.
 */
public final class CountryListHelper {
    private CountryListHelper() {
    }

    public static <T extends Comparable<? super T>> void sort(List<T> list) {
        if (list.size() > 1) {
            Collections.sort(list);
        }
    }

    /**
     * Orders a freshly loaded country or history list before it is shown.
     */
    public static <T extends Comparable<? super T>> void prepareList(List<T> list) {
        sort(list);
    }

    public static <T extends Comparable<? super T>> void sortList(List<T> list) {
        sort(list);
    }

    public static <T extends Comparable<? super T>> void sortByName(List<T> list) {
        sort(list);
    }

    public static <T extends Comparable<? super T>> void sortCountries(List<T> list) {
        sort(list);
    }

    public static <T extends Comparable<? super T>> void sortAlarms(List<T> list) {
        sort(list);
    }

    /**
     * Reverses the order of the list in place: [a, b, c] becomes [c, b, a].
     */
    public static void reverse(List<?> list) {
        Collections.reverse(list);
    }
}
