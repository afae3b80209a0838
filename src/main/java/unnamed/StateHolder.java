/*
 * Holds a single mutable int through the ValueHolder interface.
 */
package unnamed;

public final class StateHolder implements ValueHolder {

    public int value;
}
