/*
 * Request that decodes a network response body as a JSONObject. It uses the charset named in the
 * response headers and falls back to UTF-8, and it returns parse failures as error responses.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectRequest extends JsonRequest<JSONObject> {

    public JsonObjectRequest(String string, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Uses method code 0 and sends no body.
        super(0, string, null, listener, errorListener);
    }

    @Override
    public Response<JSONObject> parseNetworkResponse(NetworkResponse networkResponse) {
        try {
            // The charset comes from the headers and defaults to utf-8 when none is given.
            String string = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
            // Cache metadata is derived from the same response's headers.
            return new Response<JSONObject>(new JSONObject(string), HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            // Decoding failures are returned as a ParseError response instead of being thrown.
            return new Response<JSONObject>(new ParseError(unsupportedEncodingException));
        } catch (JSONException jSONException) {
            return new Response<JSONObject>(new ParseError(jSONException));
        }
    }

    @Deprecated
    public JsonObjectRequest(String string, JSONObject jSONObject, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The method follows the body: 1 when a JSONObject is given, 0 when it is null.
        super(jSONObject == null ? 0 : 1, string, jSONObject != null ? jSONObject.toString() : null, listener, errorListener);
    }

    public JsonObjectRequest(int n, String string, JSONObject jSONObject, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The caller chooses the method; a null object sends no body.
        super(n, string, jSONObject != null ? jSONObject.toString() : null, listener, errorListener);
    }
}
