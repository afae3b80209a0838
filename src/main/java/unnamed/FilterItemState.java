/*
 * Mutable holder that adds a single int value to BaseState.
 */
package unnamed;

public final class FilterItemState extends BaseState {
    public int value;
}
