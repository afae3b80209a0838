/*
 * Holds one HTTP response: the status code, the raw body, the headers both as a name-to-value map
 * and as a list of Header2 entries, and a boolean stored in notModified. The list-based
 * constructor derives the map from the list, and the deprecated map-based constructor derives the
 * list from the map and uses status 200. Every constructor ends in the primary one, with both
 * header forms filled or both null.
 */
package unnamed;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class NetworkResponse {
    public NetworkResponse(int statusCode, byte[] data, Map headers, List headersParam,
                           boolean lowerCaseHeaders) {
        this.statusCode = statusCode;
        this.body = data;
        this.headers = headers;
        if (headersParam == null) {
            this.headerList = null;
        } else {
            // The list is wrapped read-only; the caller's list is not copied.
            this.headerList = Collections.<Header2>unmodifiableList(headersParam);
        }
        this.notModified = lowerCaseHeaders;
    }

    public NetworkResponse(int statusCode, byte[] data, boolean lowerCaseHeaders, List headersParam) {
        this(statusCode, data, toHeaderMap(headersParam), headersParam, lowerCaseHeaders);
    }

    private static Map toHeaderMap(List<Header2> headersParam) {
        if (headersParam == null) {
            return null;
        } else if (headersParam.isEmpty()) {
            return Collections.emptyMap();
        } else {
            // The map ignores case in names, so a lookup of content-type finds Content-Type. For
            // repeated names the last value wins, while headerList keeps every entry.
            Map map = new TreeMap(String.CASE_INSENSITIVE_ORDER);
            for (Header2 header2 : headersParam) {
                map.put(header2.name, header2.value);
            }

            return map;
        }
    }

    @Deprecated
    public NetworkResponse(byte[] data, Map<String, String> headers) {
        this(HttpURLConnection.HTTP_OK, data, headers, toHeaderList(headers), false);
    }

    private static List toHeaderList(Map<String, String> headers) {
        if (headers == null) {
            return null;
        } else if (headers.isEmpty()) {
            return Collections.<Header2>emptyList();
        } else {
            List list = new ArrayList(headers.size());

            for (Map.Entry<String, String> stringStringEntry : headers.entrySet()) {
                list.add(new Header2(stringStringEntry.getKey(), stringStringEntry.getValue()));
            }
            return list;
        }
    }

    /** The HTTP status code. */
    public final int statusCode;

    /** Raw data from this response. */
    public final byte[] body;

    /**
     * Header map, case-insensitive when it is built from a header list.
     */
    public final Map<String, String> headers;

    /** Response headers. */
    public final List<Header2> headerList;

    /**
     * Receives the constructors' lowerCaseHeaders argument; the deprecated constructor always
     * passes false.
     */
    public final boolean notModified;
}
