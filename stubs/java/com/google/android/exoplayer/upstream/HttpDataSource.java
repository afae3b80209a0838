/*
 * Stand-in for ExoPlayer 1.x's upstream.HttpDataSource: reads an http(s) URI with
 * HttpURLConnection, asking for a byte range when the DataSpec starts past 0 or has a length. A
 * server that ignores the range answers 200 with the whole resource: then the reader skips to the
 * position. Reads stop at the DataSpec's length. A content-type predicate, when given, must accept
 * the response's Content-Type.
 */
package com.google.android.exoplayer.upstream;

import com.google.android.exoplayer.util.Predicate;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpDataSource implements DataSource {

  private static final int CONNECT_TIMEOUT_MS = 8000;
  private static final int READ_TIMEOUT_MS = 8000;

  private final String userAgent;
  private final Predicate<String> contentTypePredicate;
  private final TransferListener listener;

  private HttpURLConnection connection;
  private InputStream inputStream;
  private long bytesRemaining;

  public HttpDataSource(String userAgent, Predicate<String> contentTypePredicate,
      TransferListener listener) {
    this.userAgent = userAgent;
    this.contentTypePredicate = contentTypePredicate;
    this.listener = listener;
  }

  @Override
  public long open(DataSpec dataSpec) throws IOException {
    connection = (HttpURLConnection) new URL(dataSpec.uri.toString()).openConnection();
    connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
    connection.setReadTimeout(READ_TIMEOUT_MS);
    connection.setRequestProperty("User-Agent", userAgent);
    if (dataSpec.position != 0 || dataSpec.length != DataSpec.LENGTH_UNBOUNDED) {
      String range = "bytes=" + dataSpec.position + "-";
      if (dataSpec.length != DataSpec.LENGTH_UNBOUNDED) {
        range += (dataSpec.position + dataSpec.length - 1);
      }
      connection.setRequestProperty("Range", range);
    }
    connection.connect();
    int responseCode = connection.getResponseCode();
    // A non-2xx code throws a plain IOException in this stub, while ExoPlayer's HttpDataSource
    // throws its InvalidResponseCodeException, which carries the response code.
    if (responseCode < 200 || responseCode > 299) {
      closeConnection();
      throw new IOException("HTTP response " + responseCode + " for " + dataSpec.uri);
    }
    String contentType = connection.getContentType();
    // A rejected Content-Type throws a plain IOException in this stub, while ExoPlayer's
    // HttpDataSource throws its InvalidContentTypeException, which carries the content type.
    if (contentTypePredicate != null && !contentTypePredicate.evaluate(contentType)) {
      closeConnection();
      throw new IOException("unexpected content type " + contentType);
    }
    inputStream = connection.getInputStream();
    if (listener != null) {
      listener.onTransferStart();
    }
    long contentLength = connection.getContentLengthLong();
    long skip = responseCode == HttpURLConnection.HTTP_OK ? dataSpec.position : 0;
    while (skip > 0) {
      long skipped = inputStream.skip(skip);
      if (skipped <= 0) {
        if (inputStream.read() < 0) {
          close();
          throw new EOFException("position " + dataSpec.position + " past the end of " + dataSpec.uri);
        }
        skipped = 1;
      }
      skip -= skipped;
    }
    if (dataSpec.length != DataSpec.LENGTH_UNBOUNDED) {
      bytesRemaining = dataSpec.length;
    } else {
      bytesRemaining = contentLength < 0 ? DataSpec.LENGTH_UNBOUNDED
          : contentLength - (responseCode == HttpURLConnection.HTTP_OK ? dataSpec.position : 0);
    }
    return bytesRemaining;
  }

  @Override
  public int read(byte[] buffer, int offset, int readLength) throws IOException {
    if (bytesRemaining == 0) {
      return -1;
    }
    if (bytesRemaining != DataSpec.LENGTH_UNBOUNDED) {
      readLength = (int) Math.min(readLength, bytesRemaining);
    }
    int read = inputStream.read(buffer, offset, readLength);
    if (read > 0 && bytesRemaining != DataSpec.LENGTH_UNBOUNDED) {
      bytesRemaining -= read;
    }
    if (read > 0 && listener != null) {
      listener.onBytesTransferred(read);
    }
    return read;
  }

  @Override
  public void close() throws IOException {
    if (inputStream != null) {
      try {
        inputStream.close();
      } finally {
        inputStream = null;
        if (listener != null) {
          listener.onTransferEnd();
        }
      }
    }
    closeConnection();
  }

  private void closeConnection() {
    if (connection != null) {
      connection.disconnect();
      connection = null;
    }
  }
}
