/*
 * Builds a multipart/form-data request body in memory and turns the JSON reply into a JsonObject2
 * result for the response listener. getBody writes every non-null text parameter, then every file,
 * then the closing delimiter, separating them with the boundary chosen once in the constructor.
 * getBodyContentType announces that same boundary. Header text is encoded as ASCII and field
 * values as UTF-8. A failure while building the body yields a null body, and a parse failure
 * becomes an error result.
 */
package unnamed;

import android.webkit.MimeTypeMap;

import com.google.common.io.ByteStreams;
import com.gardatix.dho.mbr.HealthyApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.http.Consts;
import org.apache.http.util.ByteArrayBuffer;

public final class MultipartRequest extends ApiRequest {
    public static final Charset ASCII;
    public static final Charset UTF_8;
    public static final ByteArrayBuffer DOUBLE_DASH;
    public static final ByteArrayBuffer CRLF;

    public final HashMap params;
    public final Map<String, File> files;

    public final LoadResult.ResponseListener<JsonObject2> listener;
    public final LoadResult.ErrorListener errorListener;

    /**
     * Set once per instance. Every part separator, the closing delimiter and the content-type
     * header must carry this exact value.
     */
    public final String boundary;

    static {
        ASCII = Consts.ASCII;
        UTF_8 = Consts.UTF_8;
        Pattern pattern = TextUtils2.DIACRITICS_PATTERN;
        Intrinsics.checkNotNullExpressionValue(ASCII, "DEFAULT_CHARSET");
        // The delimiters are encoded once in ASCII and reused by every part of every request.
        DOUBLE_DASH = TextUtils2.encodeToBuffer("--", ASCII);

        CRLF = TextUtils2.encodeToBuffer("\r\n", ASCII);
    }

    public MultipartRequest(String url, HashMap hashMap, Map<String, File> map, LoadResult.ResponseListener<JsonObject2> responseListener, LoadResult.ErrorListener errorListener) {
        super(1, url, errorListener);

        this.params = hashMap;
        this.files = map;

        this.listener = responseListener;
        this.errorListener = errorListener;
        // createBoundary receives the current time in milliseconds and a fixed prefix, so the
        // separator varies with the time the request is created.
        this.boundary = MapUtils.createBoundary(System.currentTimeMillis(), "ExampleApp-");
    }

    public static void writeString(String str, ByteArrayOutputStream output) throws IOException {
        Pattern pattern = TextUtils2.DIACRITICS_PATTERN;
        Charset charset = MultipartRequest.ASCII;
        Intrinsics.checkNotNullExpressionValue(charset, "DEFAULT_CHARSET");
        // Header text goes through the ASCII charset, so part names and file names are expected to
        // be ASCII. Field values take the UTF-8 path in writeFormField instead.
        ByteArrayBuffer buff = TextUtils2.encodeToBuffer(str, charset);
        writeBuffer(buff, output);
    }

    public static void writeBuffer(ByteArrayBuffer byteArrayBuffer, ByteArrayOutputStream output) throws IOException {
        Intrinsics.checkNotNull(byteArrayBuffer);
        // Only the first length() bytes are written, because the array returned by buffer() can be
        // longer than its content.
        output.write(byteArrayBuffer.buffer(), 0, byteArrayBuffer.length());
    }

    /**
     * Writes one text part. For name age and value 30 the bytes are --, the boundary, CRLF,
     * Content-Disposition: form-data; name="age", CRLF, an empty line, 30 in UTF-8, and a final
     * CRLF.
     */
    public final void writeFormField(ByteArrayOutputStream output, String name, String str) throws IOException {
        writeBuffer(DOUBLE_DASH, output);
        writeString(boundary, output);
        writeBuffer(CRLF, output);

        writeString("Content-Disposition: form-data; name=\"" + name + "\"", output);
        writeBuffer(CRLF, output);
        // The second CRLF makes the empty line that ends the part headers; without it the value
        // would be read as one more header.
        writeBuffer(CRLF, output);

        Charset charset = MultipartRequest.UTF_8;
        Intrinsics.checkNotNullExpressionValue(charset, "UTF8_CHARSET");
        ByteArrayBuffer buffer = TextUtils2.encodeToBuffer(str, charset);
        writeBuffer(buffer, output);

        writeBuffer(CRLF, output);

    }

    /**
     * Each map entry becomes one part: the map key is the field name, and the part holds the
     * delimiter, a Content-Disposition line with a possibly rewritten file name, an optional
     * Content-Type line, an empty line, the raw file bytes and a trailing CRLF.
     */
    public final void writeFiles(ByteArrayOutputStream output, Map<String, File> params) throws IOException {
        for (Map.Entry<String, File> param : params.entrySet()) {
            String name = param.getKey();
            File file = param.getValue();

            writeBuffer(DOUBLE_DASH, output);
            writeString(boundary, output);
            writeBuffer(CRLF, output);

            Pattern pattern = TextUtils2.DIACRITICS_PATTERN;
            String filename = file.getName();
            Intrinsics.checkNotNullExpressionValue(filename, "getName(...)");
            // When splitting the name on dots gives more than one piece, the name sent becomes 0_,
            // the session owner id, _, the current epoch seconds, a dot, and the piece returned by
            // DialogUtils.getElement(lstFile, 1). A name giving one piece is sent as is. The bytes
            // are still read from the real file.
            if (!StringUtils.isEmpty(filename)) {
                List<String> lstFile = StringUtils.split(filename, new String[]{"."});
                if (lstFile.size() > 1) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("0_").append(HealthyApplication.holder.getInstance().getOwnerDhoId()).append("_").append(Calendar.getInstance().getTimeInMillis() / 1000).append(".").append(DialogUtils.getElement(lstFile, 1));
                    filename = builder.toString();
                }
            }
            String disposition = MapUtils.concat("Content-Disposition: form-data; name=\"", name, "\"; filename=\"", filename, "\"");
            writeString(disposition, output);
            writeBuffer(CRLF, output);

            FileUtils fileUtils = FileUtils.INSTANCE;
            String path = file.getPath();
            Intrinsics.checkNotNullExpressionValue(path, "getPath(...)");
            fileUtils.getClass();
            String extension = FileUtils.getExtension(path);
            MimeTypeMap typeMap = MimeTypeMap.getSingleton();
            // The type comes from the extension of the real path, not from the rewritten name.
            // When MimeTypeMap has no type for it, the Content-Type line is left out.
            String contentType = typeMap.getMimeTypeFromExtension(extension);

            if (contentType != null && !StringUtils.isEmpty(contentType)) {
                String contentTypeHeader = "Content-Type: ".concat(contentType);
                writeString(contentTypeHeader, output);
                writeBuffer(CRLF, output);
            }
            writeBuffer(CRLF, output);

            byte[] bytes = null;
            try (FileInputStream fileInput = new FileInputStream(file)) {
                bytes = ByteStreams.toByteArray(fileInput);
            } catch (IOException e) {
                e.printStackTrace();
            }
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
            int bytesAvailable = byteArrayInputStream.available();
            // Bytes are copied in chunks of at most 1 MiB, so a 2.5 MiB file goes out as 1, 1 and
            // 0.5 MiB. Writing bufferSize works because a ByteArrayInputStream fills the whole
            // requested span. The loop stops on the zero-length read once available() hits 0, so
            // an empty file adds nothing.
            final int CHUNK_SIZE = 1024 * 1024;
            int bufferSize = bytesAvailable;
            if (bufferSize > CHUNK_SIZE) {
                bufferSize = CHUNK_SIZE;
            }
            byte[] buff = new byte[bufferSize];
            int bytesRead = byteArrayInputStream.read(buff, 0, bufferSize);
            while (bytesRead > 0) {
                output.write(buff, 0, bufferSize);
                bytesAvailable = byteArrayInputStream.available();
                bufferSize = Math.min(bytesAvailable, CHUNK_SIZE);
                bytesRead = byteArrayInputStream.read(buff, 0, bufferSize);
            }
            writeBuffer(CRLF, output);
        }
    }

    /**
     * Parameters with a null value are skipped. The encoding argument is used only in the error
     * message, because writeFormField always encodes values as UTF-8.
     */
    public final void writeParams(ByteArrayOutputStream output, HashMap<String, String> params, String encoding) throws IOException {
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                String name = param.getKey();
                String value = param.getValue();
                if (value != null) this.writeFormField(output, name, value);
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Encoding not supported: ".concat(encoding), e);
        }
    }

    @Override
    public final void deliverError(FailureException error) {
        Intrinsics.checkNotNullParameter(error, "error");
        errorListener.onErrorResponse(error);
    }

    @Override
    public final void deliverResponse(Object obj) {
        JsonObject2 response = (JsonObject2) obj;
        Intrinsics.checkNotNullParameter(response, "response");
        listener.onResponse(response);
    }

    @Override
    public final byte[] getBody() {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            if(params != null && !params.isEmpty()) {
                String paramsEncoding = getParamsEncoding();
                Intrinsics.checkNotNullExpressionValue(paramsEncoding, "getParamsEncoding(...)");
                writeParams(output, params, paramsEncoding);
            }

            if (files != null && !files.isEmpty()) {
                writeFiles(output, files);
            }

            // The closing delimiter is --, the boundary, -- and CRLF. It must follow the last
            // part, since it marks the end of the body.
            writeBuffer(DOUBLE_DASH, output);
            writeString(boundary, output);
            writeBuffer(DOUBLE_DASH, output);
            writeBuffer(CRLF, output);
            return output.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final String getBodyContentType() {
        String concat = MapUtils.concat("multipart/form-data; boundary=", boundary);
        return concat;
    }

    @Override
    public final Map<String, String> getHeaders() {
        Map<String, String> headers = super.getHeaders();

        // An empty map from the base class is replaced by a new HashMap, so put never targets an
        // immutable empty map. A non-empty map is filled in place.
        if (headers == null || headers.equals(Collections.emptyMap())) {
            headers = new HashMap<>();
        }
        headers.put("Accept", "application/json");
        headers.put("X-Requested-With", "XMLHTTPRequest");
        headers.put("User-Agent", "ExampleApp-Expert");
        return headers;
    }

    @Override
    public final LoadResult<JsonObject2> parseNetworkResponse(NetworkResponse response) {
        Intrinsics.checkNotNullParameter(response, "response");
        LoadResult<JsonObject2> loadResult;
        try {
            byte[] data = response.body;
            Intrinsics.checkNotNullExpressionValue(data, "data");
            // The charset named in the response headers decodes the bytes, with ISO-8859-1 passed
            // to parseCharset as the fallback.
            Charset charsetTyped = Charset.forName(HttpHeaderParser.parseCharset(response.headers, "ISO-8859-1"));
            Intrinsics.checkNotNullExpressionValue(charsetTyped, "forName(...)");
            String json = new String(data, charsetTyped);
            JsonObject2 parsedObject = new JsonObject2(json);
            Cache.CacheEntry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
            loadResult = new LoadResult<>(parsedObject, cacheEntry);
        } catch (Exception e) {
            // An unreadable charset or a body that is not a JSON object (JsonObject2 rethrows its
            // JsonException unchecked) becomes an error result.
            WrappedException ex = new WrappedException(e);
            loadResult = new LoadResult<>(ex);
        }
        return loadResult;
    }
}
