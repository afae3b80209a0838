/*
 * A BitmapPool that never keeps bitmaps. get and getDirty both allocate a new bitmap, put recycles
 * the bitmap it is given, and clear and trimMemory do nothing.
 */
package unnamed;

import android.graphics.Bitmap;

public class SimpleBitmapPool implements BitmapPool {
    @Override
    public final Bitmap get(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public final Bitmap getDirty(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public void put(Bitmap bitmap) {
        // A bitmap passed to put is recycled at once, so callers must not draw with it afterwards.
        bitmap.recycle();
    }

    @Override
    public final void clear() {
    }

    @Override
    public final void trimMemory(int i) {
    }
}
