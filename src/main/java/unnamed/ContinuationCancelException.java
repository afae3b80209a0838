/*
 * Holds a continuation's cancellation cause as an ExceptionHolder. The _resumed flag starts at 0
 * and is exposed for atomic updates through resumedUpdater.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class ContinuationCancelException extends ExceptionHolder {
    private volatile int _resumed = 0;

    /**
     * Atomic field updater for the `_resumed` field.
     */
    public static final AtomicIntegerFieldUpdater resumedUpdater = AtomicIntegerFieldUpdater.newUpdater(ContinuationCancelException.class, "_resumed");

    public ContinuationCancelException(Continuation2 continuation, Throwable cause, boolean handled) {
        // A null cause is replaced by a CancellationException whose text names the continuation.
        super(cause == null ? new CancellationException("Continuation " + continuation + " was cancelled normally") : cause, handled);
    }
}
