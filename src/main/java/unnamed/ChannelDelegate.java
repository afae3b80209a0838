/*
 * A coroutine that exposes a Channel by forwarding sends, selects, close checks and close handlers
 * to the wrapped delegate job. Cancelling or closing it also cancels the delegate.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public class ChannelDelegate<E> extends AbstractCoroutine<Unit> implements Channel<E> {
    public final CoroutineJob delegate;

    public ChannelDelegate(CoroutineContext parentContext, CoroutineJob delegate) {
        super(parentContext, true);
        this.delegate = delegate;
    }

    @Override
    public final void cancel(CancellationException cause) {
        // Nothing happens if the state is already an ExceptionHolder, or if it is a Finishing
        // state that reports cancelling. Otherwise a null cause becomes a JobCancellationException
        // describing this job.
        Object state = getState();
        if (!(state instanceof ExceptionHolder)) {
            if (!(state instanceof AbstractSendOperation.Finishing)) {
                if (cause == null) {
                    cause = new JobCancellationException(describeCancellation(), null, this);
                }
            } else if (((AbstractSendOperation.Finishing) state).isCancelling()) {
                return;
            } else {
                if (cause == null) {
                    cause = new JobCancellationException(describeCancellation(), null, this);
                }
            }
            closeWith(cause);
        }
    }

    @Override
    public final void closeWith(CancellationException cause) {
        // The delegate is cancelled with the flag set to true before this coroutine is finished
        // with the same cause.
        delegate.cancelWith(cause, true);
        finishCancel(cause);
    }

    @Override
    public final Object trySend(E element) {
        return delegate.trySend(element);
    }

    @Override
    public final Object offerSelect(Continuation2 continuation, Object element) {
        return delegate.offerSelect(continuation, element);
    }

    @Override
    public final boolean closeWithCause(Throwable cause) {
        // Unlike closeWith, this passes false to the delegate and does not finish this coroutine.
        return delegate.cancelWith(cause, false);
    }

    @Override
    public final boolean isClosed() {
        return delegate.isClosed();
    }

    @Override
    public final void invokeOnClose(CloseHandler handler) {
        delegate.invokeOnClose(handler);
    }
}
