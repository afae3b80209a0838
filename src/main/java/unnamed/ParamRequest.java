/*
 * Builds a request whose JSON reply is parsed from the raw response and handed to a listener. The
 * constructor copies the given parameters into its own map and passes method code 1 to ApiRequest.
 * getParams exposes that map, parseNetworkResponse turns the body into a JsonObject2 with cache
 * data, and deliverResponse forwards the parsed object to the listener. getUrl can fold the
 * parameters into the query string, consuming them from the map as it goes.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ParamRequest extends ApiRequest {
    public String url;
    public final HashMap params;
    public final int method;
    public final LoadResult.ResponseListener<JsonObject2> listener;

    public ParamRequest(String url, HashMap params, LoadResult.ResponseListener listener, LoadResult.ErrorListener errorListener) {
        super(1, url, errorListener);
        Intrinsics.checkNotNullParameter(url, "url");
        this.method = 1;
        this.url = url;
        this.listener = listener;
        // Copying into a fresh map means later edits to the caller's map do not reach this
        // request; a null params argument fails in putAll.
        this.params = new HashMap();
        this.params.clear();
        this.params.putAll(params);
    }


    @Override
    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public void deliverResponse(Object response) {
        JsonObject2 jsonObject = (JsonObject2) response;
        Intrinsics.checkNotNullParameter(jsonObject, "response");
        listener.onResponse(jsonObject);
    }

    @Override
    public LoadResult<JsonObject2> parseNetworkResponse(NetworkResponse response) {
        Intrinsics.checkNotNullParameter(response, "response");
        try {
            byte[] responseData = response.body;
            Intrinsics.checkNotNullExpressionValue(responseData, "data");
            // The body is decoded with the charset HttpHeaderParser.parseCharset returns for the
            // headers, given ISO-8859-1 as its default.
            JsonObject2 jsonObj = new JsonObject2(new String(responseData, Charset.forName(HttpHeaderParser.parseCharset(response.headers, "ISO-8859-1"))));
            Cache.CacheEntry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
            return new LoadResult<>(jsonObj, cacheEntry);
        } catch (Exception e) {
            // An unreadable charset or a body that is not a JSON object (JsonObject2 rethrows its
            // JsonException unchecked) becomes an error result.
            return new LoadResult<>(new WrappedException(e));
        }
    }

    @Override
    public String getUrl() {
        // for method codes 0 and 3 the parameters are moved into the query string
        if (method == 0 || method == 3) {
            StringBuilder url = new StringBuilder(this.url);
            Iterator it = params.entrySet().iterator();
            // index counts the appended pairs, so the first pair is joined with ? and the rest
            // with &.
            for (int index = 1; it.hasNext(); index++) {
                Map.Entry pair = (Map.Entry) it.next();
                if (index == 1) {
                    try {
                        url.append("?").append((String) pair.getKey()).append("=");
                        CharSequence value = (CharSequence) pair.getValue();
                        // Non-blank values are URL-encoded as UTF-8, so a key k with value "a b"
                        // appends ?k=a+b; null or blank values are appended unencoded.
                        if (value != null && !StringUtils.isBlank(value)) {
                            url.append(URLEncoder.encode((String) pair.getValue(), "UTF-8"));
                        } else {
                            url.append((String) pair.getValue());
                        }
                    } catch (UnsupportedEncodingException e) {
                        url.append("?").append((String) pair.getKey()).append("=").append((String) pair.getValue());
                    }
                } else {
                    try {
                        url.append("&").append((String) pair.getKey()).append("=");
                        CharSequence value = (CharSequence) pair.getValue();
                        if (value != null && !StringUtils.isBlank(value)) {
                            url.append(URLEncoder.encode((String) pair.getValue(), "UTF-8"));
                        } else {
                            url.append((String) pair.getValue());
                        }
                    } catch (UnsupportedEncodingException e) {
                        url.append("&").append((String) pair.getKey()).append("=").append((String) pair.getValue());
                    }
                }
                // Each appended entry is removed from params, so a repeated call finds an empty
                // map and returns the stored URL without adding the pairs twice. getParams also
                // returns that emptied map afterwards.
                it.remove();
            }

            // The built string replaces the stored url, so later calls start from it.
            this.url = url.toString();
        }
        return this.url;
    }


}
