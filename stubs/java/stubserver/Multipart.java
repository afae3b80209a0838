// Reads the text parts (those without a file name) of a multipart/form-data body for the stand-in server.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Map;

final class Multipart {
    private Multipart() {
    }

    static void readTextParts(byte[] body, String contentType, Map<String, String> fields) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "").trim();
        // ISO-8859-1 keeps one char per byte, so file bytes do not upset the offsets.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int pos = text.indexOf(boundary);
        while (pos >= 0) {
            int start = pos + boundary.length();
            if (text.startsWith("--", start)) {
                break;
            }
            int headerEnd = text.indexOf("\r\n\r\n", start);
            int next = text.indexOf(boundary, start);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = text.substring(start, headerEnd);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt >= 0 && !headers.contains("filename=")) {
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                int valueEnd = next - 2; // CRLF before the boundary
                byte[] value = text.substring(headerEnd + 4, Math.max(headerEnd + 4, valueEnd)).getBytes(StandardCharsets.ISO_8859_1);
                fields.put(name, new String(value, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }
}
