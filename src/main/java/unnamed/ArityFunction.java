/*
 * Function that also exposes an int through getArity.
 */
package unnamed;

public interface ArityFunction<R> extends Function<R> {
    int getArity();
}
