/*
 * Value holder that keeps the HTTP status code, the header list, the declared content length and
 * the body InputStream exactly as given.
 */
package unnamed;

import java.io.InputStream;
import java.util.ArrayList;

public final class HttpResponse {
    public final int statusCode;
    public final ArrayList headers;
    public final int contentLength;
    public final InputStream content;

    public HttpResponse(int status, ArrayList headers, int contentLength, InputStream content) {
        this.statusCode = status;
        this.headers = headers;
        this.contentLength = contentLength;
        this.content = content;
    }
}
