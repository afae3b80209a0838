// Runs a request over an HttpStack with retries (the renamed Volley BasicNetwork): adds cache validators, reads the body, turns timeouts into TimeoutException2, other I/O failures into FailureException(cause) and non-2xx answers into FailureException(response).
package unnamed;


import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HttpNetwork {
    /**
     * In milliseconds; requests slower than this are logged at debug level.
     */
    private static final int SLOW_REQUEST_THRESHOLD_MS = 3000;
    /**
     * Bytes for the ByteArrayPool that HttpResponseUtils.readStream uses for its buffers.
     */
    private static final int DEFAULT_POOL_SIZE = 4096;

    public final HttpStack.Base stack;
    public final ByteArrayPool pool;

    public HttpNetwork(HttpStack.Base stack) {
        this(stack, new ByteArrayPool(DEFAULT_POOL_SIZE));
    }

    public HttpNetwork(HttpStack.Base stack, ByteArrayPool pool) {
        this.stack = stack;
        this.pool = pool;
    }

    public NetworkResponse performRequest(ApiRequest<?> request) throws FailureException {
        // Taken once before the loop, in milliseconds from the monotonic nanoTime clock, so the
        // logged lifetime includes earlier retries and ignores wall-clock changes.
        long requestStart = System.nanoTime() / 1000000L;
        // Repeats only when attemptRetry returns normally; every other path returns or throws.
        while (true) {
            // Reset at each attempt, so the catch blocks see only this attempt's response, body
            // and headers.
            HttpResponse httpResponse = null;
            byte[] responseContents = null;
            List<Header2> responseHeaders = Collections.emptyList();
            try {
                Map<String, String> additionalHeaders = cacheHeaders(request.getCacheEntry());
                httpResponse = stack.executeRequest(request, additionalHeaders);
                int statusCode = httpResponse.statusCode;
                responseHeaders = httpResponse.headers;
                if (statusCode == 304) {
                    // Handled before the body is read, since a 304 reuses the cached entry's data.
                    return HttpResponseUtils.buildNotModifiedResponse(request, responseHeaders);
                }
                InputStream inputStream = httpResponse.content;
                if (inputStream != null) {
                    responseContents = HttpResponseUtils.readStream(inputStream, httpResponse.contentLength, pool);
                } else {
                    // No stream gives an empty array, so a successful response never carries a
                    // null body.
                    responseContents = new byte[0];
                }
                long requestLifetime = System.nanoTime() / 1000000L - requestStart;
                if (requestLifetime > SLOW_REQUEST_THRESHOLD_MS) {
                    Logger.debug("Slow request: %s %d ms status %d", request, requestLifetime, statusCode);
                }
                if (statusCode < 200 || statusCode > 299) {
                    // Non-2xx answers are routed through the IOException handler below, which
                    // builds the failure from the response already received.
                    throw new IOException("HTTP status " + statusCode);
                }
                return new NetworkResponse(statusCode, responseContents, false, responseHeaders);
            } catch (SocketTimeoutException e) {
                attemptRetry(request, new TimeoutException2());
            } catch (MalformedURLException e) {
                // MalformedURLException is a subclass of IOException, so it must be caught before
                // the general IOException clause, and it is never retried.
                throw new RuntimeException("Bad URL " + request.getUrl(), e);
            } catch (IOException e) {
                // A null response means the exchange failed before any status arrived, so the
                // failure carries only the cause and is not retried.
                if (httpResponse == null) {
                    // No answer at all: unknown host, refused connection, ...
                    throw new FailureException(e);
                }
                int statusCode = httpResponse.statusCode;
                // For an I/O error while reading a 2xx body, statusCode is 2xx and
                // responseContents is still null here.
                NetworkResponse networkResponse = new NetworkResponse(statusCode, responseContents, false, responseHeaders);
                // Only 401 and 403 are retried; every other status fails at once.
                if (statusCode == 401 || statusCode == 403) {
                    attemptRetry(request, new FailureException(networkResponse));
                } else {
                    throw new FailureException(networkResponse);
                }
            }
        }
    }

    /** Asks the request's retry policy for another attempt; it rethrows when none is left. */
    private static void attemptRetry(ApiRequest<?> request, FailureException exception) throws FailureException {
        RetryPolicy retryPolicy = request.getRetryPolicy();
        // A normal return lets performRequest's loop send the request again.
        retryPolicy.onRetry(exception);
    }

    private static Map<String, String> cacheHeaders(Cache.CacheEntry entry) {
        if (entry == null) {
            // With no cache entry the request goes out without conditional headers.
            return Collections.emptyMap();
        }
        Map<String, String> headers = new HashMap<>();
        // An entry with neither an ETag nor a positive lastModified yields an empty map.
        if (entry.etag != null) {
            headers.put("If-None-Match", entry.etag);
        }
        if (entry.lastModified > 0) {
            headers.put("If-Modified-Since", HttpHeaderParser.formatDate(entry.lastModified));
        }
        return headers;
    }
}
