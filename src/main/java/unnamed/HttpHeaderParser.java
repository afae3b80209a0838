// Reads HTTP response headers: the body charset from Content-Type and the cache entry (expiry from Cache-Control/Expires, ETag, Last-Modified).
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class HttpHeaderParser {
    /**
     * Pattern for dates such as "Sun, 06 Nov 1994 08:49:37 GMT". It is parsed and formatted in
     * Locale.US with the GMT zone.
     */
    private static final String RFC1123 = "EEE, dd MMM yyyy HH:mm:ss zzz";

    private HttpHeaderParser() {
    }

    /** The charset parameter of Content-Type, or defaultCharset when there is none. */
    public static String parseCharset(Map<String, String> headers, String defaultCharset) {
        if (headers == null) {
            return defaultCharset;
        }
        // Tries the exact key first and only then scans case-insensitively, because a header map
        // may keep whatever casing the server sent.
        String contentType = headers.get("Content-Type");
        if (contentType == null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if ("Content-Type".equalsIgnoreCase(e.getKey())) {
                    contentType = e.getValue();
                    break;
                }
            }
        }
        if (contentType != null) {
            // Index 0 is the media type and is skipped. Example: `text/html; charset="UTF-8"`
            // gives ` charset="UTF-8"`, which splits into a two-part pair and returns UTF-8. A
            // parameter containing a second '=' splits into more than two parts and is passed
            // over.
            String[] params = contentType.split(";");
            for (int i = 1; i < params.length; i++) {
                String[] pair = params[i].trim().split("=");
                if (pair.length == 2 && pair[0].trim().equalsIgnoreCase("charset")) {
                    return pair[1].trim().replace("\"", "");
                }
            }
        }
        return defaultCharset;
    }

    public static String parseCharset(Map<String, String> headers) {
        // Falls back to ISO-8859-1 when Content-Type names no charset.
        return parseCharset(headers, "ISO-8859-1");
    }

    /** Builds the cache entry of a response; null when Cache-Control says no-cache or no-store. */
    public static Cache.CacheEntry parseCacheHeaders(NetworkResponse response) {
        // Taken when the headers are parsed, so the stored TTLs are absolute epoch milliseconds
        // rather than durations.
        long now = System.currentTimeMillis();
        Map<String, String> headers = response.headers;
        if (headers == null) {
            // Lets header() run on a map that is never null; the entry then stores this empty map.
            headers = java.util.Collections.emptyMap();
        }
        long serverDate = parseDate(header(headers, "Date"));
        long lastModified = parseDate(header(headers, "Last-Modified"));
        long serverExpires = parseDate(header(headers, "Expires"));
        String etag = header(headers, "ETag");

        long maxAge = 0;
        long staleWhileRevalidate = 0;
        boolean hasCacheControl = false;
        boolean mustRevalidate = false;
        String cacheControl = header(headers, "Cache-Control");
        if (cacheControl != null) {
            hasCacheControl = true;
            // A no-cache or no-store token anywhere in the header returns null, even after a
            // max-age token has already been read.
            for (String token : cacheControl.split(",")) {
                token = token.trim();
                if (token.equals("no-cache") || token.equals("no-store")) {
                    return null;
                } else if (token.startsWith("max-age=")) {
                    // 8 is the length of "max-age="; an unreadable number becomes 0.
                    maxAge = parseLong(token.substring(8));
                } else if (token.startsWith("stale-while-revalidate=")) {
                    // 23 is the length of "stale-while-revalidate=".
                    staleWhileRevalidate = parseLong(token.substring(23));
                } else if (token.equals("must-revalidate") || token.equals("proxy-revalidate")) {
                    mustRevalidate = true;
                }
            }
        }

        long softExpire = 0;
        long finalExpire = 0;
        // Example with now = 1,000,000, max-age=60 and stale-while-revalidate=30: softTtl
        // 1,060,000 and ttl 1,090,000, or 1,060,000 for both with must-revalidate. Cache-Control
        // without max-age makes both equal now, so the entry is stale at once.
        if (hasCacheControl) {
            softExpire = now + maxAge * 1000;
            finalExpire = mustRevalidate ? softExpire : softExpire + staleWhileRevalidate * 1000;
        } else if (serverDate > 0 && serverExpires >= serverDate) {
            softExpire = now + (serverExpires - serverDate);
            finalExpire = softExpire;
        }

        Cache.CacheEntry entry = new Cache.CacheEntry();
        entry.data = response.body;
        entry.etag = etag;
        entry.softTtl = softExpire;
        entry.ttl = finalExpire;
        entry.serverDate = serverDate;
        entry.lastModified = lastModified;
        entry.responseHeaders = headers;
        entry.allHeaders = response.headerList;
        return entry;
    }

    private static String header(Map<String, String> headers, String name) {
        // An exact match wins; otherwise the first case-insensitive match in the map's iteration
        // order is returned.
        String v = headers.get(name);
        if (v != null) {
            return v;
        }
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (name.equalsIgnoreCase(e.getKey())) {
                return e.getValue();
            }
        }
        return null;
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            // A malformed directive value counts as 0, which for max-age means already expired.
            return 0;
        }
    }

    /** Parses an RFC 1123 date; 0 when absent or unreadable. */
    public static long parseDate(String value) {
        if (value == null) {
            return 0;
        }
        try {
            // A fresh SimpleDateFormat per call, because that class is not thread-safe and these
            // methods are static.
            SimpleDateFormat format = new SimpleDateFormat(RFC1123, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            return format.parse(value).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * The inverse of parseDate, used by HttpNetwork to build If-Modified-Since.
     */
    public static String formatDate(long epochMs) {
        SimpleDateFormat format = new SimpleDateFormat(RFC1123, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new java.util.Date(epochMs));
    }
}
