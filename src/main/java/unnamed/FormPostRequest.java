/*
 * A request whose parameters travel in the URL. getUrl builds the query string from the params
 * map, and parseNetworkResponse decodes the raw bytes into text using the charset from the
 * headers. deliverResponse then passes that text to the listener.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class FormPostRequest extends ApiRequest {

  public final HashMap params;
  public String url;

  public final ForwardingCallback listener;

  public FormPostRequest(String url, HashMap params, ForwardingCallback listener, ErrorCallbackWrapper errorListener) {
    super(0, url, errorListener);
    this.params = params;
    this.url = url;
    this.listener = listener;
  }

  @Override
  public final void deliverResponse(Object result) {
    String response = (String) result;
    this.listener.onResponse(response);
  }

  @Override
  public final Map<String, String> getParams() {
    return this.params;
  }

  /**
   * getUrl empties the map as it runs and stores the full address back in url. A later call
   * therefore appends nothing and returns the same url, and getParams then returns an empty map.
   */
  @Override
  public final String getUrl() {
    StringBuilder builder = new StringBuilder(this.url);
    Iterator iterator = this.params.entrySet().iterator();
    int position = 1;

    // Appends the parameters to the url and consumes them from the map
    while (iterator.hasNext()) {
      Map.Entry entry = (Map.Entry) iterator.next();
      // The first entry opens the query with "?" and later ones join with "&". A base of "/p" with
      // a=1 and b=2 gives "/p?a=1&b=2", in the map's iteration order.
      if (position == 1) {
        builder.append("?");
        builder.append(encode((String) entry.getKey()));
        builder.append("=");
        builder.append(encode((String) entry.getValue()));
      } else {
        builder.append("&");
        builder.append(encode((String) entry.getKey()));
        builder.append("=");
        builder.append(encode((String) entry.getValue()));
      }

      iterator.remove();
      ++position;
    }

    String fullUrl = builder.toString();
    this.url = fullUrl;
    return fullUrl;
  }

  private static String encode(String value) {
    try {
      return URLEncoder.encode(value, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new RuntimeException(e);
    }
  }

  @Override
  public final LoadResult<String> parseNetworkResponse(NetworkResponse response) {
    try {
      // Charset.forName declares no checked exception; this keeps the handler below valid
      if (false) {
        throw (UnsupportedEncodingException) null;
      }
      byte[] data = response.body;
      // ISO-8859-1 is the default handed to parseCharset when the response headers are consulted
      // for a charset.
      Charset charset = Charset.forName(HttpHeaderParser.parseCharset(response.headers, "ISO-8859-1"));
      return new LoadResult<>(new String(data, charset), HttpHeaderParser.parseCacheHeaders(response));
    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
      return new LoadResult<>(new WrappedException(e));
    }

  }
}
