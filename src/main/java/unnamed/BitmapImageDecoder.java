/*
 * Decodes an ImageDecoder.Source into a pooled bitmap resource. decodeSource reads the decode
 * format, size strategy, hardware flag and color space from the options. It passes them, with the
 * target size, to an ImageHeaderDecoder that ImageDecoder calls while decoding. The decoded bitmap
 * is wrapped with the subclass's pool2.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.util.Log;

import java.io.IOException;

public abstract class BitmapImageDecoder<T> implements ResourceDecoder {

    public final BitmapPool dataSource = BitmapPool.getInstance();

    @Override
    public final boolean handles(Object source, Options requestOptions) {
        // checkSource is called only for its checks; the method then claims every source.
        ImageSourceCompat.checkSource(source);
        return true;
    }


    @Override
    public final Resource decode(Object source, int width, int height, Options options) throws IOException {
        // The source must be an ImageDecoder.Source, or the cast throws ClassCastException.
        Resource bitmapResource = decodeSource((ImageDecoder.Source) source, width, height, options);
        return bitmapResource;
    }

    public final BitmapResource decodeSource(ImageDecoder.Source source, final int targetWidth, final int targetHeight, Options options
    ) throws IOException {

        final DecodeFormat requestedDecodeFormat = options.getValue(Downsampler.DECODE_FORMAT);
        final SizeStrategy requestedSizeStrategy = options.getValue(SizeStrategy.OPTION);
        // True only when the ALLOW_HARDWARE_CONFIG option is set and true; an absent option counts
        // as false.
        final boolean todoAutoCloseSource =
                options.getValue(Downsampler.ALLOW_HARDWARE_CONFIG) != null
                        && options.getValue(Downsampler.ALLOW_HARDWARE_CONFIG).booleanValue();
        final ColorSpace requestedColorSpace = options.getValue(Downsampler.PREFERRED_COLOR_SPACE);

        ImageHeaderDecoder listener = new ImageHeaderDecoder(
                this, targetWidth, targetHeight,
                todoAutoCloseSource, requestedDecodeFormat, requestedSizeStrategy, requestedColorSpace);

        // Subclasses must also be BitmapCache; the cast happens before decoding, so a mismatch
        // fails before any decode work.
        BitmapCache cache = (BitmapCache) this;

        Bitmap bitmap = ImageDecoder.decodeBitmap(source, listener);

        if (Log.isLoggable("BitmapImageDecoder", Log.VERBOSE)) {
            bitmap.getWidth();
            bitmap.getHeight();
        }

        return new BitmapResource(cache.pool2, bitmap);
    }

}
