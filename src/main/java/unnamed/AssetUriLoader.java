package unnamed;

import android.content.res.AssetManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;

public final class AssetUriLoader<Data> implements ModelLoader {
    public final AssetManager assetManager;
    /**
     * Stored untyped and cast back to AssetFetcherFactory in buildLoadData.
     */
    public final Object fetcherFactory; // AssetFetcherFactory<Data>

    public interface AssetFetcherFactory<Data> {
        DataFetcher<Data> createFetcher(AssetManager assetManager, String path);
    }

    /**
     * Factory for loading {@link InputStream}s from Uris pointing to assets.
     */
    public static final class AssetStreamFactory
            implements ConverterFactory<Uri, InputStream>, AssetFetcherFactory<InputStream> {

        public final AssetManager assetManager;

        public AssetStreamFactory(AssetManager assetManager) {
            this.assetManager = assetManager;
        }

        @Override
        public final ModelLoader<Uri, InputStream> convert(ModelLoaderRegistry multiFactory) {
            return new AssetUriLoader<>(assetManager, this);
        }

        @Override
        public final DataFetcher<InputStream> createFetcher(AssetManager assetManager, String path) {
            // Mode 1 selects InputStream output from AssetDataFetcher.
            return new AssetDataFetcher(assetManager, path, 1);
        }

    }

    /**
     * Factory for loading {@link ParcelFileDescriptor}s from Uris pointing to assets.
     */
    public static final class AssetFileDescriptorFactory
            implements ConverterFactory<Uri, ParcelFileDescriptor>,
            AssetFetcherFactory<ParcelFileDescriptor> {
        public final AssetManager assetManager;

        public AssetFileDescriptorFactory(AssetManager assetManager) {
            this.assetManager = assetManager;
        }

        @Override
        public final ModelLoader<Uri, ParcelFileDescriptor> convert(ModelLoaderRegistry multiFactory) {
            return new AssetUriLoader<>(assetManager, this);
        }

        @Override
        public final DataFetcher<ParcelFileDescriptor> createFetcher(AssetManager assetManager, String path) {
            // Mode 0 selects ParcelFileDescriptor output from AssetDataFetcher.
            return new AssetDataFetcher(assetManager, path, 0);
        }

    }

    public AssetUriLoader(AssetManager assetManager, AssetFetcherFactory<Data> factory) {
        this.assetManager = assetManager;
        this.fetcherFactory = factory;
    }

    @Override
    public final ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
        Uri uri = (Uri) model;
        // Strips the "file:///android_asset/" prefix.
        String key = uri.toString().substring(22);
        DataFetcher fetcher = ((AssetFetcherFactory) fetcherFactory).createFetcher(assetManager, key);
        // The whole Uri is the cache key, so each asset path gets its own key.
        return new ModelLoader.LoadData<>(new ObjectKey(uri), fetcher);
    }

    @Override
    public final boolean handles(Object model) {
        Uri uri = (Uri) model;
        // The empty-segments check comes first so that get(0) is never called on an empty list.
        return "file".equals(uri.getScheme())
                && !uri.getPathSegments().isEmpty()
                && "android_asset".equals(uri.getPathSegments().get(0));
    }

}
