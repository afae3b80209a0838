// Marker for an object that carries a current value (an animation step's numbers, a flow's value); it has no members.
package unnamed;

public interface ValueHolder<T> {
}
