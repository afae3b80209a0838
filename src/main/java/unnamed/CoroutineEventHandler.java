/*
 * Forwards completion to the inherited delegate: normal completion closes it with no cause, while
 * an exception neither taken by delegate.handleException nor already handled goes to
 * handleCoroutineException.
 */
package unnamed;

public final class CoroutineEventHandler<E> extends ChannelDelegate implements ItemList<E> {
    @Override
    public void onCompleted(Object obj) {
        this.delegate.close(null);
    }

    @Override
    public void onCompletedExceptionally(Throwable th, boolean handled) {
        if (this.delegate.handleException(th, false) || handled) {
            return;
        }
        CoroutineExceptionHandlerKt.handleCoroutineException(context, th);
    }

    public CoroutineEventHandler(CoroutineContext context, CoroutineJob job) {
        super(context, job);
    }
}
