/*
 * Mutable holder for one selected index, starting at -1 until a position is set.
 */
package unnamed;

public final class SelectedPosition {
    public int position = -1;
}
