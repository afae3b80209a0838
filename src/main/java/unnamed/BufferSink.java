/*
 * Output sink contract in the manner of Closeable and Flushable: it accepts data from okio Buffers
 * through write and exposes a Timeout.
 */
package unnamed;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

import okio.Buffer;
import okio.Timeout;

public interface BufferSink extends Closeable, Flushable {
    @Override // java.io.Closeable
    void close();

    @Override // java.io.Flushable
    void flush() throws IOException;

    Timeout timeout();

    void write(Buffer buffer, long j);
}
