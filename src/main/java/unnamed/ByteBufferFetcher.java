/*
 * Lets Glide reread a ByteBuffer: each rewind resets the same buffer to position 0 and returns it,
 * and the nested factory wraps whatever ByteBuffer it receives. Nothing is held that needs
 * releasing, so cleanup is empty.
 */
package unnamed;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferFetcher implements DataRewinder {
    public final ByteBuffer buffer;

    public ByteBufferFetcher(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public final void cleanup() {
    }

    @Override
    public final Object rewindAndGet() {
        ByteBuffer buffer = this.buffer;
        ((Buffer) buffer).position(0);
        return buffer;
    }

    public static final class ByteBufferFetcherFactory implements DataRewinder.Factory {
        @Override
        public final Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        @Override
        public final DataRewinder build(Object data) {
            ByteBuffer buffer = (ByteBuffer) data;
            return new ByteBufferFetcher(buffer);
        }
    }
}
