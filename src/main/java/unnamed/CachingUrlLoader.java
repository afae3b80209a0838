/*
 * Builds stream load data for a GlideUrl, first swapping the model for an equal instance already
 * held in a shared ModelCache so repeated requests reuse one url object. ModelFactory owns one
 * cache and hands it to every loader it builds, so all those loaders share it.
 */
package unnamed;

import java.io.InputStream;
import java.util.ArrayDeque;

public final class CachingUrlLoader implements ModelLoader<GlideUrl, InputStream> {
    public static final Option<Integer> TIMEOUT = Option.a(2500, "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");
    public final ModelCache<GlideUrl, GlideUrl> modelCache;

    public CachingUrlLoader(ModelCache<GlideUrl, GlideUrl> urlCache) {
        modelCache = urlCache;
    }

    @Override
    public boolean handles(GlideUrl glideUrl) {
        return true;
    }

    @Override
    public LoadData<InputStream> buildLoadData(
        GlideUrl model, int width, int height, Options options) {
        GlideUrl modelUrl = model;
        ModelCache<GlideUrl, GlideUrl> cache = modelCache;
        // Without a cache the incoming model is used as is.
        if (cache != null) {
            LruCache lruCache = cache.cache;
            ModelCache.ModelKey key = ModelCache.ModelKey.a(model);
            Object cached = lruCache.get(key);
            ArrayDeque queue = ModelCache.ModelKey.KEY_QUEUE;
            // Return the lookup key to the shared pool.
            synchronized (queue) {
                queue.offer(key);
            }
            GlideUrl result = (GlideUrl) cached;
            if (result == null) {
                // A fresh key is taken here because the lookup key was already returned to the
                // pool above. On a miss the model itself is stored, so the next equal request gets
                // this instance.
                lruCache.put(ModelCache.ModelKey.a(model), modelUrl);
            } else {
                modelUrl = result;
            }
        }
        int timeout = options.get(TIMEOUT);
        return new LoadData<InputStream>(modelUrl, new HttpUrlFetcher(modelUrl, timeout));
    }

    public static final class ModelFactory implements ConverterFactory<GlideUrl, InputStream> {
        public final ModelCache<GlideUrl, GlideUrl> modelCache = new ModelCache<>();

        @Override
        public ModelLoader<GlideUrl, InputStream> convert(ModelLoaderRegistry multiFactory) {
            return new CachingUrlLoader(modelCache);
        }
    }
}
