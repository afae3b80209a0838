// Stand-in for the third-party OCR service that reads a meter's display from a photo (OcrHelper;
// the app gets its address from getLifeCareService: ocr_recognize_api, ocr_feedback_api, key and
// secret). HTTPS on 127.0.0.1, port 0, with the key material its caller gives (the app's request
// stack takes https only). It cannot see: a stand-in "photo" carries the display's text, e.g.
// "SYS 128 DIA 84 PUL 72", "GLU 112" or "BT 37.8"; it answers as the service does,
// {status:{code}, record_id, result:{sys|dia|pul|glu|bt: {value, unit}}}, code "200.1" on success.
// POST /recognize (multipart: api_key, api_secret, mode, image) keeps each record it read;
// POST /feedback (api_key, api_secret, record_id, feedback) keeps the member's corrected values.
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;

public final class OcrStandIn {
    /** The setting that points the replacement server's getLifeCareService at this service. */
    public static final String KEY_URL = "dho.ocr.url";
    /** What the display's labels read as, and the unit each value is given in. */
    private static final String[][] LABELS = {{"SYS", "sys", "mmHg"}, {"DIA", "dia", "mmHg"}, {"PUL", "pul", "bpm"},
            {"GLU", "glu", "mg/dL"}, {"BT", "bt", "℃"}};

    private final HttpsServer server;
    private final String apiKey;
    private final String apiSecret;
    /** Every record read, in order: its id is its place + 1. */
    public final List<JsonObject> records = new CopyOnWriteArrayList<>();
    /** Every feedback post: record_id, feedback. */
    public final List<Map<String, String>> feedback = new CopyOnWriteArrayList<>();

    public OcrStandIn(SSLContext ssl, String apiKey, String apiSecret) throws IOException {
        this.apiKey = apiKey;
        this.apiSecret = apiSecret;
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/recognize", this::recognize);
        server.createContext("/feedback", this::feedback);
        server.setExecutor(Executors.newFixedThreadPool(2));
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    public String getBaseUrl() {
        return "https://127.0.0.1:" + server.getAddress().getPort();
    }

    private void recognize(HttpExchange exchange) throws IOException {
        byte[] body = StubServer.readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> fields = new HashMap<>();
        Multipart.readParts(body, type, fields, new HashMap<>());
        JsonObject answer = new JsonObject();
        JsonObject status = new JsonObject();
        answer.add("status", status);
        if (!apiKey.equals(fields.get("api_key")) || !apiSecret.equals(fields.get("api_secret"))) {
            status.addProperty("code", "401.1");
            send(exchange, answer);
            return;
        }
        JsonObject result = read(filePart(body, type));
        if (result.size() == 0) {
            status.addProperty("code", "400.1");
            send(exchange, answer);
            return;
        }
        JsonObject record = new JsonObject();
        record.addProperty("mode", fields.getOrDefault("mode", ""));
        record.add("result", result);
        records.add(record);
        status.addProperty("code", "200.1");
        answer.addProperty("record_id", records.size());
        answer.add("result", result);
        send(exchange, answer);
    }

    private void feedback(HttpExchange exchange) throws IOException {
        String body = new String(StubServer.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        JsonObject answer = new JsonObject();
        JsonObject status = new JsonObject();
        answer.add("status", status);
        int id;
        try {
            id = Integer.parseInt(fields.getOrDefault("record_id", ""));
        } catch (NumberFormatException e) {
            id = 0;
        }
        if (!apiKey.equals(fields.get("api_key")) || !apiSecret.equals(fields.get("api_secret"))) {
            status.addProperty("code", "401.1");
        } else if (id < 1 || id > records.size()) {
            status.addProperty("code", "404.1");
        } else {
            feedback.add(fields);
            status.addProperty("code", "200.1");
        }
        send(exchange, answer);
    }

    /** The display's values: each known label followed by a number. */
    private static JsonObject read(String display) {
        JsonObject result = new JsonObject();
        String[] words = display.trim().split("\\s+");
        for (int i = 0; i + 1 < words.length; i++) {
            for (String[] label : LABELS) {
                if (label[0].equalsIgnoreCase(words[i]) && words[i + 1].matches("\\d+(\\.\\d+)?")) {
                    JsonObject value = new JsonObject();
                    value.addProperty("value", Double.parseDouble(words[i + 1]));
                    value.addProperty("unit", label[2]);
                    result.add(label[1], value);
                }
            }
        }
        return result;
    }

    /** The bytes of the first file part of a multipart body, as text. */
    private static String filePart(byte[] body, String contentType) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return "";
        }
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "").trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int pos = text.indexOf(boundary);
        while (pos >= 0) {
            int start = pos + boundary.length();
            int headerEnd = text.indexOf("\r\n\r\n", start);
            int next = text.indexOf(boundary, start);
            if (text.startsWith("--", start) || headerEnd < 0 || next < 0) {
                break;
            }
            if (text.substring(start, headerEnd).contains("filename=")) {
                byte[] file = text.substring(headerEnd + 4, Math.max(headerEnd + 4, next - 2)).getBytes(StandardCharsets.ISO_8859_1);
                return new String(file, StandardCharsets.UTF_8);
            }
            pos = next;
        }
        return "";
    }

    private static void send(HttpExchange exchange, JsonObject answer) throws IOException {
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
