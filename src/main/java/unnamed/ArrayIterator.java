/*
 * Iterates over the given array from index 0 to its end without copying it, and rejects a null
 * array at construction; removal is not supported.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ArrayIterator<T> implements Iterator<T>, MappedMarker {

    public final T[] array;

    public int index;

    public ArrayIterator(T[] array) {
        Intrinsics.checkNotNullParameter(array, "array");
        this.array = array;
    }

    @Override
    public final boolean hasNext() {
        return index < array.length;
    }

    @Override
    public final T next() {
        try {
            // Reading past the end raises ArrayIndexOutOfBoundsException, which is turned into the
            // NoSuchElementException that Iterator callers expect.
            final var result = array[index++];
            return result;
        } catch (ArrayIndexOutOfBoundsException e) {
            index--;
            throw new NoSuchElementException(e.getMessage());
        }
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
