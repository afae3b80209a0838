/*
 * Callback that receives the heap it was put in (null when taken out) and, separately, its index there.
 */
package unnamed;

public interface ItemSelectionCallback {
    void onSelected(IndexedHeap<?> item);

    void setIndex(int index);
}
