// Stand-in for the app's backend server: a plain Java HTTP server on 127.0.0.1 (port: argument or
// system property dho.stub.port, default 8080) that answers the API as API.md describes. Every call
// is POST /<url_uid> (any path prefix) with the form field "data" holding JSON (other form fields
// are merged in; multipart bodies are read too); answers are HTTP 200 JSON envelopes
// {"status":1,"error_code":0,"message":"",...}. State is kept in memory and seeded from a JSON
// file (system property dho.stub.seed, default stubs/java/stubserver/seed.json).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class StubServer {
    public static final String KEY_PORT = "dho.stub.port";
    public static final String KEY_SEED = "dho.stub.seed";

    /** Endpoint ids (url_uid) served. */
    public static final String LOGIN = "L2iciLdoirPwoe4leosM";
    public static final String CHECK_TOKEN = "Cozkw6JdlqazyqLqidh";
    public static final String REGISTER = "Rps7alfiPw3ifd0fkdffdM";
    public static final String LOGOUT = "P5mA5Ci7FesEbl1rPLNRuGbfbKRZXe";
    public static final String LOG_FORCE_LOGOUT = "lkjhgfDGHJKSeLKJHGsaSSWEEVBNM";
    public static final String PROCESS_XDATA = "EpalhfUpwe6Krjzpqwj34xz8vk483d";
    public static final String GET_APP_SETTING = "GlqidlaDksalruvuwe";
    public static final String UPDATE_SETTING = "K2CkmGOeUO6REALTPsmpxRhd2haiT3";
    public static final String GET_MEMBER_PROFILE = "LWIGWEitQ1k8pAxyzfZX4gMyplDXwv";
    public static final String UPDATE_PROFILE = "Fma9KAaFoKYpMi3Ywj04vYMIuMIZYl";
    public static final String GET_MEMBER_BALANCE = "6CwE4xShTc7K36MJBuDOqvuS6NaRLO";
    public static final String GET_CONVERSION_TABLE = "WzcsXV1QoUtd8Wl8senLTldho1aWPk";
    public static final String GET_LIFE_CARE_SERVICE = "EW9xrg6XeY8d9paBba8xo0rGzLdUXm";
    public static final String CHECK_GENERAL_DATA_STATUS = "GhlDGoz2FzoH4tzMs8bvVkG9X8ODX2";
    public static final String GET_LIST_CONTACTED_DOCTOR = "vClTthsjrwTAY2b3MQjjsBUmeDQPLE";
    public static final String GET_ALARMS_HEALTH_SERVICE = "EaXwcUNR8JzBGJdYW9HV56qeav6yaY";

    /** Error codes this server sends. */
    public static final int ERR_INVALID_TOKEN = 100;
    public static final int ERR_WRONG_LOGIN = 902;
    public static final int ERR_ACCOUNT_EXISTS = 904;
    public static final int ERR_NOT_FOUND = 911;

    private final HttpServer server;
    private final Gson gson = new Gson();
    /** lower-cased account (email or cc~phone) -> account record. */
    private final Map<String, JsonObject> accounts = new ConcurrentHashMap<>();
    /** token -> lower-cased account. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final AtomicInteger nextMemberId = new AtomicInteger(1000);
    private JsonObject appSetting = new JsonObject();
    private JsonArray conversions = new JsonArray();
    private JsonObject lifeCare = new JsonObject();
    /** Every call received: url_uid -> count (tests read it). */
    public final Map<String, AtomicInteger> calls = new ConcurrentHashMap<>();

    public StubServer(int port, Path seed) throws IOException {
        if (seed != null && Files.exists(seed)) {
            try (Reader reader = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
                loadSeed(JsonParser.parseReader(reader).getAsJsonObject());
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger(KEY_PORT, 8080);
        StubServer stub = new StubServer(port, Paths.get(System.getProperty(KEY_SEED, "stubs/java/stubserver/seed.json")));
        stub.start();
        System.out.println("stub server on http://127.0.0.1:" + stub.getPort());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** Base URL for the app's dho.server.url setting. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    // ---- seed ----

    private void loadSeed(JsonObject seed) {
        if (seed.has("app_setting")) {
            appSetting = seed.getAsJsonObject("app_setting");
        }
        if (seed.has("conversions")) {
            conversions = seed.getAsJsonArray("conversions");
        }
        if (seed.has("life_care")) {
            lifeCare = seed.getAsJsonObject("life_care");
        }
        if (seed.has("accounts")) {
            for (JsonElement e : seed.getAsJsonArray("accounts")) {
                JsonObject account = e.getAsJsonObject().deepCopy();
                String name = account.get("email").getAsString();
                if (!account.has("password") && account.has("plain_password")) {
                    account.addProperty("password", PasswordHash.hash(name, account.get("plain_password").getAsString()));
                }
                int id = account.has("id") ? account.get("id").getAsInt() : nextMemberId.incrementAndGet();
                nextMemberId.set(Math.max(nextMemberId.get(), id));
                account.addProperty("id", String.valueOf(id));
                accounts.put(name.toLowerCase(Locale.ROOT), account);
            }
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String uid = path.substring(path.lastIndexOf('/') + 1);
            calls.computeIfAbsent(uid, k -> new AtomicInteger()).incrementAndGet();
            if ("GET".equalsIgnoreCase(exchange.getRequestMethod())) {
                if ("gma".equals(uid)) {
                    send(exchange, 200, "text/html; charset=utf-8", "<html><body><p>Disclaimer</p></body></html>");
                } else {
                    send(exchange, 404, "text/plain; charset=utf-8", "not found");
                }
                return;
            }
            JsonObject params = readParams(exchange);
            JsonObject answer = dispatch(uid, params);
            send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer));
        } catch (RuntimeException e) {
            send(exchange, 200, "application/json; charset=utf-8", gson.toJson(error(999, "server error: " + e)));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The request fields: form fields, with a JSON "data" field merged in. */
    static JsonObject readParams(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> fields = new LinkedHashMap<>();
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
            Multipart.readTextParts(body, type, fields);
        } else {
            String text = new String(body, StandardCharsets.UTF_8);
            for (String pair : text.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                fields.put(key, value);
            }
        }
        JsonObject params = new JsonObject();
        for (Map.Entry<String, String> f : fields.entrySet()) {
            if ("data".equals(f.getKey())) {
                try {
                    JsonElement data = JsonParser.parseString(f.getValue());
                    if (data.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject().entrySet()) {
                            params.add(e.getKey(), e.getValue());
                        }
                        continue;
                    }
                } catch (RuntimeException ignored) {
                    // not JSON: kept as text
                }
            }
            if (!params.has(f.getKey())) {
                params.addProperty(f.getKey(), f.getValue());
            }
        }
        return params;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---- endpoints ----

    JsonObject dispatch(String uid, JsonObject p) {
        switch (uid) {
            case LOGIN:
                return login(p);
            case REGISTER:
                return register(p);
            case PROCESS_XDATA:
            case LOG_FORCE_LOGOUT:
                return ok();
            default:
                break;
        }
        String account = tokens.get(str(p, "token"));
        if (account == null) {
            return error(ERR_INVALID_TOKEN, "Token invalid");
        }
        JsonObject member = accounts.get(account);
        switch (uid) {
            case CHECK_TOKEN: {
                JsonObject r = ok();
                r.add("app_status", appStatus());
                r.addProperty("server_time", System.currentTimeMillis() / 1000L);
                r.addProperty("change_pwd", "0");
                r.addProperty("setting", false);
                return r;
            }
            case LOGOUT:
                tokens.remove(str(p, "token"));
                return ok();
            case GET_APP_SETTING: {
                JsonObject r = ok();
                for (Map.Entry<String, JsonElement> e : appSetting.entrySet()) {
                    r.add(e.getKey(), e.getValue());
                }
                return r;
            }
            case UPDATE_SETTING:
                return ok();
            case UPDATE_PROFILE: {
                // Stores the profile fields sent (all but the token and the common parameters).
                for (Map.Entry<String, JsonElement> e : p.entrySet()) {
                    String k = e.getKey();
                    if (!k.equals("token") && !k.equals("user_id") && !k.equals("req_time") && !k.equals("sign")
                            && !k.equals("id") && !k.equals("password") && !k.equals("email")) {
                        member.add(k.equals("birthday") ? "birthdate" : k, e.getValue());
                    }
                }
                member.addProperty("has_profile", "1");
                return ok();
            }
            case GET_MEMBER_BALANCE: {
                JsonObject r = ok();
                r.addProperty("balance", member.has("balance") ? member.get("balance").getAsDouble() : 0);
                return r;
            }
            case GET_CONVERSION_TABLE: {
                JsonObject r = ok();
                r.add("conversions", conversions);
                return r;
            }
            case GET_LIFE_CARE_SERVICE: {
                JsonObject r = ok();
                JsonObject data = lifeCare.deepCopy();
                data.addProperty("ocr_available", false);
                r.add("data", data);
                return r;
            }
            case CHECK_GENERAL_DATA_STATUS: {
                JsonObject r = ok();
                JsonObject m = new JsonObject();
                m.addProperty("general_status", member.has("general_status") ? str(member, "general_status") : "1");
                JsonObject data = new JsonObject();
                data.add("member", m);
                r.add("data", data);
                return r;
            }
            case GET_LIST_CONTACTED_DOCTOR: {
                JsonObject r = ok();
                r.add("data", new JsonArray());
                return r;
            }
            case GET_ALARMS_HEALTH_SERVICE: {
                JsonObject r = ok();
                JsonObject data = new JsonObject();
                data.add("setting", new JsonArray());
                r.add("data", data);
                return r;
            }
            case GET_MEMBER_PROFILE: {
                JsonObject r = ok();
                JsonObject item = new JsonObject();
                item.add("Member", profile(member));
                r.add("item", item);
                return r;
            }
            default:
                return error(ERR_NOT_FOUND, "");
        }
    }

    private JsonObject login(JsonObject p) {
        String name = str(p, "email").toLowerCase(Locale.ROOT);
        JsonObject account = accounts.get(name);
        if (account == null || !str(p, "password").equals(str(account, "password"))) {
            return error(ERR_WRONG_LOGIN, "Wrong account or password");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, name);
        JsonObject r = ok();
        r.addProperty("token", token);
        r.addProperty("id", str(account, "id"));
        r.addProperty("freepp_id", str(account, "freepp_id"));
        r.addProperty("freepp_account", str(account, "freepp_account"));
        r.addProperty("ipcam_account", str(account, "ipcam_account"));
        r.addProperty("server_time", System.currentTimeMillis() / 1000L);
        r.addProperty("is_testing", "0");
        r.addProperty("created_time", str(account, "created_time"));
        r.addProperty("has_profile", account.has("has_profile") ? str(account, "has_profile") : "1");
        r.addProperty("change_pwd", "0");
        r.addProperty("is_dam", "0");
        r.addProperty("is_dgm", "0");
        r.add("app_status", appStatus());
        return r;
    }

    private JsonObject register(JsonObject p) {
        String name = str(p, "email");
        String key = name.toLowerCase(Locale.ROOT);
        if (key.isEmpty()) {
            return error(906, "Invalid account");
        }
        if (accounts.containsKey(key)) {
            return error(ERR_ACCOUNT_EXISTS, "Account already exists");
        }
        JsonObject account = new JsonObject();
        account.addProperty("id", String.valueOf(nextMemberId.incrementAndGet()));
        account.addProperty("email", name);
        account.addProperty("password", str(p, "password"));
        account.addProperty("reg_type", str(p, "reg_type").isEmpty() ? "0" : str(p, "reg_type"));
        account.addProperty("has_profile", "0");
        account.addProperty("created_time", String.valueOf(System.currentTimeMillis() / 1000L));
        accounts.put(key, account);
        return ok();
    }

    private static JsonObject appStatus() {
        JsonObject s = new JsonObject();
        s.addProperty("android_google_code", 0L);
        s.addProperty("android_force_update", 0);
        return s;
    }

    /** The Member object of getMemberProfile: the account's fields, without the password. */
    private static JsonObject profile(JsonObject account) {
        JsonObject m = new JsonObject();
        String[] fields = {"id", "freepp_id", "first_name", "avatar", "gender", "birthdate", "phone", "country_code", "email",
                "type", "group", "is_testing", "country_id", "education", "marital_status", "occupation", "mother_language",
                "annual_income", "address", "national_id", "has_profile", "is_dam", "is_dgm", "clinic_ids",
                "exclusive_clinic_id", "exclusive_clinic_logo"};
        for (String f : fields) {
            m.addProperty(f, str(account, f));
        }
        String regType = str(account, "reg_type");
        m.addProperty("reg_type", regType.isEmpty() ? 0 : Integer.parseInt(regType));
        m.addProperty("mail_promotion", account.has("mail_promotion") && account.get("mail_promotion").getAsBoolean());
        m.addProperty("last_backup_time", 0L);
        return m;
    }

    static JsonObject ok() {
        JsonObject r = new JsonObject();
        r.addProperty("status", 1);
        r.addProperty("error_code", 0);
        r.addProperty("message", "");
        r.add("data", new JsonObject());
        return r;
    }

    static JsonObject error(int code, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("status", 0);
        r.addProperty("error_code", code);
        r.addProperty("message", message);
        return r;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** For tests: the accounts as JSON. */
    public JsonArray accountList() {
        JsonArray list = new JsonArray();
        for (JsonObject a : accounts.values()) {
            list.add(a);
        }
        return list;
    }
}
