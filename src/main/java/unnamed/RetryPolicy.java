// Retry policy of a request (the renamed Volley RetryPolicy): the current timeout, the retries made, and onRetry, which rethrows once no retry is left.
package unnamed;

public interface RetryPolicy {
    /** The timeout in ms for the next attempt. */
    int getCurrentDelay();

    int getRetryCount();

    /** Prepares the next attempt, or rethrows the error when no attempt is left. */
    void onRetry(FailureException exception) throws FailureException;
}
