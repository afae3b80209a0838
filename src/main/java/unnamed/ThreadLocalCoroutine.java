/*
 * Resumes a continuation while tracking, per thread, the thread-context state that has to be
 * restored. When the coroutine is not driven by a Dispatcher, the constructor saves the context
 * with its prior thread state. resumeWithValue restores and clears that saved state first, then
 * resumes the delegate inside its own context's thread elements. Finally it restores those
 * elements, unless a coroutine frame found on the stack reports through clearThreadLocalState that
 * they must stay.
 */
package unnamed;

public final class ThreadLocalCoroutine<T> extends ResumeContinuation<T> {
    public final ThreadLocal<Pair<CoroutineContext, Object>> threadLocal = new ThreadLocal<>();
    private volatile boolean threadLocalIsSet;

    public ThreadLocalCoroutine(Continuation2 uCont, CoroutineContext coroutineContext) {
        // EmptyContext2.INSTANCE is added only when absent, so the passed context always carries
        // that element.
        super(uCont, coroutineContext.get(EmptyContext2.INSTANCE) == null ? coroutineContext.plus((CoroutineContext) EmptyContext2.INSTANCE) : coroutineContext);
        ContinuationInterceptor continuationInterceptor = (ContinuationInterceptor) uCont.getContext().get(ContinuationInterceptor.Key.Instance);
        // Calling update and then restore at once captures the thread state this context would
        // replace; setThreadLocalContext keeps it for resumeWithValue.
        if (!(continuationInterceptor instanceof Dispatcher)) {
            Object updateThreadContext = ThreadContextKt.updateThreadContext(coroutineContext, null);
            ThreadContextKt.restoreThreadContext(coroutineContext, updateThreadContext);
            setThreadLocalContext(coroutineContext, updateThreadContext);
        }
    }

    /**
     * Returns false only when state was saved and this thread's entry is already empty; the entry
     * is removed either way.
     */
    public final boolean clearThreadLocalState() {
        boolean z = this.threadLocalIsSet && this.threadLocal.get() == null;
        this.threadLocal.remove();
        return !z;
    }

    public final void setThreadLocalContext(CoroutineContext coroutineContext, Object obj) {
        this.threadLocalIsSet = true;
        this.threadLocal.set(new Pair<>(coroutineContext, obj));
    }

    @Override
    public final void resumeWithValue(Object obj) {
        if (this.threadLocalIsSet) {
            Pair<CoroutineContext, Object> pair = this.threadLocal.get();
            if (pair != null) {
                ThreadContextKt.restoreThreadContext(pair.first, pair.second);
            }
            this.threadLocal.remove();
        }
        Object unwrapResult = SessionStore.unwrapResult(obj);
        Continuation2<T> continuation2 = this.delegate;
        CoroutineContext context = continuation2.getContext();
        Object updateThreadContext = ThreadContextKt.updateThreadContext(context, null);
        ThreadLocalCoroutine<?> findCoroutineStackFrame = updateThreadContext != ThreadContextKt.NO_THREAD_ELEMENTS ? CoroutineContextsKt.findCoroutineStackFrame(continuation2, context, updateThreadContext) : null;
        try {
            this.delegate.resumeWith(unwrapResult);
            Unit unit = Unit.INSTANCE;
        } finally {
            // Restore runs even when resumeWith throws; it is skipped only when a found frame's
            // clearThreadLocalState returns false.
            if (findCoroutineStackFrame == null || findCoroutineStackFrame.clearThreadLocalState()) {
                ThreadContextKt.restoreThreadContext(context, updateThreadContext);
            }
        }
    }
}
