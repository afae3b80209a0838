// Shares one 16 KiB read buffer between stream-to-buffer copies: a copy takes it (getAndSet(null)),
// or makes its own when another copy holds it, and puts it back when done.
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ByteBufferUtil {

    public static final AtomicReference<byte[]> BUFFER_REF = new AtomicReference<>();

    private ByteBufferUtil() {
    }
}
