// The BufferPool under the names the network code calls (getBuf/returnBuf).
package unnamed;

public final class ByteArrayPool extends BufferPool {
    public ByteArrayPool(int sizeLimit) {
        super(sizeLimit);
    }

    public byte[] getBuf(int len) {
        return acquire(len);
    }

    public void returnBuf(byte[] buf) {
        release(buf);
    }
}
