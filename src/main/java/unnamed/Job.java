/*
 * Interface for a cancellable unit of work. It has a parent, can attach children, can be started
 * and takes completion callbacks. It is registered in a coroutine context under Companion.Key.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public interface Job extends CoroutineContext.Element {
    void cancel(CancellationException cancellationException);

    CompletionHandle invokeOnCompletion(ResultFunction<? super Throwable, Unit> resultFunction);

    CompletionHandle invokeOnCompletionFlags(boolean z, boolean z2, ResultFunction<? super Throwable, Unit> resultFunction);

    boolean isActive();

    ParentJob attachChild(AbstractSendOperation abstractSendOperation);

    CancellationException getCancellationException();

    Job getParent();

    boolean start();

    final class Defaults {
        /**
         * Bit 0 of i clear makes the first flag true, and bit 1 set makes the second flag true.
         * For example, i = 3 gives false, true and i = 0 gives true, false.
         */
        public static CompletionHandle invokeOnCompletionDefault(Job job, JobChildHandle handler, int i) {
            return job.invokeOnCompletionFlags((i & 1) == 0, (i & 2) != 0, handler);
        }
    }

    final class Companion implements CoroutineContext.Key<Job> {
        public static final Companion Key = new Companion();
    }
}
