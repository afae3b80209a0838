// Hands Glide's shared bitmap pool (Glide.get(context).getBitmapPool()) to the image pieces here
// that take a project BitmapPool: each call goes straight to Glide's pool.
package unnamed;

import android.graphics.Bitmap;

public final class GlideBitmapPool implements BitmapPool {

    public final com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool;

    public GlideBitmapPool(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool) {
        this.pool = pool;
    }

    @Override
    public void clear() {
        pool.clearMemory();
    }

    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        return pool.get(width, height, config);
    }

    @Override
    public Bitmap getDirty(int width, int height, Bitmap.Config config) {
        return pool.getDirty(width, height, config);
    }

    @Override
    public void put(Bitmap bitmap) {
        pool.put(bitmap);
    }

    @Override
    public void trimMemory(int level) {
        pool.trimMemory(level);
    }
}
