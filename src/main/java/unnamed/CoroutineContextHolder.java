/*
 * Anything that can supply a CoroutineContext implements this single getter.
 */
package unnamed;

public interface CoroutineContextHolder {
    CoroutineContext getCoroutineContext();
}
