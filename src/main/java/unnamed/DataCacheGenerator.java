/*
 * Tries to start loading data from a disk cache file. It walks a list of cache keys and, for each
 * cached file found, the model loaders registered for files. isCancelled advances keyIndex and
 * loaderIndex across calls, starts the first fetcher whose data class has a load path and returns
 * true; it returns false once the keys run out. The fetcher reports back to onSuccess or
 * onFailure, which forward the result to the callback tagged as DATA_DISK_CACHE with sourceKey.
 * cancel stops whichever fetcher loadData last held.
 */
package unnamed;

import java.io.File;
import java.util.List;

public final class DataCacheGenerator implements Request2, ImageFetcher.DataCallback<Object> {
    public final List<Digestible> keys;
    public final DecodeHelper<?> helper;
    public final Request2.RequestListener callback;

    /**
     * Starts at -1, so the first advance reads key 0.
     */
    public int keyIndex = -1;
    public Digestible sourceKey;
    public List<ModelLoader<File, ?>> modelLoaders;
    public int loaderIndex;
    public File cacheFile;
    /**
     * Being volatile, a cancel from another thread reads the latest assignment.
     */
    public volatile ModelLoader.LoadData<?> loadData;

    public DataCacheGenerator(List<Digestible> keys, DecodeHelper<?> helper, Request2.RequestListener callback) {
        this.keys = keys;
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final boolean isCancelled() {
        while (true) {
            List<ModelLoader<File, ?>> list = this.modelLoaders;
            // A null or exhausted loader list moves on to the next key. A cache miss leaves
            // modelLoaders, loaderIndex and sourceKey unchanged, so the loop advances again.
            if (list == null || loaderIndex >= list.size()) {
                if (++this.keyIndex >= keys.size()) {
                    return false;
                }
                Digestible cacheKey = keys.get(this.keyIndex);
                DecodeHelper<?> helper = this.helper;
                // The disk lookup key pairs the cache key with the helper's signature.
                DataCacheKey originalKey = new DataCacheKey(cacheKey, helper.signature);
                File cacheFile = ((ResourceListener.DiskCacheProvider) helper.diskCacheProvider).getDiskCache().get(originalKey);
                this.cacheFile = cacheFile;
                if (cacheFile != null) {
                    this.sourceKey = cacheKey;
                    this.modelLoaders = this.helper.glideContext.registry.getModelLoaders(cacheFile);
                    this.loaderIndex = 0;
                }
            } else {
                loadData = null;
                boolean started = false;
                while (!started) {
                    if (!(loaderIndex < this.modelLoaders.size())) {
                        break;
                    }
                    List<ModelLoader<File, ?>> loaders = this.modelLoaders;
                    int index = this.loaderIndex;
                    // loaderIndex advances before the attempt, so a later call resumes with the
                    // next loader.
                    this.loaderIndex = index + 1;
                    ModelLoader<File, ?> modelLoader = loaders.get(index);
                    File file = this.cacheFile;
                    DecodeHelper<?> helper = this.helper;
                    ModelLoader.LoadData<?> data = modelLoader.buildLoadData(file, helper.width, helper.height, helper.options);
                    this.loadData = data;
                    if (data != null && this.helper.getLoadPath(data.fetcher.getDataClass()) != null) {
                        this.loadData.fetcher.loadData(this.helper.priority, this);
                        started = true;
                    }
                }
                // If this key's remaining loaders all fail, false is returned even when keys
                // remain. Because loaderIndex now equals the list size, a further call moves on to
                // the next key.
                return started;
            }
        }
    }

    @Override
    public final void cancel() {
        ModelLoader.LoadData<?> loadData = this.loadData;
        if (loadData != null) {
            loadData.fetcher.cancel();
        }
    }

    @Override
    public final void onFailure(Exception e) {
        RequestListener listener = this.callback;
        Digestible key = this.sourceKey;
        // Needs loadData to be set, which holds once a fetch has started.
        ImageFetcher<?> dataFetcher = this.loadData.fetcher;
        listener.onFailed(key, e, dataFetcher, DataSource.DATA_DISK_CACHE);
    }

    @Override
    public final void onSuccess(Object obj) {
        this.callback.onSucceeded(this.sourceKey, obj, this.loadData.fetcher, DataSource.DATA_DISK_CACHE, this.sourceKey);
    }
}
