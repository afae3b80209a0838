/*
 * Routes each opened URI to one of two wrapped sources: the "file" scheme goes to the file source
 * and every other scheme, including a missing one, goes to the HTTP source. The chosen source is
 * held in dataSource from open until close, and reads are forwarded to it.
 */
package com.google.android.exoplayer.upstream;

import com.google.android.exoplayer.util.Assertions;

import java.io.IOException;

/**
 * A {@link DataSource} to read data from a {@link android.net.Uri}. File URIs are read from the
 * file system, all others over HTTP.
 */
public final class UriDataSource implements DataSource {

  private static final String FILE_URI_SCHEME = "file";

  private final DataSource fileDataSource;
  private final DataSource httpDataSource;
  private DataSource dataSource;

  public UriDataSource(String userAgent, TransferListener listener) {
    this(new FileDataSource(listener), new HttpDataSource(userAgent, null, listener));
  }

  public UriDataSource(DataSource fileDataSource, DataSource httpDataSource) {
    this.fileDataSource = Assertions.checkNotNull(fileDataSource);
    this.httpDataSource = Assertions.checkNotNull(httpDataSource);
  }

  @Override
  public void close() throws IOException {
    if (dataSource != null) {
      try {
        dataSource.close();
      } finally {
        // Clearing the field lets the next open pass its state check, and a second close does
        // nothing.
        dataSource = null;
      }
    }
  }

  @Override
  public long open(DataSpec dataSpec) throws IOException {
    // Calling open twice without a close fails here, because the earlier source is still held.
    Assertions.checkState(dataSource == null);
    // Choose the correct source for the scheme.
    String scheme = dataSpec.uri.getScheme();
    dataSource = FILE_URI_SCHEME.equals(scheme) ? fileDataSource : httpDataSource;
    // Open the source and return.
    return dataSource.open(dataSpec);
  }

  @Override
  public int read(byte[] buffer, int offset, int readLength) throws IOException {
    return dataSource.read(buffer, offset, readLength);
  }

}
