/*
 * Retry policy that counts retries and grows the delay by a fixed factor on each one, rethrowing
 * the failure once the count passes maxRetries.
 */
package unnamed;

public final class ExponentialBackoff implements RetryPolicy {
    public final float backoffFactor;
    public int currentDelay;
    public final int maxRetries;
    public int retryCount;

    public ExponentialBackoff(int currentDelay, int maxRetries, float backoffFactor) {
        this.currentDelay = currentDelay;
        this.maxRetries = maxRetries;
        this.backoffFactor = backoffFactor;
    }

    @Override // unnamed.RetryPolicy
    public final int getCurrentDelay() {
        return this.currentDelay;
    }

    @Override // unnamed.RetryPolicy
    public final int getRetryCount() {
        return this.retryCount;
    }

    @Override // unnamed.RetryPolicy
    public final void onRetry(FailureException exception) throws FailureException {
        this.retryCount++;
        // Delay grows by delay times factor, truncated: 1000 with factor 0.5 becomes 1500, then
        // 2250.
        this.currentDelay += (int) (this.currentDelay * this.backoffFactor);
        // The count is raised first, so with maxRetries 3 the fourth call throws; the delay has
        // already grown by then.
        if (this.retryCount > this.maxRetries) {
            throw exception;
        }
    }
}
