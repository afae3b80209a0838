/*
 * Decodes GIFs from an InputStream by checking the header type, reading the whole stream into
 * memory and handing the bytes to a buffer-based decoder. handles accepts a stream only when
 * animation is not disabled in the options and the parsers identify it as GIF. decode returns null
 * if reading fails.
 */
package unnamed;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class StreamGifDecoder implements ResourceDecoder {
    public final ArrayList parsers;
    public final BufferGifDecoder decoder;
    public final ArrayPool arrayPool;

    public StreamGifDecoder(ArrayList arrayList, BufferGifDecoder bufferGifDecoder, ArrayPool arrayPool) {
        this.parsers = arrayList;
        this.decoder = bufferGifDecoder;
        this.arrayPool = arrayPool;
    }

    @Override
    public final boolean handles(final Object o, final Options options) throws IOException {
        // The animation option is checked first, so the header is not parsed at all when animation
        // is disabled.
        return !((Boolean) options.getValue(GifOptions.DISABLE_ANIMATION)) && com.bumptech.glide.load.ImageHeaderParserUtils.getType(this.parsers, (InputStream) o, this.arrayPool) == ImageHeaderParser.ImageType.GIF;
    }

    @Override
    public final Resource decode(final Object o, final int n, final int n2, final Options options) {
        final InputStream inputStream = (InputStream) o;
        // 16 KB chunks are copied until read returns -1, so the whole GIF is held in memory; e.g.
        // a 40,000-byte stream takes at least three reads, such as 16384, 16384 and 7232 bytes.
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(16384);
        Resource resource = null;
        byte[] array2;
        try {
            final byte[] array = new byte[16384];
            while (true) {
                final int read = inputStream.read(array);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(array, 0, read);
            }
            byteArrayOutputStream.flush();
            array2 = byteArrayOutputStream.toByteArray();
        } catch (IOException ex) {
            // On an IOException the partly read bytes are dropped, no decoding happens and decode
            // returns null.
            Log.isLoggable("StreamGifDecoder", 5);
            array2 = null;
        }
        if (array2 != null) {
            resource = this.decoder.decode(ByteBuffer.wrap(array2), n, n2, options);
        }
        return resource;
    }
}
