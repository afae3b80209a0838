/*
 * Tests whether two objects match each other; the type parameter R is not used by the method.
 */
package unnamed;

public interface PairMatcher<R> {
    boolean matches(Object a, Object b);
}
