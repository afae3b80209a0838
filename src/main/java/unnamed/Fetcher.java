/*
 * Coroutine context element that receives a loaded object and produces a string key for a given
 * context.
 */
package unnamed;

public interface Fetcher<S> extends CoroutineContext.Element {
    void onLoaded(Object obj);

    String getKey2(CoroutineContext key);
}
