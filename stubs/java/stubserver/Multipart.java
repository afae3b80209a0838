// Reads the parts of a multipart/form-data body for the stand-in server: text parts as fields, file parts (those with a file name) as files.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Map;

final class Multipart {
    private Multipart() {
    }

    /** A file part: its file name, content type and bytes. */
    static final class FilePart {
        final String fileName;
        final String type;
        final byte[] bytes;

        FilePart(String fileName, String type, byte[] bytes) {
            this.fileName = fileName;
            this.type = type;
            this.bytes = bytes;
        }
    }

    static void readParts(byte[] body, String contentType, Map<String, String> fields, Map<String, FilePart> files) {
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
            if (nameAt >= 0) {
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                int valueEnd = next - 2; // CRLF before the boundary
                byte[] value = text.substring(headerEnd + 4, Math.max(headerEnd + 4, valueEnd)).getBytes(StandardCharsets.ISO_8859_1);
                int fileAt = headers.indexOf("filename=\"");
                if (fileAt < 0) {
                    fields.put(name, new String(value, StandardCharsets.UTF_8));
                } else {
                    String fileName = headers.substring(fileAt + 10, headers.indexOf('"', fileAt + 10));
                    int typeAt = headers.toLowerCase(java.util.Locale.ROOT).indexOf("content-type:");
                    String type = typeAt < 0 ? "application/octet-stream" : headers.substring(typeAt + 13).split("\r\n")[0].trim();
                    files.put(name, new FilePart(fileName, type, value));
                }
            }
            pos = next;
        }
    }
}
