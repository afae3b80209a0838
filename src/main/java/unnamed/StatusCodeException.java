/*
 * An IOException whose message joins a URL and a status code, as in "url, status code: 404",
 * keeping the cause.
 */
package unnamed;

import java.io.IOException;

public final class StatusCodeException extends IOException {
    public StatusCodeException(String url, int statusCode, IOException cause) {
        super(url + ", status code: " + statusCode, cause);
    }
}
