/*
 * An Error, not an exception, for operations left unimplemented; the no-argument form uses a fixed
 * message, the others pass message and cause through.
 */
package unnamed;

/**
 * An error thrown when an operation has not yet been implemented.
 */
public final class UnimplementedError extends Error {
    public UnimplementedError() {
        super("An operation is not implemented: Not yet implemented");
    }

    public UnimplementedError(String message) {
        super(message);
    }

    public UnimplementedError(String message, Throwable cause) {
        super(message, cause);
    }
}
