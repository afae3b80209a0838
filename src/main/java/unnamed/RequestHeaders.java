/*
 * Contract for supplying request headers, plus one shared HttpClient built once from
 * HttpClient.Utils.DEFAULT_HEADERS when the interface is initialized.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public interface RequestHeaders {
    public static final HttpClient client = createClient();

    Map<String, String> getHeaders();

    static HttpClient createClient() {
        Object obj = HttpClient.Utils.DEFAULT_HEADERS;
        Map<String, List<HeaderValue>> map = HttpClient.Utils.DEFAULT_HEADERS;
        return new HttpClient(map);
    }
}
