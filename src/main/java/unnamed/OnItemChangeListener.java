/*
 * Single-method callback that receives a SegmentBase and an int argument.
 */
package unnamed;

public interface OnItemChangeListener {
    void onItemChanged(SegmentBase<?> segmentBase, int i);
}
