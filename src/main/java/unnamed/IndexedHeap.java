/*
 * A binary min-heap of scheduled tasks in which each task stores its own array slot, so it can be
 * removed from the middle in logarithmic time. add attaches the task to this queue, doubles the
 * array when full, appends the task and sifts it up. removeAt swaps the target with the last
 * element, sifts the moved element up or down, then detaches and returns the target. swap keeps
 * every index field in step with its slot. peek and remove lock on the heap; add and removeAt do
 * not lock.
 */
package unnamed;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class IndexedHeap<T extends ItemSelectionCallback & Comparable<? super T>> {
    public T[] heap;
    private volatile int _size;

    /**
     * Every read and write of the size goes through this updater on the volatile field.
     */
    public static final AtomicIntegerFieldUpdater sizeUpdater =
            AtomicIntegerFieldUpdater.newUpdater(IndexedHeap.class, "_size");

    public final void add(TaskEventLoop.ScheduledTask item) {
        // The cast means this heap must be a TaskEventLoop.TaskQueue, or adding throws.
        item.onSelected((TaskEventLoop.TaskQueue) this);
        ItemSelectionCallback[] arr = this.heap;
        // The first add allocates four slots; a full array doubles, e.g. from 4 to 8.
        if (arr == null) {
            arr = new ItemSelectionCallback[4];
            this.heap = (T[]) arr;
        } else if (sizeUpdater.get(this) >= arr.length) {
            Object[] copy = Arrays.copyOf(arr, sizeUpdater.get(this) * 2);
            Intrinsics.checkNotNullExpressionValue(copy, "copyOf(this, newSize)");
            arr = (ItemSelectionCallback[]) copy;
            this.heap = (T[]) arr;
        }

        // Example: with size 3 the item goes into slot 3, size becomes 4, and siftUp compares it
        // with slot 1.
        int newSize = sizeUpdater.get(this);
        sizeUpdater.set(this, newSize + 1);
        arr[newSize] = item;
        item.index = newSize;
        this.siftUp(newSize);
    }

    public final T peek() {
        ItemSelectionCallback first;
        synchronized (this) {
            T[] arr = this.heap;
            // Null both before any add and when the heap is empty, since removeAt clears the freed
            // slot.
            first = (arr != null) ? arr[0] : null;
        }

        return (T) first;
    }

    public final void remove(TaskEventLoop.ScheduledTask item) {
        synchronized (this) {
            // A task with no heap is not in one, so removing it again does nothing.
            if (item.getHeap() != null) {
                this.removeAt(item.index);
            }

        }
    }

    public final T removeAt(int index) {
        T[] arr = this.heap;
        Intrinsics.checkNotNull(arr);
        // After the decrement, size is the slot of the last element.
        sizeUpdater.set(this, sizeUpdater.get(this) - 1);
        siftDone:
        {
            // When the target is already last, no reordering is needed.
            if (index < sizeUpdater.get(this)) {
                this.swap(index, sizeUpdater.get(this));
                // Parent of slot i is (i - 1) / 2, e.g. slot 5 has parent 2.
                int parentIndex = (index - 1) / 2;
                if (index > 0) {
                    T curItem = arr[index];
                    Intrinsics.checkNotNull(curItem);
                    Comparable comparable = (Comparable) curItem;

                    T parentItem = arr[parentIndex];
                    Intrinsics.checkNotNull(parentItem);
                    // moved element is smaller than its parent: sift it up instead of down
                    if (comparable.compareTo(parentItem) < 0) {
                        this.swap(index, parentIndex);
                        this.siftUp(parentIndex);
                        break siftDone;
                    }
                }

                while (true) {
                    // Children of slot i are 2i + 1 and 2i + 2, e.g. slot 1 has children 3 and 4.
                    int childIndex = index * 2;
                    int leftIndex = childIndex + 1;
                    if (leftIndex >= sizeUpdater.get(this)) {
                        break;
                    }

                    T[] tmpArr = this.heap;
                    Intrinsics.checkNotNull(tmpArr);
                    childIndex += 2;
                    if (childIndex < sizeUpdater.get(this)) {
                        T rightItem = tmpArr[childIndex];
                        Intrinsics.checkNotNull(rightItem);
                        Comparable rightComparable = (Comparable) rightItem;
                        T leftItem = tmpArr[leftIndex];
                        Intrinsics.checkNotNull(leftItem);
                        // Picks the smaller child, preferring the left one on ties, so the parent
                        // stays no greater than both.
                        if (rightComparable.compareTo(leftItem) >= 0) {
                            childIndex = leftIndex;
                        }
                    } else {
                        childIndex = leftIndex;
                    }

                    T curItem = tmpArr[index];
                    Intrinsics.checkNotNull(curItem);
                    Comparable curComparable = (Comparable) curItem;
                    T childItem = tmpArr[childIndex];
                    Intrinsics.checkNotNull(childItem);
                    if (curComparable.compareTo(childItem) <= 0) {
                        break;
                    }

                    this.swap(index, childIndex);
                    index = childIndex;
                }
            }
        }

        // The target now sits in the old last slot, so it is detached there and its slot cleared.
        T lastItem = arr[sizeUpdater.get(this)];
        Intrinsics.checkNotNull(lastItem);
        lastItem.onSelected(null);
        lastItem.setIndex(-1);
        arr[sizeUpdater.get(this)] = null;
        return lastItem;
    }

    public final void siftUp(int index) {
        int k = index;

        while (k > 0) {
            T[] arr = this.heap;
            Intrinsics.checkNotNull(arr);
            int parentIndex = (k - 1) / 2;
            T parentItem = arr[parentIndex];
            Intrinsics.checkNotNull(parentItem);
            T curItem = arr[k];
            Intrinsics.checkNotNull(curItem);

            // Equal keys do not swap, so sifting stops on ties.
            if (parentItem.compareTo(curItem) <= 0) {
                break;
            }

            this.swap(k, parentIndex);
            k = parentIndex;
        }

    }

    public final void swap(int i, int j) {
        T[] arr = this.heap;

        Intrinsics.checkNotNull(arr);
        T item = arr[j];
        Intrinsics.checkNotNull(item);
        T other = arr[i];
        Intrinsics.checkNotNull(other);
        arr[i] = (T) item;
        arr[j] = (T) other;
        // Both index fields are updated, because removeAt finds tasks through them.
        item.setIndex(i);
        other.setIndex(j);
    }
}
