/*
 * A fold step that adds one element to a coroutine context. It replaces any element with the same
 * key and keeps a ContinuationInterceptor at the end of the combined chain; INSTANCE is the single
 * shared copy.
 */
package unnamed;

public final class CoroutineContextFold extends Lambda implements Function2 {
    public static final CoroutineContextFold INSTANCE = new CoroutineContextFold(2);

    @Override
    public Object invoke(Object obj, Object obj2) {
        CoroutineContext context = (CoroutineContext) obj;
        CoroutineContext.Element element = (CoroutineContext.Element) obj2;
        Intrinsics.checkNotNullParameter(context, "acc");
        Intrinsics.checkNotNullParameter(element, "element");
        // Removing the key first is what lets a new element replace an old one with the same key.
        CoroutineContext minusKey = context.minusKey(element.getKey());
        EmptyCoroutineContext emptyCoroutineContext = EmptyCoroutineContext.INSTANCE;
        // Example: when acc holds only an element with the same key, it drops to empty and the new
        // element alone is the result.
        if (minusKey == emptyCoroutineContext) {
            return element;
        }
        ContinuationInterceptor.Key interceptorKey = ContinuationInterceptor.Key.INSTANCE;
        ContinuationInterceptor continuationInterceptor2 = (ContinuationInterceptor) minusKey.get(interceptorKey);
        if (continuationInterceptor2 == null) {
            return new CombinedContext(minusKey, element);
        }
        // Keep the interceptor last so it is found quickly
        CoroutineContext minusKey2 = minusKey.minusKey(interceptorKey);
        // Example: for acc made of element A plus interceptor I, and element B, minusKey2 is A and
        // the result is ((A, B), I).
        return minusKey2 == emptyCoroutineContext ? new CombinedContext(element, continuationInterceptor2) : new CombinedContext(new CombinedContext(minusKey2, element), continuationInterceptor2);
    }

    public CoroutineContextFold(int i) {
        super(i);
    }
}
