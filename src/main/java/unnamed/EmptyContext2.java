/*
 * Singleton coroutine context element that is also its own key. get returns it only for that key,
 * fold calls the function once with it, and minusKey uses the shared Element default.
 */
package unnamed;

public final class EmptyContext2 implements CoroutineContext.Element, CoroutineContext.Key<EmptyContext2> {
    public static final EmptyContext2 INSTANCE = new EmptyContext2();

    @Override
    public final <R> R fold(R r, Function2<? super R, ? super CoroutineContext.Element, ? extends R> binaryFunction) {
        return binaryFunction.invoke(r, this);
    }

    @Override
    public final <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        if (Intrinsics.areEqual(this, key)) {
            return (E) this;
        }
        return null;
    }

    @Override
    public final CoroutineContext.Key<?> getKey() {
        return this;
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        return CoroutineContext.Element.a_2.a(this, key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        // Adding the empty context keeps this element; any other context is folded onto this one
        // with CoroutineContextFold.
        return coroutineContext == EmptyCoroutineContext.INSTANCE ? this : (CoroutineContext) coroutineContext.fold(this, CoroutineContextFold.INSTANCE);
    }
}
