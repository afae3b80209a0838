/*
 * Checked exception that carries either a NetworkResponse error or a wrapped cause; error stays
 * null unless the NetworkResponse constructor is used.
 */
package unnamed;

public class FailureException extends Exception {
    public final NetworkResponse error;

    public FailureException() {
        this.error = null;
    }

    public FailureException(NetworkResponse error) {
        this.error = error;
    }

    public FailureException(Throwable reason) {
        super(reason);
        this.error = null;
    }
}
