/*
 * Reads lines from a file stream through an 8192-byte buffer, splitting on LF and dropping a CR
 * just before it. readLine scans the buffer and, when no newline is left, copies the rest into a
 * growing byte stream and refills until one appears. Both methods lock on the stream, and close
 * nulls the buffer, which later readLine calls check.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public final class LineReader implements Closeable {
    public final Charset charset;
    /**
     * bufferPos is the next unread byte and bufferEnd is one past the last valid byte; pos >= end
     * means the buffer must be refilled.
     */
    public int bufferEnd;
    public final FileInputStream stream;
    public int bufferPos;
    public byte[] buffer;

    public LineReader(FileInputStream inputStream, Charset charset) {
        if (charset == null) {
            throw null;
        }
        // Only the charset equal to java.nio.charset.StandardCharsets.US_ASCII is accepted.
        if (!charset.equals(java.nio.charset.StandardCharsets.US_ASCII)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        this.stream = inputStream;
        this.charset = charset;
        this.buffer = new byte[8192];
    }

    public final String readLine() throws IOException {
        synchronized (this.stream) {
            byte[] currentBuffer = this.buffer;
            if (currentBuffer == null) {
                throw new IOException("LineReader is closed");
            }
            if (this.bufferPos >= this.bufferEnd) {
                int count = this.stream.read(currentBuffer, 0, currentBuffer.length);
                // End of stream throws EOFException instead of returning null, so callers must
                // catch it to stop.
                if (count == -1) {
                    throw new EOFException();
                }
                this.bufferPos = 0;
                this.bufferEnd = count;
            }
            for (int pos = this.bufferPos; pos != this.bufferEnd; pos++) {
                byte[] bytes = this.buffer;
                if (bytes[pos] == 10) {
                    int start = this.bufferPos;
                    // The length drops a CR just before the LF. For example, "ab\r\n" has the LF
                    // at pos 3 with start 0, and since byte 2 is 13 the length is 3-0-1 = 2,
                    // giving "ab". An LF at the start gives "" and never reads index start-1.
                    String line = new String(bytes, start, (pos == start || bytes[pos + (-1)] != 13) ? pos - start : pos - start - 1, this.charset.name());
                    this.bufferPos = pos + 1;
                    return line;
                }
            }
            // The extra 80 bytes leave room for the next chunk; the override of toString drops a
            // CR left at the very end, which happens when CR and LF fall in different reads.
            ByteArrayOutputStream lineBuffer = new ByteArrayOutputStream(this.bufferEnd - this.bufferPos + 80) {
                // Drops a trailing carriage return from the collected line
                @Override // java.io.ByteArrayOutputStream
                public final String toString() {
                    int length;
                    int count = this.count;
                    if (count <= 0 || this.buf[count - 1] != 13) {
                        length = this.count;
                    } else {
                        length = this.count - 1;
                    }
                    try {
                        return new String(this.buf, 0, length, LineReader.this.charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };
            while (true) {
                byte[] pending = this.buffer;
                int start = this.bufferPos;
                lineBuffer.write(pending, start, this.bufferEnd - start);
                // Setting -1 before the read means that if read throws, the next call sees pos >=
                // end and refills, instead of returning bytes already copied into lineBuffer.
                this.bufferEnd = -1;
                InputStream inputStream = this.stream;
                byte[] target = this.buffer;
                int read = inputStream.read(target, 0, target.length);
                // End of stream in the middle of a line throws EOFException, and the bytes
                // collected so far are discarded.
                if (read == -1) {
                    throw new EOFException();
                }
                this.bufferPos = 0;
                this.bufferEnd = read;
                for (int pos = 0; pos != this.bufferEnd; pos++) {
                    byte[] bytes = this.buffer;
                    if (bytes[pos] == 10) {
                        int lineStart = this.bufferPos;
                        // When the LF is the first byte of the new chunk, nothing more is
                        // appended; for example, "ab\r" followed by "\n" still returns "ab".
                        if (pos != lineStart) {
                            lineBuffer.write(bytes, lineStart, pos - lineStart);
                        }
                        this.bufferPos = pos + 1;
                        return lineBuffer.toString();
                    }
                }
            }
        }
    }

    @Override
    public final void close() throws IOException {
        synchronized (this.stream) {
            // A second close does nothing, because the null buffer marks the reader as already
            // closed.
            if (this.buffer != null) {
                this.buffer = null;
                this.stream.close();
            }
        }
    }
}
