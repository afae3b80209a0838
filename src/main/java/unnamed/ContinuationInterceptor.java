/*
 * A coroutine context element that wraps continuations and later releases them, found in a context
 * through Key.Instance.
 */
package unnamed;

public interface ContinuationInterceptor extends CoroutineContext.Element {

    public static final class Key implements CoroutineContext.Key<ContinuationInterceptor> {
        /**
         * A single shared key, so lookups by identity always find the same element.
         */
        public static final Key Instance = new Key();
    }

    <T> Continuation3<T> interceptContinuation(Continuation3<? super T> continuation);

    void releaseInterceptedContinuation(Continuation3<?> continuation);
}
