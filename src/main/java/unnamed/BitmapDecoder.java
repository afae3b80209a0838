/*
 * Wraps an already decoded Bitmap as a Resource without doing any decoding. handles accepts every
 * source, and decode casts the source to Bitmap while ignoring the requested width, height and
 * options. The wrapper returns the same Bitmap from get and reports its size through
 * ImageUtils.getBitmapByteSize.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapDecoder implements ResourceDecoder {

    public static final class BitmapResource implements Resource {

        public final Bitmap bitmap;

        public BitmapResource(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public final Object get() {
            return bitmap;
        }

        @Override
        public final int getSize() {
            return com.bumptech.glide.util.Util.getBitmapByteSize(bitmap);
        }

        @Override
        public final void recycle() {

        }

        @Override
        public final Class<Bitmap> getResourceClass() {
            return Bitmap.class;
        }
    }

    @Override
    public final boolean handles(Object source, unnamed.Options options) {
        return true;
    }

    @Override
    public final Resource decode(Object source, int width, int height, unnamed.Options options) {
        return new BitmapResource((Bitmap) source);
    }
}
