/*
 * Builds coroutine scopes: createScope wraps a context in a ContextScope, and runScoped hands a
 * block to InstallReferrerMapper.runSuspendBlock with a continuation built from the caller's.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CoroutineBuildersKt {
    /**
     * Creates a scope for the given context, adding a new job when the context has none.
     */
    @NotNull
    public static final ContextScope createScope(@NotNull CoroutineContext context) {
        Object job = context.get(Job.Companion.Key);
        // Only a context lacking a Job.Companion.Key element is extended with
        // ConfigUtils.emptyContext(); a context that has one passes through unchanged.
        if (job == null) {
            context = context.plus(ConfigUtils.emptyContext());
        }
        return new ContextScope(context);
    }

    /**
     * Runs the block in a scope built on the caller's context.
     */
    @Nullable
	public static final <R> Object runScoped(@NotNull BinaryFunction<? super CoroutineContextHolder, ? super Continuation3<? super R>, ?> block, @NotNull Continuation3<? super R> completion) {
        // The same ResumeContinuation, built from the caller's completion and that completion's
        // context, is passed to runSuspendBlock twice.
        ResumeContinuation coroutine = new ResumeContinuation(completion, completion.getContext());
        return InstallReferrerMapper.runSuspendBlock(coroutine, coroutine, block);
    }
}
