/*
 * Wraps a request whose parameters are copied into its own map and whose response body is decoded
 * to a String and passed to a ChargeResponseListener. getUrl folds the map into a query string
 * only for methods 0 and 3, while the constructor sets method to 1 and also passes 1 to the
 * superclass. parseNetworkResponse turns bytes and headers into a LoadResult, and deliverResponse
 * hands that body on.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ParamRequest2 extends ApiRequest {

    public String url;

    public final int method;

    public final ChargeResponseListener listener;

    /**
     * Owned by this request; the constructor clears it and copies the caller's entries in, so
     * later changes to the caller's map do not show here.
     */
    public final HashMap<String, String> params = new HashMap();

    @Override
    public final String getUrl() {
        int requestMethod = this.method;
        // Methods 0 and 3 carry their parameters in the query string
        if(requestMethod == 0 || requestMethod == 3) {
            StringBuilder builder = new StringBuilder(this.url);
            // Counts entries so the first gets "?" and every later one "&"; with url "u" and
            // entries a=1 and b=2 the result is "u?a=1&b=2", in whatever order the HashMap
            // iterates.
            int loop = 1;
            Iterator iterator = params.entrySet().iterator();
            while(iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();

                if (loop == 1){
                    builder.append("?");
                    builder.append(entry.getKey());
                    builder.append("=");
                    builder.append(entry.getValue());
                } else {
                    builder.append("&");
                    builder.append(entry.getKey());
                    builder.append("=");
                    builder.append(entry.getValue());
                }
                // Appended entries are removed so the query string is only built once
                iterator.remove();
                loop++;
            }

            String fullUrl = builder.toString();
            Intrinsics.checkNotNullExpressionValue(fullUrl, "toString(...)");
            // Storing the result in url keeps the query for later calls, and getParams then
            // returns an empty map.
            this.url = fullUrl;
        }

        return this.url;
    }

    @Override
    public final void deliverResponse(Object response) {
        Intrinsics.checkNotNullParameter(response, "response");
        this.listener.onResponse((String) response);
    }

    @Override
    public final LoadResult<String> parseNetworkResponse(NetworkResponse response) {
        Intrinsics.checkNotNullParameter(response, "response");

        try {
            // Charset.forName declares no checked exception; this keeps the catch below legal
            if (false) {
                throw (UnsupportedEncodingException) null;
            }
            byte[] data = response.body;
            Intrinsics.checkNotNullExpressionValue(data, "data");
            // HttpHeaderParser picks the charset from the response headers, with ISO-8859-1 passed
            // as the default; a cache entry parsed from the same response travels with the body.
            String body = new String(data, Charset.forName(HttpHeaderParser.parseCharset(response.headers, "ISO-8859-1")));
            Cache.CacheEntry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
            return new LoadResult<>(body, cacheEntry);
        } catch (UnsupportedEncodingException | IllegalArgumentException exception) {
            // An encoding failure becomes an error LoadResult instead of propagating to the
            // caller.
            WrappedException e = new WrappedException(exception);
            return new LoadResult<>(e);
        }

    }

    public ParamRequest2(String url, HashMap<String, String> parameters, ChargeResponseListener listener, ErrorHandlerListener listener2) {
        super(1, url, listener2);
        Intrinsics.checkNotNullParameter(url, "url");
        this.url = url;
        this.method = 1;
        this.listener = listener;

        this.params.clear();
        this.params.putAll(parameters);
    }

    @Override
    public final Map<String, String> getParams() {
        return this.params;
    }
}
