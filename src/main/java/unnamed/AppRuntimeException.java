/*
 * Unchecked exception whose three constructors pass an optional message and cause straight to
 * RuntimeException.
 */
package unnamed;

public final class AppRuntimeException extends RuntimeException {

    public AppRuntimeException() {
    }

    public AppRuntimeException(String str) {
        super(str);
    }

    public AppRuntimeException(String str, Throwable th) {
        super(str, th);
    }
}
