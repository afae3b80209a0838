// Base class of every HTTP request (the renamed Volley Request): method, URL, tag, retry policy, form body from getParams, cancelling, and the parse/deliver steps the subclasses fill in.
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

public abstract class ApiRequest<T> implements Comparable<ApiRequest<T>> {
    /** Method codes: 0 GET, 1 POST, 2 PUT, 3 DELETE, 4 HEAD, 5 OPTIONS, 6 TRACE, 7 PATCH. */
    public static final int GET = 0;
    public static final int POST = 1;

    private final int requestMethod;
    private final String originUrl;
    private final LoadResult.ErrorListener errorListener;
    private final Object lock = new Object();
    private Integer sequence;
    private RequestQueue requestQueue;
    private boolean shouldCache = true;
    private boolean canceled;
    private boolean responseDelivered;
    private RetryPolicy retryPolicy;
    private Cache.CacheEntry cacheEntry;
    private Object tag;

    public ApiRequest(int method, String url, LoadResult.ErrorListener listener) {
        this.requestMethod = method;
        this.originUrl = url;
        this.errorListener = listener;
        setRetryPolicy(new ExponentialBackoff(2500, 1, 1f));
    }

    public int getMethod() {
        return requestMethod;
    }

    public String getUrl() {
        return originUrl;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public LoadResult.ErrorListener getErrorListener() {
        return errorListener;
    }

    public ApiRequest<?> setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public ApiRequest<?> setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    /** Timeout of the next attempt, from the retry policy. */
    public final int getTimeoutMs() {
        return retryPolicy.getCurrentDelay();
    }

    public ApiRequest<?> setRequestQueue(RequestQueue requestQueue) {
        this.requestQueue = requestQueue;
        return this;
    }

    public final ApiRequest<?> setSequence(int sequence) {
        this.sequence = sequence;
        return this;
    }

    public final int getSequence() {
        if (sequence == null) {
            throw new IllegalStateException("getSequence called before setSequence");
        }
        return sequence;
    }

    /** GET requests are cached under their URL, others under method + "-" + URL. */
    public String getCacheKey() {
        String url = getUrl();
        return requestMethod == GET ? url : requestMethod + "-" + url;
    }

    public ApiRequest<?> setCacheEntry(Cache.CacheEntry entry) {
        this.cacheEntry = entry;
        return this;
    }

    public Cache.CacheEntry getCacheEntry() {
        return cacheEntry;
    }

    public final ApiRequest<?> setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
        return this;
    }

    public final boolean shouldCache() {
        return shouldCache;
    }

    public void cancel() {
        synchronized (lock) {
            canceled = true;
        }
    }

    public boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    public void markDelivered() {
        synchronized (lock) {
            responseDelivered = true;
        }
    }

    public boolean hasHadResponseDelivered() {
        synchronized (lock) {
            return responseDelivered;
        }
    }

    /** Extra request headers; none by default. */
    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    /** Form fields of the body; null means no body. */
    public Map<String, String> getParams() {
        return null;
    }

    public String getParamsEncoding() {
        return "UTF-8";
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    /** The params URL-encoded as key=value&..., or null when there are none. */
    public byte[] getBody() {
        Map<String, String> params = getParams();
        if (params != null && params.size() > 0) {
            return encodeParameters(params, getParamsEncoding());
        }
        return null;
    }

    private static byte[] encodeParameters(Map<String, String> params, String encoding) {
        StringBuilder encoded = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() == null || entry.getValue() == null) {
                    throw new IllegalArgumentException("Request params may not hold null: " + entry.getKey() + "=" + entry.getValue());
                }
                if (encoded.length() > 0) {
                    encoded.append('&');
                }
                encoded.append(URLEncoder.encode(entry.getKey(), encoding));
                encoded.append('=');
                encoded.append(URLEncoder.encode(entry.getValue(), encoding));
            }
            return encoded.toString().getBytes(encoding);
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: " + encoding, uee);
        }
    }

    /** Turns the raw response into a result on a network thread. */
    public abstract LoadResult<T> parseNetworkResponse(NetworkResponse response);

    /** Hands a parsed result to the listener on the main thread. */
    public abstract void deliverResponse(T response);

    /** Hands a failure to the error listener on the main thread. */
    public void deliverError(FailureException error) {
        LoadResult.ErrorListener listener;
        synchronized (lock) {
            listener = errorListener;
        }
        if (listener != null) {
            listener.onErrorResponse(error);
        }
    }

    /** Tells the queue the request is done. */
    public void finish(String reason) {
        if (requestQueue != null) {
            requestQueue.finish(this);
        }
    }

    @Override
    public int compareTo(ApiRequest<T> other) {
        return getSequence() - other.getSequence();
    }

    @Override
    public String toString() {
        return (isCanceled() ? "[X] " : "[ ] ") + getUrl() + " " + tag + " " + sequence;
    }
}
