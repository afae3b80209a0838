/*
 * A BitmapImageDecoder for Bitmap values that owns its own SimpleBitmapPool instance.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapCache extends BitmapImageDecoder<Bitmap> {
    public final SimpleBitmapPool pool2 = new SimpleBitmapPool();
}
