/*
 * Generic contract for creating arrays of T, reporting a size and a name, and finding a value's
 * index.
 */
package unnamed;

public interface TypedArrayCodec<T> {
    T newArray(int size);

    int size();

    String name();

    int indexOf(T value);
}
