/*
 * Pairs a throwable with a coroutine context and sends every context operation (fold, get,
 * minusKey, plus) to the wrapped context. It therefore acts exactly like that context while
 * carrying the throwable with it.
 */
package unnamed;

public final class ThrowableCoroutineContext implements CoroutineContext {
    public final CoroutineContext context;
    /**
     * Only stored here; none of the methods below read it.
     */
    public final Throwable throwable;

    public ThrowableCoroutineContext(CoroutineContext coroutineContext, Throwable th) {
        this.throwable = th;
        this.context = coroutineContext;
    }

    @Override
    public final <R> R fold(R obj, BinaryFunction<? super R, ? super CoroutineContext.Element, ? extends R> binaryFunction) {
        return this.context.fold(obj, binaryFunction);
    }

    @Override
    public final <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        return this.context.get(key);
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        return this.context.minusKey(key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        return this.context.plus(coroutineContext);
    }
}
