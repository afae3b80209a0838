// Failure for a request whose connection or read timed out (the renamed Volley TimeoutError); ApiRequests reports it as 17042018.
package unnamed;

public class TimeoutException2 extends FailureException {
    public TimeoutException2() {
        super();
    }
}
