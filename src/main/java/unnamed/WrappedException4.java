/*
 * Runtime exception with an optional cause, which getCause returns and whose text is appended to
 * the message; the no-argument form has no cause.
 */
package unnamed;

public final class WrappedException4 extends RuntimeException {
    public final Exception cause;

    public WrappedException4() {
        cause = null;
    }

    @Override
    public final Throwable getCause() {
        return cause;
    }

    public WrappedException4(String message, Exception cause) {
        super(message + " (Caused by " + cause + ")");
        this.cause = cause;
    }
}
