/*
 * A two-argument coroutine lambda body bound to one TaskCallback. create makes a fresh copy that
 * shares the same task. invoke creates that copy and runs invokeSuspend on it straight away.
 * invokeSuspend rethrows a failed incoming result; otherwise it calls the task's onCancelled and
 * returns Unit without suspending.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.gardatix.dho.mbr.threadpool.KotlinThreadPool$oneTask$2", f = "KotlinThreadPool.kt", l = {}, m = "invokeSuspend")
public final class OneTaskContinuation extends LambdaBase implements BinaryFunction {
    public final TaskLauncher.TaskCallback task;

    public OneTaskContinuation(TaskLauncher.TaskCallback task, Continuation3<? super OneTaskContinuation> completion) {
        // 2 is the lambda's arity, matching the two arguments taken by invoke.
        super(2, (Continuation3)completion);
        this.task = task;
    }

    @Override
    public final Continuation3<Unit> create(Object value, Continuation3<?> completion) {
        return (Continuation3<Unit>)((Continuation3)new OneTaskContinuation(this.task, (Continuation3<? super OneTaskContinuation>)completion));
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((OneTaskContinuation)(Object)this.create((CoroutineContextHolder)object, (Continuation3<?>)((Continuation3)object2))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // Stops here on a failed result, so onCancelled is never called in that case.
        InstallReferrerMapper.throwIfFailure(object);
        this.task.onCancelled();
        return Unit.INSTANCE;
    }
}
