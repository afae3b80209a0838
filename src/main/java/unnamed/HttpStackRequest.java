/*
 * Failure type built from a NetworkResponse, which it passes unchanged to FailureException.
 */
package unnamed;

public final class HttpStackRequest extends FailureException {
    public HttpStackRequest(NetworkResponse networkResponse) {
        super(networkResponse);
    }
}
