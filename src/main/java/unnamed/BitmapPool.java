/*
 * Contract for a pool that hands out and takes back bitmaps by width, height and config.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapPool {
    void clear();

    Bitmap get(int width, int height, Bitmap.Config config);

    Bitmap getDirty(int width, int height, Bitmap.Config config);

    void put(Bitmap bitmap);

    void trimMemory(int level);
}
