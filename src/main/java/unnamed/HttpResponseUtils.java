/*
 * Network helpers that rebuild a 304 reply from the cached entry and read a whole input stream
 * into a byte array using pooled buffers.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public final class HttpResponseUtils {

  public static NetworkResponse buildNotModifiedResponse(ApiRequest apiRequest, List responseHeaders) {
    Cache.CacheEntry cacheEntry = apiRequest.getCacheEntry();
    // With no cache entry, the 304 carries no body and only the headers it arrived with.
    if (cacheEntry == null) {
      return new NetworkResponse(304, (byte[]) null, true, responseHeaders);
    }

    // Names are compared case-insensitively, so a fresh "etag" keeps a stored "ETag" out.
    TreeSet responseHeaderNames = new TreeSet(String.CASE_INSENSITIVE_ORDER);
    Iterator headers;
    if (!responseHeaders.isEmpty()) {
      headers = responseHeaders.iterator();

      while (headers.hasNext()) {
        Header2 header = (Header2) headers.next();
        responseHeaderNames.add(header.name);
      }
    }

    // Stored headers fill in whatever the 304 response did not send again
    ArrayList responseHeaderArray = new ArrayList(responseHeaders);
    List headerList = cacheEntry.allHeaders;
    Header2 storedHeader;
    // The stored header list is preferred, and the name-to-value map is used only when that list
    // is null. If the reply sends ETag and the cache holds ETag and Content-Type, the result is
    // the new ETag plus the cached Content-Type.
    if (headerList != null) {
      if (!cacheEntry.allHeaders.isEmpty()) {
        Iterator storedHeaders = cacheEntry.allHeaders.iterator();

        while (storedHeaders.hasNext()) {
          storedHeader = (Header2) storedHeaders.next();
          if (!responseHeaderNames.contains(storedHeader.name)) {
            responseHeaderArray.add(storedHeader);
          }
        }
      }
    } else if (!cacheEntry.responseHeaders.isEmpty()) {
      Iterator entries = cacheEntry.responseHeaders.entrySet().iterator();

      while (entries.hasNext()) {
        Map.Entry entry = (Map.Entry) entries.next();
        if (!responseHeaderNames.contains(entry.getKey())) {
          responseHeaderArray.add(new Header2((String) entry.getKey(), (String) entry.getValue()));
        }
      }
    }

    // The body always comes from the cache, because a 304 carries none.
    return new NetworkResponse(304, cacheEntry.data, true, responseHeaderArray);
  }

  /**
   * bitmapWidth is passed as the size argument of the pooled output stream. Data is copied through
   * one 1024-byte pooled buffer until read returns -1.
   */
  public static byte[] readStream(InputStream inputStream, int bitmapWidth, ByteArrayPool arrayPool) throws IOException {
    PooledByteStream byteStream = new PooledByteStream(arrayPool, bitmapWidth);
    byte[] byteArray = null;
    try {
      byteArray = arrayPool.getBuf(1024);
      while (true) {
        int length = inputStream.read(byteArray);
        if (length == -1) {
          break;
        }
        byteStream.write(byteArray, 0, length);
      }

      return byteStream.toByteArray();
    } finally {
      // Cleanup runs on success and failure alike. The input is closed with any error only logged,
      // then the buffer goes back to the pool and the output stream is closed.
      try {
        inputStream.close();
      } catch (IOException e) {
        Logger.warn("Error occurred when closing InputStream");
      }
      arrayPool.returnBuf(byteArray);
      byteStream.close();
    }

  }

  public static final class Pair {
    public final String key;
    public final FailureException value;

    public Pair(String key, FailureException value) {
      this.key = key;
      this.value = value;
    }
  }
}
