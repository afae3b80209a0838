/*
 * Loads data of type T from a content URI through the subclass's loadResource. It passes that data
 * to the callback and keeps it so it can be closed later.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class LocalUriDataFetcher<T> implements ImageFetcher<T> {

    public final ContentResolver resolver;

    public T cachedData;

    public final Uri uri;

    public LocalUriDataFetcher(ContentResolver resolver, Uri uri) {
        this.resolver = resolver;
        this.uri = uri;
    }

    /**
     * Closes the data kept from a previous load and ignores IOException; cachedData itself stays
     * set.
     */
    @Override
    public final void prepare() {
        T data=this.cachedData;
        if(data != null){
            try {
                this.closeData(data);
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public final void loadData(DataSource2 priority, ImageFetcher.DataCallback<? super T> callback) {
        try {
            Object data=this.loadResource(this.resolver, this.uri);
            this.cachedData= (T) data;
            // The result is stored before the callback gets it. A FileNotFoundException goes to
            // the callback's onFailure; other exceptions are not caught here.
            callback.onSuccess((T)data);
        } catch (FileNotFoundException e) {
            int debugLevel=3;
            Log.isLoggable("LocalUriFetcher", debugLevel);
            callback.onFailure(e);
        }
    }

    @Override
    public final void cancel() {
    }

    public abstract Object loadResource(ContentResolver resolver, Uri uri) throws FileNotFoundException;

    public abstract void closeData(T data) throws IOException;

    @Override
    public final DataSource getDataSource() {
        return DataSource.LOCAL;
    }


}
