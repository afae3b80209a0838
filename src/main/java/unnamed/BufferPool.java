// Pool of byte arrays reused by the network code: acquire hands out an array of at least the asked size, release takes it back; the pool keeps at most sizeLimit bytes.
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class BufferPool {
    private static final Comparator<byte[]> BY_SIZE = new Comparator<byte[]>() {
        @Override
        public int compare(byte[] a, byte[] b) {
            return a.length - b.length;
        }
    };

    /**
     * Holds the same arrays as bySize in release order, oldest first, so eviction drops the
     * longest-held array.
     */
    private final List<byte[]> byAge = new LinkedList<>();
    private final List<byte[]> bySize = new ArrayList<>(64);
    private int currentSize = 0;
    private final int sizeLimit;

    public BufferPool(int sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    /**
     * bySize is ascending, so the first fit is the smallest array of at least len: with 512, 2048
     * and 8192 pooled, len 1000 gets the 2048 array.
     */
    public synchronized byte[] acquire(int len) {
        for (int i = 0; i < bySize.size(); i++) {
            byte[] buf = bySize.get(i);
            if (buf.length >= len) {
                currentSize -= buf.length;
                bySize.remove(i);
                byAge.remove(buf);
                return buf;
            }
        }
        return new byte[len];
    }

    public synchronized void release(byte[] buf) {
        if (buf == null || buf.length > sizeLimit) {
            return;
        }
        byAge.add(buf);
        int pos = Collections.binarySearch(bySize, buf, BY_SIZE);
        if (pos < 0) {
            // A miss gives -(insertion point) - 1, so -3 becomes index 2, keeping bySize sorted.
            pos = -pos - 1;
        }
        bySize.add(pos, buf);
        currentSize += buf.length;
        // Evicts the oldest released arrays until the total fits; since buf itself is within
        // sizeLimit, it is always kept.
        while (currentSize > sizeLimit) {
            byte[] oldest = byAge.remove(0);
            bySize.remove(oldest);
            currentSize -= oldest.length;
        }
    }
}
