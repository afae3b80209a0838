/*
 * Serializable singleton CoroutineContext with no elements. fold returns the initial value
 * untouched, get always returns null and minusKey returns itself. plus returns the other context,
 * so this context is the identity when contexts are combined.
 */
package unnamed;

import java.io.Serializable;

public final class EmptyContext implements CoroutineContext, Serializable {
    public static final EmptyContext INSTANCE = new EmptyContext();

    @Override
    public <R> R fold(final R initialVal, final BinaryFunction<? super R, ? super Element, ? extends R> operation) {
        Intrinsics.checkNotNullParameter(operation, "operation");
        return initialVal;
    }

    @Override
    public <E extends CoroutineContext.Element> E get(final Key<E> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return null;
    }

    @Override
    public int hashCode() {
        // A constant hash fits a context that holds no state.
        return 0;
    }

    @Override
    public CoroutineContext minusKey(final Key<?> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return this;
    }

    @Override
    public CoroutineContext plus(final CoroutineContext coroutineContext) {
        Intrinsics.checkNotNullParameter(coroutineContext, "context");
        // For example, INSTANCE plus ctx gives back ctx itself, with no new combined object.
        return coroutineContext;
    }

    @Override
    public String toString() {
        return "EmptyCoroutineContext";
    }
}
