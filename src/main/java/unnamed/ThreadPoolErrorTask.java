/*
 * Coroutine body that delivers a captured exception to a TaskCallback through onPostExecute.
 * create clones the task with a new continuation. invoke builds that clone and runs it at once,
 * with Unit as the resumed value.
 */
package unnamed;

@DebugMetadata(c = "com.gardatix.dho.mbr.threadpool.KotlinThreadPool$oneTask$4", f = "KotlinThreadPool.kt", l = {}, m = "invokeSuspend")
public final class ThreadPoolErrorTask extends LambdaBase implements BinaryFunction {
    public final TaskLauncher.TaskCallback listener;
    public final Exception exception;

    public ThreadPoolErrorTask(TaskLauncher.TaskCallback taskCallback, Exception exc, Continuation3<? super ThreadPoolErrorTask> completion) {
        // Arity 2 matches the two arguments of invoke, the scope and the completion.
        super(2, (Continuation3) completion);
        this.listener = taskCallback;
        this.exception = exc;
    }

    @Override
    public final Continuation3<Unit> create(Object value, Continuation3<?> completion) {
        return (Continuation3<Unit>) (Continuation3) new ThreadPoolErrorTask(this.listener, this.exception, (Continuation3) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ThreadPoolErrorTask) (Object) create((CoroutineContextHolder) scope, (Continuation3) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // The result passes through throwIfFailure before the listener is called.
        InstallReferrerMapper.throwIfFailure(result);
        this.listener.onPostExecute(this.exception);
        return Unit.INSTANCE;
    }
}
