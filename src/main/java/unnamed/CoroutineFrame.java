/*
 * Base frame for a suspended computation. It keeps its coroutine context and lazily caches the
 * continuation produced by that context's interceptor. intercepted looks the interceptor up once
 * and reuses the result. releaseIntercepted returns that result to the interceptor and then marks
 * the slot with EmptyContinuation.COMPLETED.
 */
package unnamed;

public abstract class CoroutineFrame extends ContinuationBase {
    private final CoroutineContext _context;
    private transient Continuation3<Object> intercepted;

    public CoroutineFrame(Continuation3<Object> continuation, CoroutineContext coroutineContext) {
        super(continuation);
        this._context = coroutineContext;
    }

    @Override
    public CoroutineContext getContext() {
        CoroutineContext coroutineContext = this._context;
        Intrinsics.checkNotNull(coroutineContext);
        return coroutineContext;
    }

    public final Continuation3<Object> intercepted() {
        Continuation3<Object> resume = this.intercepted;
        if (resume == null) {
            ContinuationInterceptor interceptor = (ContinuationInterceptor) getContext().get(ContinuationInterceptor.Key.Instance);
            // If there is no interceptor, or it returns null, the frame itself is cached as its
            // own result.
            if (interceptor == null || (resume = interceptor.interceptContinuation(this)) == null) {
                resume = this;
            }
            this.intercepted = resume;
        }
        return resume;
    }

    @Override
    public void releaseIntercepted() {
        Continuation3<Object> continuation3 = this.intercepted;
        // Nothing is handed back when nothing was intercepted or when the frame was its own
        // result.
        if (continuation3 != null && continuation3 != this) {
            CoroutineContext.Element element = getContext().get(ContinuationInterceptor.Key.Instance);
            Intrinsics.checkNotNull(element);
            ((ContinuationInterceptor) element).releaseInterceptedContinuation(continuation3);
        }
        this.intercepted = EmptyContinuation.COMPLETED;
    }

    public CoroutineFrame(Continuation3<Object> continuation) {
        // Takes the parent continuation's context. A null parent leaves the context null, and
        // getContext then fails its not-null check.
        this(continuation, continuation != null ? continuation.getContext() : null);
    }
}
