/*
 * Sends a coroutine exception to a handler taken from the given context.
 */
package unnamed;

public final class nk {
    // Passes the exception to the context's handler, or to the uncaught path if there is none or it fails
    public static final void a(fk context, Throwable exception) {
        try {
            lk handler = (lk) context.get(lk.a.a);
            if (handler != null) {
                handler.handleException(exception);
                return;
            }
        } catch (Throwable handlerError) {
            // If the handler throws something other than the original exception, that error is
            // wrapped, the original is attached as suppressed, and the wrapper goes to the
            // uncaught path. A rethrow of the same object goes on unwrapped.
            if (exception != handlerError) {
                RuntimeException runtimeException = new RuntimeException("Exception while trying to handle coroutine exception", handlerError);
                ExceptionHelpers.attachSuppressed(runtimeException, exception);
                exception = runtimeException;
            }
            ExceptionHelpers.handleUncaught(context, exception);
            return;
        }
        ExceptionHelpers.handleUncaught(context, exception);
    }
}
