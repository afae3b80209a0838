/*
 * Unchecked exception whose three constructors pass an optional message and cause straight to
 * RuntimeException.
 */
package unnamed;

public final class AppRuntimeException extends RuntimeException {

    public AppRuntimeException() {
    }

    public AppRuntimeException(String message) {
        super(message);
    }

    public AppRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
