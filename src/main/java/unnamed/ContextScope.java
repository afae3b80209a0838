/*
 * Wraps one coroutine context as a scope holder; the context is fixed at construction, returned as
 * is, and shown by toString.
 */
package unnamed;

public final class ContextScope implements CoroutineContextHolder {
    public final CoroutineContext context;

    @Override
    public CoroutineContext getCoroutineContext() {
        return context;
    }

    public ContextScope(CoroutineContext context) {
        this.context = context;
    }

    @Override
    public String toString() {
        return "CoroutineScope(coroutineContext=" + context + ")";
    }
}
