/*
 * Declares a cancellable loader of T values, reporting the loaded value or an exception through
 * DataCallback.
 */
package unnamed;

public interface ImageFetcher<T> {

    void cancel();

    void loadData(DataSource2 dataSource, DataCallback<? super T> callback);

    void prepare();

    DataSource getDataSource();

    Class<T> getDataClass();

    interface DataCallback<T> {
        void onSuccess(T data);
        void onFailure(Exception src);
    }
}
