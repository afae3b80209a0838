/*
 * Decodes a GIF held in a ByteBuffer into an animated drawable resource. handles accepts the
 * buffer only when animation isn't disabled and the first header parser that recognizes the data
 * calls it GIF. decode borrows a header parser from a pool shared by all instances and parses the
 * header. It then picks a bitmap config and a power-of-two sample size, renders the first frame,
 * and wraps a frame loader in a GifDrawable.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;

public final class BufferGifDecoder implements ResourceDecoder {
    private static final String TAG = "BufferGifDecoder";
    public final Context appContext;
    public final ArrayList<ImageHeaderParser> parsers;
    public final DecoderPool pool;
    public final GifDecoderProvider provider;
    public final GifFactory factory;

    /**
     * Static, so every decoder instance borrows from and returns to the same parser pool; its
     * methods are synchronized so concurrent decodes can share it.
     */
    public static final DecoderPool DECODER_POOL = new DecoderPool();

    public static final GifFactory GIF_FACTORY = new GifFactory();

    public BufferGifDecoder(Context context,
                            ArrayList<ImageHeaderParser> parsers,
                            BitmapPool bitmapPool, ArrayPool byteArrayPool) {
        this.appContext = context.getApplicationContext();
        this.parsers = parsers;
        this.factory = GIF_FACTORY;
        this.provider = new GifDecoderProvider(bitmapPool, byteArrayPool);
        this.pool = DECODER_POOL;
    }

    @Override
    public final boolean handles(Object source, Options options) throws IOException {
        ByteBuffer data = (ByteBuffer) source;

        if (options.get(GifOptions.DISABLE_ANIMATION)) {
            return false;
        }

        ImageHeaderParser.ImageType type = ImageHeaderParser.ImageType.UNKNOWN;
        if (data != null) {
            // Parsers are asked in list order, and the first answer other than UNKNOWN decides, so
            // later parsers are skipped. A null buffer or no match leaves UNKNOWN, which yields
            // false.
            for (int i = 0, size = parsers.size(); i < size; i++) {
                ImageHeaderParser.ImageType parsed = parsers.get(i).getType(data);
                if (parsed != ImageHeaderParser.ImageType.UNKNOWN) {
                    type = parsed;
                    break;
                }
            }
        }
        return type == ImageHeaderParser.ImageType.GIF;
    }

    @Override
    public final Resource decode(Object source,
                                 int width,
                                 int height,
                                 Options options) {
        ByteBuffer byteBuffer = (ByteBuffer) source;
        GifHeaderParser parser = pool.obtain(byteBuffer);

        // The finally returns the parser to the pool even when decoding throws or returns null.
        try {
            return decodeGif(byteBuffer, width, height, parser, options);
        } finally {
            pool.release(parser);
        }
    }

    public final ResourceWrapper2 decodeGif(ByteBuffer byteBuffer,
                                            int width, int height, GifHeaderParser parser, Options options) {
        // Time readings left over from verbose logging; their values are not used.
        SystemClock.elapsedRealtimeNanos();
        try {
            final GifHeader header = parser.parseHeader();
            // No frames or a nonzero parse status means the data can't be played, and null is
            // returned instead of a resource.
            if (header.frameCount <= 0 || header.status != 0) {
                return null;
            }
            // Only an explicit PREFER_RGB_565 request gets the 16-bit config; everything else
            // decodes as ARGB_8888.
            final Bitmap.Config config = options.get(GifOptions.DECODE_FORMAT) == DecodeFormat.PREFER_RGB_565
                    ? Bitmap.Config.RGB_565
                    : Bitmap.Config.ARGB_8888;

            int sampleSize = getSampleSize(header, width, height);
            Log.isLoggable(TAG, Log.VERBOSE);
            final GifDecoder gifDecoder = new GifDecoder(provider, header, byteBuffer, sampleSize);

            gifDecoder.setBitmapConfig(config);
            // advance moves onto the first frame so getNextFrame renders it; a null frame means
            // even the first frame failed, and no drawable is built.
            gifDecoder.advance();
            final Bitmap firstFrame = gifDecoder.getNextFrame();
            if (firstFrame == null) {
                return null;
            }

            final IdentityTransformation unitTransformation = IdentityTransformation.instance;
            Glide glide = Glide.get(appContext);
            final GifFrameLoader frameLoader = new GifFrameLoader(
                    glide, gifDecoder, width, height, unitTransformation, firstFrame);

            final GifDrawable gifDrawable = new GifDrawable(new GifDrawable.GifState(frameLoader));
            return new ResourceWrapper2(gifDrawable, 0);
        } finally {
            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                SystemClock.elapsedRealtimeNanos();
            }
        }
    }

    /**
     * Uses the largest power of two that keeps the GIF at least the target size on both axes.
     * Example: 400x300 for a 100x100 target gives min(3, 4) = 3, rounded down to 2; a target
     * larger than the GIF gives 0, raised to 1.
     */
    private static int getSampleSize(GifHeader header, int targetWidth,
                                     int targetHeight) {
        int exactSampleSize =
                Math.min(header.height / targetHeight, header.width / targetWidth);
        int powerOfTwoSampleSize =
                exactSampleSize == 0
                        ? 0
                        : Integer.highestOneBit(exactSampleSize);
        return Math.max(1, powerOfTwoSampleSize);
    }

    public static final class GifFactory {

    }

    public static final class DecoderPool {
        public final ArrayDeque<GifHeaderParser> buffers;

        public DecoderPool() {
            buffers = new ArrayDeque<>(0);
        }

        /**
         * Reuses a pooled parser or makes one, then clears all state from its last use before
         * pointing it at the new data.
         */
        synchronized GifHeaderParser obtain(ByteBuffer byteBuffer) {
            GifHeaderParser result = buffers.poll();
            if (result == null) {
                result = new GifHeaderParser();
            }

            result.rawData = null;
            Arrays.fill(result.block, (byte) 0);
            result.header = new GifHeader();
            result.blockSize = 0;
            // A read-only view has its own position and byte order, so parsing from 0 in
            // little-endian, the byte order GIF uses, never moves the caller's buffer.
            result.rawData = byteBuffer.asReadOnlyBuffer();
            ((Buffer) result.rawData).position(0);
            result.rawData.order(ByteOrder.LITTLE_ENDIAN);
            return result;
        }

        public final synchronized void release(GifHeaderParser parser) {
            parser.rawData = null;
            parser.header = null;
            buffers.offer(parser);
        }
    }
}
