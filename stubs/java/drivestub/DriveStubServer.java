// Stand-in for Google Drive's REST API (v3) as the app's backup code uses it (DriveBackupManager, BackupFileCallback).
// A plain Java HTTP server on 127.0.0.1 (port: argument or system property dho.drive.port, 0 = a free port);
// the app's setting dho.drive.url takes getBaseUrl(). Files are kept in memory, "appDataFolder" is the root
// alias. Served, as the backup code calls them: list (q: name = '...' and/or '<id>' in parents), folder
// create (metadata), resumable create and update uploads (308 + Range until complete) and alt=media
// downloads (with Range).
// Errors are Drive's JSON {"error":{"code":N,"message":...}}; the Authorization header is ignored.
package drivestub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * Every request goes through handle, which picks a route from the path, the method (or its
 * X-HTTP-Method-Override) and the query while holding the server's lock, so the files map, the
 * open sessions and the refusal set see one request at a time although four pool threads serve
 * connections. A resumable upload needs startUpload first, whose Location carries the upload_id,
 * and then uploadChunk calls until the declared total has arrived; only then is a file created or
 * its bytes replaced. Unlike Drive, a files.get without alt=media, a metadata-only update or a
 * DELETE answers 405 here, and simple or multipart uploads answer 400.
 */
public final class DriveStubServer {
    public static final String KEY_PORT = "dho.drive.port";
    public static final String ROOT = "appDataFolder";
    private static final int PAGE_SIZE = 100;
    private static final Pattern CONTENT_RANGE = Pattern.compile("bytes (?:(\\d+)-(\\d+)|\\*)/(\\d+|\\*)");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");
    private static final String LITERAL = "'((?:[^'\\\\]|\\\\.)*)'";
    private static final Pattern CLAUSE = Pattern.compile(
            "\\s*(?:name\\s*=\\s*" + LITERAL + "|" + LITERAL + "\\s+in\\s+parents)\\s*(?:and\\s+|$)");

    /** One stored Drive file or folder. */
    public static final class DriveFile {
        public final String id;
        public String name;
        public String mimeType;
        public final List<String> parents;
        public byte[] bytes = new byte[0];

        DriveFile(String id, String name, String mimeType, List<String> parents) {
            this.id = id;
            this.name = name;
            this.mimeType = mimeType;
            this.parents = parents;
        }
    }

    /** An open resumable upload: what its start sent and the bytes received so far. */
    private static final class Session {
        String fileId; // null when the upload creates a new file
        JsonObject metadata;
        String contentType;
        String fields;
        final ByteArrayOutputStream received = new ByteArrayOutputStream();
    }

    /** Answered as Drive's error body. */
    private static final class DriveError extends Exception {
        final int code;

        DriveError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final HttpServer server;
    private final Map<String, DriveFile> files = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    /** Names whose next upload start or download is refused (a test's failing transfer). */
    private final java.util.Set<String> refuseNext = new java.util.HashSet<>();
    /** How many transfers were refused so. */
    public volatile int refused;

    public DriveStubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
    }

    public static void main(String[] args) throws IOException {
        DriveStubServer drive = new DriveStubServer(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger(KEY_PORT, 0));
        drive.start();
        System.out.println("drive stub on " + drive.getBaseUrl());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
        ((ExecutorService) server.getExecutor()).shutdownNow();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Root URL for the app's dho.drive.url setting (ends with "/"). */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** Forgets every file and open upload (a test's fresh start). */
    public synchronized void reset() {
        files.clear();
        sessions.clear();
        refuseNext.clear();
        refused = 0;
    }

    /** Refuses the next upload start or download of a file of this name with 403 (as Drive does when over quota). */
    public synchronized void refuseNextTransferOf(String name) {
        refuseNext.add(name);
    }

    private void refuseIfAsked(String name) throws DriveError {
        if (refuseNext.remove(name)) {
            refused++;
            throw new DriveError(403, "The user's Drive storage quota has been exceeded.");
        }
    }

    /** A copy of the list of stored files. */
    public synchronized List<DriveFile> allFiles() {
        return new ArrayList<>(files.values());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String override = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
            String method = override != null ? override.toUpperCase() : ex.getRequestMethod();
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            // The Google client gzips request bodies by default.
            boolean gzip = "gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"));
            byte[] body = (gzip ? new GZIPInputStream(ex.getRequestBody()) : ex.getRequestBody()).readAllBytes();
            boolean upload = path.startsWith("/upload/drive/v3/files");
            if (!upload && !path.startsWith("/drive/v3/files")) {
                throw new DriveError(404, "Not Found: " + path);
            }
            String rest = path.substring(upload ? "/upload/drive/v3/files".length() : "/drive/v3/files".length());
            String id = rest.length() > 1 ? rest.substring(1) : null;
            String route = (upload ? "upload " : "") + method + (id == null ? "" : " id");
            synchronized (this) {
                if (upload && query.containsKey("upload_id")) {
                    uploadChunk(ex, query.get("upload_id"), body);
                } else if (upload && !"resumable".equals(query.get("uploadType"))) {
                    throw new DriveError(400, "Invalid uploadType: " + query.get("uploadType"));
                } else if (route.equals("upload POST") || route.equals("upload PATCH id")) {
                    startUpload(ex, id, query, body);
                } else if (route.equals("GET")) {
                    list(ex, query);
                } else if (route.equals("POST")) {
                    JsonObject meta = parseJson(body);
                    sendJson(ex, 200, describe(newFile(meta, string(meta, "mimeType", "application/octet-stream")), query.get("fields")));
                } else if (route.equals("GET id") && "media".equals(query.get("alt"))) {
                    download(ex, find(id));
                } else {
                    throw new DriveError(405, "Method not allowed: " + method + " " + path);
                }
            }
        } catch (DriveError e) {
            // Drive's error body also holds an errors array with domain and reason
            // (storageQuotaExceeded for the quota refusal); this body has only code and message,
            // so client code that reads the reason finds none.
            JsonObject error = new JsonObject();
            error.addProperty("code", e.code);
            error.addProperty("message", e.getMessage());
            JsonObject wrapper = new JsonObject();
            wrapper.add("error", error);
            sendJson(ex, e.code, wrapper);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Lists the files matching q, PAGE_SIZE (or pageSize) a page; pageToken is the index to go on from. */
    private void list(HttpExchange ex, Map<String, String> query) throws IOException, DriveError {
        // Only name = and in parents clauses joined by and are understood, so a query Drive
        // accepts, such as one with trashed = false, answers 400 here. The spaces parameter is
        // never read, whereas Drive lists appDataFolder files only when spaces=appDataFolder is
        // given.
        List<String[]> clauses = parseQ(query.getOrDefault("q", ""));
        List<DriveFile> found = new ArrayList<>();
        for (DriveFile file : files.values()) {
            if (clauses.stream().allMatch(c -> c[0].equals("name") ? c[1].equals(file.name) : file.parents.contains(c[1]))) {
                found.add(file);
            }
        }
        int start;
        int size;
        try {
            // pageToken is a plain decimal index into the matches and pageSize has no upper limit,
            // where Drive's tokens are opaque strings and its page size is limited to 1 to 1000.
            start = Integer.parseInt(query.getOrDefault("pageToken", "0"));
            size = Integer.parseInt(query.getOrDefault("pageSize", String.valueOf(PAGE_SIZE)));
        } catch (NumberFormatException e) {
            throw new DriveError(400, "Invalid Value: pageToken or pageSize");
        }
        Matcher inner = Pattern.compile("files\\(([^)]*)\\)").matcher(query.getOrDefault("fields", ""));
        String fileFields = inner.find() ? inner.group(1) : null;
        JsonArray array = new JsonArray();
        for (int i = start; i < Math.min(found.size(), start + size); i++) {
            array.add(describe(found.get(i), fileFields));
        }
        JsonObject result = new JsonObject();
        if (start + size < found.size()) {
            result.addProperty("nextPageToken", String.valueOf(start + size));
        }
        result.add("files", array);
        sendJson(ex, 200, result);
    }

    /** The file's bytes (alt=media): a Range smaller than the file gives 206 and Content-Range. */
    private void download(HttpExchange ex, DriveFile file) throws IOException, DriveError {
        refuseIfAsked(file.name);
        int size = file.bytes.length;
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range);
        long first = m != null && m.matches() ? Long.parseLong(m.group(1)) : 0;
        long last = m != null && m.matches() && !m.group(2).isEmpty() ? Math.min(Long.parseLong(m.group(2)), size - 1) : size - 1;
        if (size > 0 && (first >= size || first > last)) {
            throw new DriveError(416, "Request range not satisfiable");
        }
        if (size == 0 || first == 0 && last == size - 1) {
            send(ex, 200, file.mimeType, file.bytes);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + first + "-" + last + "/" + size);
        send(ex, 206, file.mimeType, Arrays.copyOfRange(file.bytes, (int) first, (int) last + 1));
    }

    /** Opens an upload session (fileId null: a new file) and answers its URL in Location. */
    private void startUpload(HttpExchange ex, String fileId, Map<String, String> query, byte[] body) throws IOException, DriveError {
        if (fileId != null) {
            find(fileId);
        }
        Session session = new Session();
        session.fileId = fileId;
        session.metadata = parseJson(body);
        refuseIfAsked(string(session.metadata, "name", ""));
        session.contentType = ex.getRequestHeaders().getFirst("X-Upload-Content-Type");
        session.fields = query.get("fields");
        String uploadId = UUID.randomUUID().toString().replace("-", "");
        sessions.put(uploadId, session);
        ex.getResponseHeaders().set("Location", getBaseUrl() + "upload/drive/v3/files" + (fileId == null ? "" : "/" + fileId)
                + "?uploadType=resumable&upload_id=" + uploadId);
        send(ex, 200, null, new byte[0]);
    }

    /** Takes one chunk (Content-Range bytes a-b/n, or bytes * /n): 308 + Range until all n bytes are in, then the file. */
    private void uploadChunk(HttpExchange ex, String uploadId, byte[] body) throws IOException, DriveError {
        Session session = sessions.get(uploadId);
        if (session == null) {
            throw new DriveError(404, "No such upload session: " + uploadId);
        }
        String header = ex.getRequestHeaders().getFirst("Content-Range");
        Matcher m = header == null ? null : CONTENT_RANGE.matcher(header);
        if (m == null || !m.matches()) {
            throw new DriveError(400, "Missing or invalid Content-Range: " + header);
        }
        int have = session.received.size();
        if (m.group(1) != null) {
            int first = Integer.parseInt(m.group(1));
            if (first > have || Integer.parseInt(m.group(2)) - first + 1 != body.length) {
                throw new DriveError(400, "Invalid Content-Range " + header + " with " + have + " bytes received");
            }
            int skip = Math.min(have - first, body.length); // bytes already held (a resent chunk)
            session.received.write(body, skip, body.length - skip);
        }
        int now = session.received.size();
        if (m.group(3).equals("*") || Long.parseLong(m.group(3)) > now) {
            if (now > 0) {
                ex.getResponseHeaders().set("Range", "bytes=0-" + (now - 1));
            }
            send(ex, 308, null, new byte[0]);
            return;
        }
        sessions.remove(uploadId);
        String mimeType = string(session.metadata, "mimeType", session.contentType != null ? session.contentType : "application/octet-stream");
        DriveFile file = session.fileId == null ? newFile(session.metadata, mimeType) : find(session.fileId);
        file.name = string(session.metadata, "name", file.name);
        file.mimeType = mimeType;
        file.bytes = session.received.toByteArray();
        sendJson(ex, 200, describe(file, session.fields));
    }

    private DriveFile newFile(JsonObject meta, String mimeType) throws DriveError {
        List<String> parents = new ArrayList<>();
        for (JsonElement parent : meta.has("parents") ? meta.getAsJsonArray("parents") : new JsonArray()) {
            if (!parent.getAsString().equals(ROOT) && !files.containsKey(parent.getAsString())) {
                throw new DriveError(404, "File not found: " + parent.getAsString() + ".");
            }
            parents.add(parent.getAsString());
        }
        // A file created without parents goes into appDataFolder here, whereas Drive puts it in
        // the root of the user's My Drive.
        if (parents.isEmpty()) {
            parents.add(ROOT);
        }
        DriveFile file = new DriveFile(UUID.randomUUID().toString().replace("-", ""), string(meta, "name", "Untitled"), mimeType, parents);
        files.put(file.id, file);
        return file;
    }

    private DriveFile find(String id) throws DriveError {
        DriveFile file = files.get(id);
        if (file == null) {
            throw new DriveError(404, "File not found: " + id + ".");
        }
        return file;
    }

    /** The file's resource with only the fields named (comma separated; null or * gives kind, id, name, mimeType). */
    private static JsonObject describe(DriveFile file, String fields) {
        JsonObject json = new JsonObject();
        json.addProperty("kind", "drive#file");
        json.addProperty("id", file.id);
        json.addProperty("name", file.name);
        json.addProperty("mimeType", file.mimeType);
        JsonArray parents = new JsonArray();
        file.parents.forEach(parents::add);
        json.add("parents", parents);
        json.addProperty("size", String.valueOf(file.bytes.length));
        JsonObject picked = new JsonObject();
        for (String field : (fields == null || fields.isBlank() || fields.trim().equals("*") ? "kind,id,name,mimeType" : fields).split(",")) {
            if (json.has(field.trim())) {
                picked.add(field.trim(), json.get(field.trim()));
            }
        }
        return picked;
    }

    /** q as clauses joined by "and": name = 'x' gives {"name", x}, 'x' in parents gives {"parents", x}. */
    private static List<String[]> parseQ(String q) throws DriveError {
        List<String[]> clauses = new ArrayList<>();
        Matcher m = CLAUSE.matcher(q);
        for (int at = 0; !q.substring(at).isBlank(); at = m.end()) {
            if (!m.find(at) || m.start() != at) {
                throw new DriveError(400, "Invalid Value: q");
            }
            String value = (m.group(1) != null ? m.group(1) : m.group(2)).replaceAll("\\\\(.)", "$1");
            clauses.add(new String[]{m.group(1) != null ? "name" : "parents", value});
        }
        return clauses;
    }

    private static JsonObject parseJson(byte[] body) throws DriveError {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        try {
            return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new DriveError(400, "Invalid JSON payload received.");
        }
    }

    private static String string(JsonObject json, String key, String fallback) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : fallback;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    private static void sendJson(HttpExchange ex, int code, JsonObject json) throws IOException {
        send(ex, code, "application/json; charset=UTF-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String contentType, byte[] bytes) throws IOException {
        if (contentType != null) {
            ex.getResponseHeaders().set("Content-Type", contentType);
        }
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
