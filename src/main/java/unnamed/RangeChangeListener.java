package unnamed;

/**
 * Callback that receives the first and last positions of a range that has changed.
 */
public interface RangeChangeListener {
    void onRangeChanged(int first, int last);
}
