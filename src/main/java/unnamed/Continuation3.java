package unnamed;

/**
 * Minimal continuation contract: read its context, then resume it with a result object.
 */
public interface Continuation3<T> {
    CoroutineContext getContext();

    void resumeWith(Object obj);
}
