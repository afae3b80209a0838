/*
 * Decodes bitmaps from a ByteBuffer by wrapping it in an ImageDecoder.Source and passing it to a
 * BitmapCache with the requested size and options. Every source is accepted, and a source that is
 * not a ByteBuffer fails at the cast.
 */
package unnamed;

import android.graphics.ImageDecoder;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class ByteBufferBitmapDecoder implements ResourceDecoder {

    public final BitmapCache decoder = new BitmapCache();

    @Override
    public final boolean handles(Object source, unnamed.Options options) {
        return true;
    }

    @Override
    public final Resource decode(Object source, int width, int height, unnamed.Options options)
            throws IOException {
        ImageDecoder.Source result = ImageDecoder.createSource((ByteBuffer) source);
        return decoder.decode(result, width, height, options);
    }
}
