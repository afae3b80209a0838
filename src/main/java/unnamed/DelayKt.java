/*
 * Suspends a coroutine for a number of milliseconds. A delay of zero or less returns at once.
 * Otherwise a cancellable continuation goes to the context's ChunkCallback interceptor, or to the
 * main dispatcher when there is none, and that handler resumes it after the delay.
 */
package unnamed;

public final class DelayKt {

	public static final Object delay(long ms, Continuation continuation) {
		if (ms <= 0L) {
			return Unit.INSTANCE;
		}
		Continuation2 cancellableContinuationImpl = new Continuation2(1, ObjectBase.intercepted(continuation));
		cancellableContinuationImpl.setUp();
		// No timer is scheduled for Long.MAX_VALUE, so the continuation stays suspended until
		// other code resumes or cancels it.
		if (ms < Long.MAX_VALUE) {
			CoroutineContext.Element continuationInterceptor = cancellableContinuationImpl.context.get(ContinuationInterceptor.Key.Instance);
			if (!(continuationInterceptor instanceof ChunkCallback)) {
				continuationInterceptor = null;
			}
			ChunkCallback chunkCallback = (ChunkCallback)continuationInterceptor;
			if (chunkCallback == null) {
				chunkCallback = MainDispatchers.mainDispatcher;
			}
			chunkCallback.onChunk(ms, cancellableContinuationImpl);
		}
		Object obj = cancellableContinuationImpl.getResult();
		if (obj == CoroutineSingletons.COROUTINE_SUSPENDED) {
			return obj;
		}
		return Unit.INSTANCE;
	}
}
