/*
 * Unchecked wrapper that keeps the original throwable as its cause.
 */
package unnamed;

public final class UnexpectedException extends RuntimeException {
    public UnexpectedException(Throwable cause) {
        super("Unexpected exception thrown by non-Glide code", cause);
    }
}
