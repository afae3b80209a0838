/*
 * Decodes an InputStream into a bitmap resource through the Downsampler. decode makes sure the
 * stream is buffered, routes reads through a pooled ExceptionHolder that records read failures,
 * and passes DecodeCallbacks. The downsampler uses these callbacks to widen the buffer limit after
 * reading bounds and to rethrow any recorded read failure after decoding. The holder is always
 * released, and a buffer created here is released too, even when decoding throws.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

public final class StreamBitmapDecoder implements ResourceDecoder {
    public final Downsampler bitmapPool;
    public final ArrayPool arrayPool;

    public StreamBitmapDecoder(Downsampler downsampler, ArrayPool arrayPool) {
        this.bitmapPool = downsampler;
        this.arrayPool = arrayPool;
    }

    /**
     * Accepts every input: it touches only the downsampler and never inspects the stream.
     */
    @Override
    public final boolean handles(Object source, Options options) {
        InputStream inputStream = (InputStream) source;
        this.bitmapPool.getClass();
        return true;
    }

    @Override
    public final Resource decode(Object source, int i, int i2, Options options) throws IOException {
        boolean z;
        BufferedStream bufferedStream;
        InputStream inputStream = (InputStream) source;
        // An existing BufferedStream is reused and left for its creator to release. z records
        // whether this call made the buffer and so must release it.
        if (inputStream instanceof BufferedStream) {
            z = false;
            bufferedStream = (BufferedStream) inputStream;
        } else {
            BufferedStream bufferedStream2 = new BufferedStream(inputStream, this.arrayPool);
            z = true;
            bufferedStream = bufferedStream2;
        }
        ArrayDeque arrayDeque = ExceptionHolder.POOL;
        ExceptionHolder pooledHolder;
        // The holder pool is shared static state, so polling it is synchronized. An empty pool
        // yields a fresh holder.
        synchronized (arrayDeque) {
            pooledHolder = (ExceptionHolder) arrayDeque.poll();
        }
        ExceptionHolder exceptionHolder = pooledHolder == null ? new ExceptionHolder() : pooledHolder;
        exceptionHolder.stream = bufferedStream;
        LimitedInputStream limitedInputStream = new LimitedInputStream(exceptionHolder);
        // The callbacks share the same stream and holder, so a failure recorded during reading is
        // visible to onDecodeComplete.
        DecodeCallbacks callbacks = new DecodeCallbacks(bufferedStream, exceptionHolder);
        try {
            Downsampler downsampler = this.bitmapPool;
            return downsampler.decode(new DecodeContext.Builder(limitedInputStream, downsampler.displayMetrics, downsampler.decodeFormat), i, i2, options, callbacks);
        } finally {
            // Cleanup runs on success and failure alike; only a buffer created by this call is
            // released.
            exceptionHolder.release();
            if (z) {
                bufferedStream.release();
            }
        }
    }

    public static final class DecodeCallbacks implements Downsampler.Callbacks {
        public final ExceptionHolder exceptionHolder;
        public final BufferedStream stream;

        public DecodeCallbacks(BufferedStream bufferedStream, ExceptionHolder exceptionHolder) {
            this.stream = bufferedStream;
            this.exceptionHolder = exceptionHolder;
        }

        @Override
        public final void onDecodeComplete(BitmapPool bitmapPool, Bitmap bitmap) {
            // If reading the stream failed, any decoded bitmap goes back to the pool before the
            // saved IOException is rethrown, so that bitmap is never returned to the caller.
            try {
                IOException iOException = this.exceptionHolder.exception;
                if (iOException != null) {
                    if (bitmap != null) {
                        bitmapPool.put(bitmap);
                    }
                    throw iOException;
                }
            } catch (Throwable th) {
                throw sneakyThrow(th);
            }
        }

        @Override
        public final void onObtainBounds() {
            // Sets the limit to the whole buffer length while holding the stream's own lock, so
            // the change does not interleave with other code synchronized on the stream.
            BufferedStream bufferedStream = this.stream;
            synchronized (bufferedStream) {
                bufferedStream.limit = bufferedStream.buffer.length;
            }
        }

        // Rethrows a checked exception through a signature that declares none.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
