/*
 * Abstract builder whose subclasses turn a request and a map into an HttpResponse, throwing
 * IOException on failure.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

@Deprecated
public abstract class ResponseBuilder {
  public ResponseBuilder() {
  }

  public abstract HttpResponse buildResponse(ApiRequest publishRequest, Map messagePack)
	  throws IOException;

  /**
   * The int argument is ignored.
   */
  public ResponseBuilder(int i) {
  }
}
