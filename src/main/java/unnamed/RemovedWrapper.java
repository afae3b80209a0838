/*
 * Holds a ListNode to mark it as removed; toString renders it as Removed[node].
 */
package unnamed;

public final class RemovedWrapper {
    public final ListNode item;

    public RemovedWrapper(final ListNode item) {
        this.item = item;
    }

    @Override
    public String toString() {
        return "Removed[" + this.item + "]";
    }
}
