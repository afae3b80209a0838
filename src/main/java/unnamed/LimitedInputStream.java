/*
 * Wraps an InputStream and counts down the bytes left since the last mark, reporting end of
 * stream once the count reaches zero. Reads, skips and available all go through clampToLimit and
 * consume to keep that count.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;

// Restricts reading to the read-ahead limit passed to mark() until reset() is called.
public final class LimitedInputStream extends FilterInputStream {
    /**
     * Integer.MIN_VALUE means no mark is active and nothing is limited; any other value is the
     * number of bytes left.
     */
    public int limit = Integer.MIN_VALUE;

    public LimitedInputStream(java.io.InputStream in) {
        super(in);
    }

    /**
     * Returns requested cut down to the remaining limit, or -1 once the limit is zero. Example: after
     * mark(4), a request for 10 gives 4.
     */
    public final long clampToLimit(long requested) {
        int limit = this.limit;
        if (limit == 0) {
            return -1L;
        }
        return (limit == Integer.MIN_VALUE || requested <= ((long) limit)) ? requested : (long) limit;
    }

    @Override
    public final int available() throws IOException {
        int limit = this.limit;
        return limit == Integer.MIN_VALUE ? super.available() : Math.min(limit, super.available());
    }

    public final void consume(long count) {
        int limit = this.limit;
        // A count of -1, as returned by read at end of stream, leaves the limit unchanged.
        if (limit == Integer.MIN_VALUE || count == -1) {
            return;
        }
        this.limit = (int) (((long) limit) - count);
    }

    @Override
    public final synchronized void mark(int readLimit) {
        super.mark(readLimit);
        this.limit = readLimit;
    }

    @Override
    public final int read() throws IOException {
        if (clampToLimit(1L) == -1) {
            return -1;
        }
        int read = super.read();
        consume(1L);
        return read;
    }

    @Override
    public final synchronized void reset() throws IOException {
        super.reset();
        this.limit = Integer.MIN_VALUE;
    }

    @Override
    public final long skip(long byteCount) throws IOException {
        long clampToLimit = clampToLimit(byteCount);
        if (clampToLimit == -1) {
            return 0L;
        }
        long skip = super.skip(clampToLimit);
        consume(skip);
        return skip;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        int clampToLimit = (int) clampToLimit(length);
        if (clampToLimit == -1) {
            return -1;
        }
        int read = super.read(buffer, offset, clampToLimit);
        consume(read);
        return read;
    }
}
