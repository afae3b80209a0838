/*
 * Declares the sending, closing and close-notification operations of a channel carrying elements
 * of type E.
 */
package unnamed;

public interface ChannelOperations<E> {
    boolean closeWithCause(Throwable cause);

    void invokeOnClose(CloseHandler handler);

    Object offerSelect(Continuation2 actionBlock, Object element);

    Object trySend(E element);

    boolean isClosed();
}
