/*
 * Holds HTTP/2 pseudo-header names as UTF-8 ByteStrings, built once when the class loads and
 * shared by every user.
 */
package unnamed;

import okio.ByteString;

/**
 * Names that appear in a header block.
 *
 * <h3>Pseudo Header Names</h3>
 * HTTP/2 offers four pseudo-headers to communicate HTTP/1.1's request line: {@code :method}, {@code
 * :path}, {@code :authority}, and {@code :scheme}. Each of the four pseudo-headers may appear at
 * most once in a set. Unlike other headers, pseudo-headers must not be sent on the wire.
 *
 * <p>Responses contain a single pseudo-header, {@code :status}, whose value is a three-digit
 * response code, like "200" or "404".
 *
 * <p>Both request and responses must include either a {@code :method} or {@code :status}
 * pseudo-header, but never both.
 */
public final class HeaderNames {

    /**
     * The request method (like "GET").
     */
    public static final ByteString PSEUDO_METHOD;

    /**
     * The path part of the request URI (like the "/index.html" of "http://host/index.html").
     */
    public static final ByteString PSEUDO_PATH;

    /**
     * The scheme portion of the request URI (like "http" of "http://host/index.html").
     */
    public static final ByteString PSEUDO_SCHEME;

    /**
     * The authority portion of the request (like "host" of "http://host/index.html").
     */
    public static final ByteString PSEUDO_AUTHORITY;

    /**
     * Pseudo-header ":version"; it is not one of the four request pseudo-headers listed above.
     */
    public static final ByteString PSEUDO_VERSION;

    /**
     * Pseudo-header ":host"; it is also outside the four request pseudo-headers.
     */
    public static final ByteString PSEUDO_HOST;

    static {
        ByteString.encodeUtf8(":status");
        // Each name keeps its leading colon as part of the encoded bytes, so comparisons must
        // include it.
        PSEUDO_METHOD = ByteString.encodeUtf8(":method");
        PSEUDO_PATH = ByteString.encodeUtf8(":path");
        PSEUDO_SCHEME = ByteString.encodeUtf8(":scheme");
        PSEUDO_AUTHORITY = ByteString.encodeUtf8(":authority");
        PSEUDO_HOST = ByteString.encodeUtf8(":host");
        PSEUDO_VERSION = ByteString.encodeUtf8(":version");
    }

}
