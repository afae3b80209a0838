package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An InputStream wrapper that fails when the stream ends before the expected number of bytes
 * has been read, and reports at least the remaining expected bytes from available().
 */
public final class ExpectedLengthInputStream extends FilterInputStream {
  /**
   * Grows only when a read returns bytes, so on a stream that ends normally it equals the total
   * number of bytes delivered.
   */
  public       int bytesRead;
  public final long expectedLength;

  public ExpectedLengthInputStream(InputStream in, long expectedLength) {
    super(in);
    this.expectedLength = expectedLength;
  }

  /**
   * Any non-negative count, including 0 from a zero-length read, is added. A negative count marks
   * end of stream and throws if fewer than expectedLength bytes came in: with expectedLength 100,
   * ending after 60 bytes leaves 40 and fails. Ending at or past the expected length passes
   * silently.
   */
  public final void countBytes(int delta) throws IOException {
    if (delta >= 0) {
      bytesRead += delta;
    } else if ((expectedLength - bytesRead) > 0) {
      throw new IOException("Failed to read all expected data, expected: " + expectedLength
          + ", but read: " + bytesRead);
    }
  }

  @Override
  public final synchronized int available() throws IOException {
    // Reports whichever is larger, the bytes still expected or what the wrapped stream says it
    // has, with the result cast to int.
    return (int) Math.max(expectedLength - bytesRead, in.available());
  }

  @Override
  public final synchronized int read() throws IOException {
    int result = super.read();
    // A single-byte read counts as 1 byte, or as -1 at end of stream so the length check runs.
    countBytes(result >= 0 ? 1 : -1);
    return result;
  }

  @Override
  public final int read(byte[] buffer) throws IOException {
    // Goes through the three-argument read, so these bytes are counted exactly once, and under
    // that method's lock.
    return read(buffer, 0, buffer.length);
  }

  @Override
  public final synchronized int read(byte[] buffer, int offset, int length) throws IOException {
    int result = super.read(buffer, offset, length);
    countBytes(result);
    return result;
  }
}
