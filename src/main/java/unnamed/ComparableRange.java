/*
 * Range over a comparable type, given by a start and an inclusive end.
 */
package unnamed;

public interface ComparableRange<T extends Comparable<? super T>> {
    T getStart();
    T getEndInclusive();
}
