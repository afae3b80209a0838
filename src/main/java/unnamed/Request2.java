/*
 * Contract for a cancellable request, with a nested listener that reports success with the data
 * and source key, or failure with the exception.
 */
package unnamed;

public interface Request2 {
    boolean isCancelled();

    void cancel();

    public interface RequestListener {
        void onSucceeded(Digestible key, Object data, ImageFetcher<?> fetcher, DataSource dataSource, Digestible sourceKey);

        void onFailed(Digestible key, Exception exception, ImageFetcher<?> fetcher, DataSource dataSource);
    }
}
