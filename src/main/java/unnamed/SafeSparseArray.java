/*
 * Index-addressed storage backed by an AtomicReferenceArray. get returns null past the end. set
 * grows the array to max(index + 1, 2 × length), copies the old slots and publishes the new array
 * through the volatile field. For example, length 4 with set(9) gives size 10, while set(5) gives
 * size 8.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SafeSparseArray<T> {
    private volatile AtomicReferenceArray<T> array;

    public SafeSparseArray(int size) {
        array = new AtomicReferenceArray<T>(size);
    }

    public int size() {
        return array.length();
    }

    public T get(int index) {
        AtomicReferenceArray<T> currentList = array;
        return index < currentList.length() ? currentList.get(index) : null;
    }

    public void set(int index, Scheduler.Worker element) {
        AtomicReferenceArray<T> currentList = array;
        int length = currentList.length();
        if (index < length) {
            currentList.set(index, (T) element);
            return;
        }

        int newSize = Math.max(index + 1, length * 2);
        AtomicReferenceArray<T> newList = new AtomicReferenceArray<>(newSize);

        for (int i = 0; i < length; i++) {
            newList.set(i, currentList.get(i));
        }

        newList.set(index, (T) element);
        array = newList;
    }

}
