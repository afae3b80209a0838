// Retry action for the network checks (PreRequestCallback); callers implement onRetry() or retry().
package unnamed;

public interface RetryCallback extends PreRequestCallback {
    default void onRetry() {
        retry();
    }

    default void retry() {
    }

    @Override
    default void onPreRequest() {
        onRetry();
    }
}
