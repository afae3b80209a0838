/*
 * Contract for a pool that hands out and takes back bitmaps by width, height and config.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapPool {
    void clear();

    Bitmap get(int i, int i2, Bitmap.Config config);

    Bitmap getDirty(int i, int i2, Bitmap.Config config);

    void put(Bitmap bitmap);

    void trimMemory(int i);
}
