/*
 * A coroutine step that reports a failed task to its listener. When resumed, it checks the resume
 * value, then passes the stored exception to the listener's onError. create copies the listener
 * and exception into a fresh instance bound to a new completion. invoke builds such an instance
 * and runs it at once with Unit.
 */
package unnamed;

@DebugMetadata(c = "com.gardatix.dho.mbr.threadpool.KotlinThreadPool$moreTasks$3", f = "KotlinThreadPool.kt", l = {}, m = "invokeSuspend")
public final class MoreTasksFailureContinuation extends LambdaBase implements BinaryFunction {
    public final TaskLauncher.TaskListener callback;
    public final Exception error;

    public MoreTasksFailureContinuation(TaskLauncher.TaskListener taskListener, Exception exception, Continuation3<? super MoreTasksFailureContinuation> completion) {
        super(2, (Continuation3) completion);
        this.callback = taskListener;
        this.error = exception;
    }

    @Override
    public final Continuation3<Unit> create(Object value, Continuation3<?> completion) {
        return (Continuation3<Unit>) (Continuation3) new MoreTasksFailureContinuation(this.callback, this.error, (Continuation3) completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((MoreTasksFailureContinuation) (Object) create((CoroutineContextHolder) scope, (Continuation3) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // onError runs only after this check of the resume value has returned.
        InstallReferrerMapper.throwIfFailure(result);
        this.callback.onError(this.error);
        return Unit.INSTANCE;
    }
}
