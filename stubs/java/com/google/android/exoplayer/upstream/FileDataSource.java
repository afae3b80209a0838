/*
 * Stand-in for ExoPlayer 1.x's upstream.FileDataSource: reads a local file ("file" URI path) from
 * a start position, reporting the transfer to the listener.
 */
package com.google.android.exoplayer.upstream;

import java.io.IOException;
import java.io.RandomAccessFile;

public final class FileDataSource implements DataSource {

  private final TransferListener listener;

  private RandomAccessFile file;
  private long bytesRemaining;

  public FileDataSource() {
    this(null);
  }

  public FileDataSource(TransferListener listener) {
    this.listener = listener;
  }

  @Override
  public long open(DataSpec dataSpec) throws IOException {
    // Errors surface here as plain IOException, whereas ExoPlayer's FileDataSource wraps them in
    // its FileDataSourceException.
    file = new RandomAccessFile(dataSpec.uri.getPath(), "r");
    file.seek(dataSpec.position);
    bytesRemaining = dataSpec.length == DataSpec.LENGTH_UNBOUNDED
        ? file.length() - dataSpec.position : dataSpec.length;
    if (listener != null) {
      listener.onTransferStart();
    }
    return bytesRemaining;
  }

  @Override
  public int read(byte[] buffer, int offset, int readLength) throws IOException {
    if (bytesRemaining <= 0) {
      return -1;
    }
    int read = file.read(buffer, offset, (int) Math.min(bytesRemaining, readLength));
    if (read > 0) {
      bytesRemaining -= read;
      if (listener != null) {
        listener.onBytesTransferred(read);
      }
    }
    return read;
  }

  @Override
  public void close() throws IOException {
    if (file != null) {
      try {
        file.close();
      } finally {
        file = null;
        if (listener != null) {
          listener.onTransferEnd();
        }
      }
    }
  }
}
