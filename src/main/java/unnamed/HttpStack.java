// Performs one HTTP exchange for a request and returns the raw response (the renamed Volley HttpStack; Base = BaseHttpStack).
package unnamed;

import java.io.IOException;
import java.util.Map;

public interface HttpStack {
    HttpResponse executeRequest(ApiRequest<?> request, Map<String, String> additionalHeaders) throws IOException, FailureException;

    abstract class Base implements HttpStack {
    }
}
