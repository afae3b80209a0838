/*
 * Backs a byte output stream with arrays borrowed from a BufferPool rather than allocated by the
 * base class. Both write methods call ensureCapacity before writing, so growth goes through the
 * pool. close and finalize give the current array back.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class PooledByteStream extends ByteArrayOutputStream {
    public final BufferPool pool;

    public PooledByteStream(BufferPool pool, int size) {
        this.pool = pool;
        // The pool is asked for at least 256 bytes, even when size is smaller or zero.
        this.buf = pool.acquire(Math.max(size, 256));
    }

    /**
     * Asks for twice the needed size, copies only the written bytes, then returns the old array to
     * the pool. Example: count 300, add 100 and length 256 request 800 bytes.
     */
    public final void ensureCapacity(int add) {
        if (this.count + add > this.buf.length) {
            BufferPool bufferPool = this.pool;
            byte[] byteArrayNewBuffer = bufferPool.acquire((this.count + add) * 2);
            System.arraycopy(this.buf, 0, byteArrayNewBuffer, 0, this.count);
            this.pool.release(this.buf);
            this.buf = byteArrayNewBuffer;
        }
    }

    @Override
    public final void close() throws IOException {
        this.pool.release(this.buf);
        this.buf = null;
        super.close();
    }

    @Override
    public final void finalize() {
        this.pool.release(this.buf);
    }

    @Override
    public final synchronized void write(byte[] buffer, int offset, int length) {
        ensureCapacity(length);
        super.write(buffer, offset, length);
    }

    @Override
    public final synchronized void write(int oneByte) {
        ensureCapacity(1);
        super.write(oneByte);
    }
}
