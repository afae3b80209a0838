// HttpStack over HttpURLConnection (the renamed Volley HurlStack): sets timeouts, headers and the body, and returns status, headers and the body stream.
package unnamed;

import java.io.DataOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each call opens one connection and either disconnects it before returning or hands it to the
 * returned body stream, whose close disconnects it.
 */
public class UrlConnectionStack extends HttpStack.Base {

    public UrlConnectionStack() {
    }

    /** Opens the connection; subclasses may configure it (TLS etc.). */
    public HttpURLConnection createConnection(URL url) throws IOException {
        // The per-connection redirect flag is copied from the process-wide HttpURLConnection
        // default on every call.
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
        return connection;
    }

    @Override
    public HttpResponse executeRequest(ApiRequest<?> request, Map<String, String> additionalHeaders) throws IOException, FailureException {
        String url = request.getUrl();
        // Request headers are added after the additional ones, so on a shared key the request's
        // value wins; if both set Accept, the request's Accept is sent.
        HashMap<String, String> map = new HashMap<>();
        map.putAll(additionalHeaders);
        map.putAll(request.getHeaders());
        URL parsedUrl = new URL(url);
        final HttpURLConnection connection = createConnection(parsedUrl);
        boolean keepConnectionOpen = false;
        try {
            // One timeout covers both connecting and each read; caching is off and input is always
            // enabled.
            int timeoutMs = request.getTimeoutMs();
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setUseCaches(false);
            connection.setDoInput(true);
            for (Map.Entry<String, String> header : map.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // The method and body must be set before getResponseCode, which sends the request and
            // reads the status.
            setConnectionParametersForRequest(connection, request);
            int responseCode = connection.getResponseCode();
            // HttpURLConnection reports -1 when the response is not valid HTTP.
            if (responseCode == -1) {
                throw new IOException("Could not retrieve response code from HttpUrlConnection.");
            }
            List<Header2> headers = convertHeaders(connection.getHeaderFields());
            // A response with no body returns content length -1 and a null stream, and the finally
            // block disconnects.
            if (!hasResponseBody(request.getMethod(), responseCode)) {
                return new HttpResponse(responseCode, new ArrayList(headers), -1, null);
            }
            InputStream in;
            // getInputStream throws for error statuses such as 404; the error stream then carries
            // the body, and it may be null.
            try {
                in = connection.getInputStream();
            } catch (IOException e) {
                in = connection.getErrorStream();
            }
            // A non-null stream takes over the connection, so the finally block leaves it open and
            // the wrapper's close disconnects it.
            keepConnectionOpen = in != null;
            InputStream body = in == null ? null : new FilterInputStream(in) {
                @Override
                public void close() throws IOException {
                    super.close();
                    connection.disconnect();
                }
            };
            return new HttpResponse(responseCode, new ArrayList(headers), connection.getContentLength(), body);
        } finally {
            // Runs on every return and on exceptions, so a connection is always released unless
            // its body stream was handed out.
            if (!keepConnectionOpen) {
                connection.disconnect();
            }
        }
    }

    /**
     * Flattens multi-valued headers into one Header2 per value; two Set-Cookie values give two
     * entries.
     */
    static List<Header2> convertHeaders(Map<String, List<String>> responseHeaders) {
        List<Header2> headerList = new ArrayList<>(responseHeaders.size());
        for (Map.Entry<String, List<String>> entry : responseHeaders.entrySet()) {
            // The status line comes under a null key.
            if (entry.getKey() != null) {
                for (String value : entry.getValue()) {
                    headerList.add(new Header2(entry.getKey(), value));
                }
            }
        }
        return headerList;
    }

    /**
     * Method 4 is HEAD in METHODS; 1xx, 204 and 304 responses carry no body either.
     */
    private static boolean hasResponseBody(int requestMethod, int responseCode) {
        return requestMethod != 4
                && !(100 <= responseCode && responseCode < 200)
                && responseCode != HttpURLConnection.HTTP_NO_CONTENT
                && responseCode != HttpURLConnection.HTTP_NOT_MODIFIED;
    }

    private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS", "TRACE", "PATCH"};

    static void setConnectionParametersForRequest(HttpURLConnection connection, ApiRequest<?> request) throws IOException {
        int method = request.getMethod();
        if (method < 0 || method >= METHODS.length) {
            throw new IllegalStateException("Unknown method type.");
        }
        connection.setRequestMethod(METHODS[method]);
        // Only POST (1), PUT (2) and PATCH (7) send a body, and only when getBody returns
        // non-null.
        if (method == 1 || method == 2 || method == 7) {
            byte[] body = request.getBody();
            if (body != null) {
                connection.setDoOutput(true);
                // A Content-Type already set from the headers map is kept.
                if (!connection.getRequestProperties().containsKey("Content-Type")) {
                    connection.setRequestProperty("Content-Type", request.getBodyContentType());
                }
                // The whole body is written and the stream closed before the response is read.
                DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                out.write(body);
                out.close();
            }
        }
    }
}
