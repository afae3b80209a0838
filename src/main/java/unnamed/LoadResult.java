/*
 * Carries either a loaded value with its cache entry or a failure, never both: each constructor
 * fills one side and leaves the other null. The nested listener interfaces receive the two
 * outcomes separately.
 */
package unnamed;

public final class LoadResult <T> {
    public final Cache.CacheEntry cacheEntry;
    public final T data;

    public final FailureException error;

    /**
     * Starts false and neither constructor changes it.
     */
    public boolean hasFailed = false;

    public LoadResult(T data, Cache.CacheEntry cacheEntry) {
        this.data = data;
        this.cacheEntry = cacheEntry;
        this.error = null;
    }

    public LoadResult(FailureException error) {
        this.data = null;
        this.cacheEntry = null;
        this.error = error;
    }

    public interface ErrorListener {
        void onErrorResponse(FailureException error);
    }

    public interface ResponseListener<T> {
        void onResponse(T response);
    }
}
