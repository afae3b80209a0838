/*
 * Resolves a MediaStore content Uri to a File on the device. handles accepts Uris that
 * ConfigUtils.isMediaStoreUri approves. buildLoadData keys the load by the Uri and passes it to
 * MediaStoreFileFetcher. The fetcher queries the "_data" column and reports either a File or a
 * FileNotFoundException. Factory builds a new loader on each call and does not use the registry.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;

public final class MediaStoreFileLoader implements ModelLoader {
    public final Context context;

    public MediaStoreFileLoader(Context context) {
        this.context = context;
    }

    @Override
    public final ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
        Uri mediaStoreUri = (Uri) model;
        // The key depends only on the Uri, so width, height and options do not change the key.
        return new ModelLoader.LoadData<>(new ObjectKey(mediaStoreUri), new MediaStoreFileFetcher(this.context, mediaStoreUri));
    }

    @Override
    public final boolean handles(Object model) {
        // Casts the model, so a model that is not a Uri throws ClassCastException.
        return ConfigUtils.isMediaStoreUri((Uri) model);
    }

    public static final class Factory implements ConverterFactory<Uri, File> {
        public final Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @Override
        public final ModelLoader<Uri, File> convert(ModelLoaderRegistry multiFactory) {
            return new MediaStoreFileLoader(context);
        }
    }

    public static final class MediaStoreFileFetcher implements ImageFetcher<File> {
        /**
         * The only column requested. It holds the file's path on disk.
         */
        public static final String[] PROJECTION = {"_data"};
        public final Context context;
        public final Uri uri;

        public MediaStoreFileFetcher(Context context, Uri uri) {
            this.context = context;
            this.uri = uri;
        }

        /**
         * Does nothing, because loadData finishes its query before it returns.
         */
        @Override
        public final void cancel() {}

        @Override
        public final void prepare() {}

        @Override
        public final Class<File> getDataClass() {
            return File.class;
        }

        @Override
        public final DataSource getDataSource() {
            return DataSource.LOCAL;
        }

        @Override
        public final void loadData(DataSource2 priority, ImageFetcher.DataCallback<? super File> callback) {
            // A blocking query on the calling thread. A null cursor leaves path null.
            Cursor cursor = context.getContentResolver().query(uri, PROJECTION, null, null, null);
            String path = null;
            if (cursor != null) {
                try {
                    // Only the first row is read. An empty cursor leaves path null.
                    if (cursor.moveToFirst()) {
                        path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                    }
                } finally {
                    // The cursor is closed even if getColumnIndexOrThrow throws. That exception
                    // goes to the caller, not to the callback.
                    cursor.close();
                }
            }

            // A null or empty path goes to onFailure. Whether the file exists is not checked.
            if (TextUtils.isEmpty(path)) {
                callback.onFailure(new FileNotFoundException("Failed to find file path for: " + uri));
            } else {
                callback.onSuccess(new File(path));
            }
        }
    }

}
