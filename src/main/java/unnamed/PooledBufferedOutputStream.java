/*
 * Buffers bytes for a FileOutputStream in an array borrowed from ArrayPool. The buffer is written
 * out whenever it fills, and on flush. close flushes, closes the file and returns the array to the
 * pool. After that the buffer is null, so a later write throws NullPointerException.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class PooledBufferedOutputStream extends OutputStream {
    public final FileOutputStream out;
    public final ArrayPool pool;
    public byte[] buffer;
    public int count;

    public PooledBufferedOutputStream(FileOutputStream out, ArrayPool pool) {
        this.out = out;
        this.pool = pool;
        // Asks for a 64 KiB array. Every fill check below uses buffer.length, not this number.
        this.buffer = (byte[])pool.get(byte[].class, 65536);
    }

    @Override
    public void close() throws IOException {
        OutputStream outputStream = this.out;
        try {
            // The flush sits in a try so the file is closed even when the flush throws. If either
            // step throws, the array is not returned to the pool.
            this.flush();
        }
        finally {
            outputStream.close();
        }
        if (buffer != null) {
            this.pool.put(this.buffer);
            this.buffer = null;
        }
    }

    @Override
    public void flush() throws IOException {
        if (this.count > 0) {
            this.out.write(this.buffer, 0, this.count);
            this.count = 0;
        }
        this.out.flush();
    }

    @Override
    public void write(int b) throws IOException {
        byte[] bArray = this.buffer;
        int n = this.count;
        // count goes up before the store. When it reaches the buffer length, the whole buffer is
        // written out and count goes back to 0.
        this.count = n + 1;
        bArray[n] = (byte) b;
        if (this.count == this.buffer.length && this.count > 0) {
            this.out.write(this.buffer, 0, this.count);
            this.count = 0;
        }
    }

    @Override
    public void write(byte[] byArray) throws IOException {
        write(byArray, 0, byArray.length);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        // How many bytes of the caller's slice have been handled so far.
        int off2 = 0;
        // Runs at least once, so len = 0 makes a single pass that copies nothing.
        do {
            int len2 = len - off2;
            int off3 = off + off2;
            // When the buffer is empty and what is left fills it, the bytes are written straight
            // through. For example, 100000 bytes into an empty 65536 buffer take one direct write.
            // With count 60000 and len 10000, 5536 bytes fill the buffer, it is written out, and
            // the other 4464 are copied in.
            if (this.count == 0 && len2 >= this.buffer.length) {
                this.out.write(b, off3, len2);
                return;
            }
            int length = Math.min(len2, this.buffer.length - this.count);
            System.arraycopy(b, off3, this.buffer, this.count, length);
            this.count += length;
            off2 += length;
            if (this.count == this.buffer.length && this.count > 0) {
                this.out.write(this.buffer, 0, this.count);
                this.count = 0;
            }
        } while (off2 < len);
    }
}
