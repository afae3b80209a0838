/*
 * Failure exception built either from a network response or from a wrapped throwable.
 */
package unnamed;

public final class WrappedException extends FailureException {
    public WrappedException(NetworkResponse response) {
        super(response);
    }

    public WrappedException(Throwable e) {
        super(e);
    }
}
