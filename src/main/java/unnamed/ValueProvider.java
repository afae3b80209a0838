/*
 * Adds nothing to ValueSource; it only gives it a narrower type name.
 */
package unnamed;

public interface ValueProvider<V extends Object> extends ValueSource<V> {
}
