// Stand-in for the app's backend server: a plain Java HTTP server on 127.0.0.1 (port: argument or
// system property dho.stub.port, default 8080) that answers the API as API.md describes. Every call
// is POST /<url_uid> (any path prefix) with the form field "data" holding JSON (other form fields
// are merged in; multipart bodies are read too); answers are HTTP 200 JSON envelopes
// {"status":1,"error_code":0,"message":"",...}. State is kept in memory and seeded from a JSON
// file (system property dho.stub.seed, default stubs/java/stubserver/seed.json). The file parts of
// multipart uploads are kept and served by GET /files/<name>; the web pages the app opens are
// served beside the API (WebPages, MoreRoutes).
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
    public static final String RESEND_CODE_REGISTER_PHONE = "uzvmqccvw5qGXmh9gnS4d93b2xVIHHoT";
    public static final String VERIFY_CODE_REGISTER_PHONE = "5AG6g1GHoAbw7v2QHrE605hCpBHjsP";
    public static final String CHANGE_PASSWORD = "PIfOZ43dJgaaXxuduLKsM6PIfr3IGE";
    public static final String CHANGE_EMAIL = "IrrE605hCpokZrEKzNjt1el4xIKsvdfd";
    public static final String VERIFY_CODE_CHANGE_EMAIL = "IBtAyLGhHpd5kuJew2XEpdeNb0YZDSSu";
    public static final String CHANGE_PHONE = "f1ajiadfljqHSjldJAqSSJK23Kjkd1";
    public static final String RESEND_CODE_CHANGE_PHONE = "diqdfjeih091jdlaHdMDdfjkdlkdalf0";
    public static final String VERIFY_CODE_CHANGE_ACCOUNT = "djfiLAJDjie83740KLdj9b7GSdkjf88";
    /** Avatar upload: its path is not named in the app (API.md 3.12); AvatarUploadCallback uses this one. */
    public static final String UPLOAD_AVATAR = "uploadAvatar";
    /** Forgot password: its path is not named in the app (API.md 3.12); ForgotPasswordCallback2 uses this one. */
    public static final String FORGOT_PASSWORD = "forgotPassword";

    /** Error codes this server sends. */
    public static final int ERR_INVALID_TOKEN = 100;
    public static final int ERR_TOKEN_EXPIRED = 962;
    // Codes as the app's messages read them (STR_MSG_CODE_n; 904 is the app's own password-length text).
    public static final int ERR_WRONG_LOGIN = 901;
    public static final int ERR_ACCOUNT_EXISTS = 902;
    public static final int ERR_WRONG_PASSWORD = 905;
    public static final int ERR_NO_ACCOUNT = 906;
    public static final int ERR_NOT_ACTIVATED = 907;
    public static final int ERR_PHONE_EXISTS = 909;
    public static final int ERR_NOT_FOUND = 911;
    public static final int ERR_EMAIL_IN_USE = 956;
    public static final int ERR_WRONG_CODE = 971;
    public static final int ERR_SAME_PASSWORD = 973;

    private final HttpServer server;
    private final Gson gson = new Gson();
    /** lower-cased account (email or cc~phone) -> account record. */
    private final Map<String, JsonObject> accounts = new ConcurrentHashMap<>();
    /** token -> lower-cased account. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final AtomicInteger nextMemberId = new AtomicInteger(1000);
    /** Tokens that ran out (answered 962, which makes the app sign in again silently). */
    private final java.util.Set<String> expiredTokens = ConcurrentHashMap.newKeySet();
    /** Verification codes sent (by SMS or mail): lower-cased account -> the last code issued. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Account changes waiting for their code: lower-cased account -> the new account name. */
    private final Map<String, String> pendingChanges = new ConcurrentHashMap<>();
    private final java.util.Random random = new java.util.Random();
    private JsonObject appSetting = new JsonObject();
    private JsonArray conversions = new JsonArray();
    private JsonObject lifeCare = new JsonObject();
    /** Endpoints of the other areas (the *Routes classes): url_uid -> answer for a signed-in member. */
    final Map<String, Route> routes = new ConcurrentHashMap<>();
    /** Every call received: url_uid -> count (tests read it). */
    public final Map<String, AtomicInteger> calls = new ConcurrentHashMap<>();
    /** Member-doctor relationships (API.md 3.13 R): "memberId:doctorId" -> R (DoctorRoutes.relation). */
    final Map<String, JsonObject> relations = new ConcurrentHashMap<>();
    /** Files received in uploads (file parts), served back by GET /files/<name>. */
    private final Map<String, Multipart.FilePart> files = new ConcurrentHashMap<>();

    public StubServer(int port, Path seed) throws IOException {
        if (seed != null && Files.exists(seed)) {
            try (Reader reader = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
                loadSeed(JsonParser.parseReader(reader).getAsJsonObject());
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        DoctorRoutes.register(this);
        ChatRoutes.register(this);
        LifeCareRoutes.register(this);
        ExamRoutes.register(this);
        MoreRoutes.register(this);
        BackupRoutes.register(this);
        WebPages.register(this);
    }

    /** One endpoint's answer: p is the request's parameters, member the signed-in account. */
    interface Route {
        JsonObject answer(JsonObject p, JsonObject member);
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
                Multipart.FilePart file = path.startsWith("/files/") ? files.get(uid) : null;
                if ("gma".equals(uid)) {
                    send(exchange, 200, "text/html; charset=utf-8", "<html><body><p>Disclaimer</p></body></html>");
                } else if (file != null) {
                    exchange.getResponseHeaders().set("Content-Type", file.type);
                    exchange.sendResponseHeaders(200, file.bytes.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(file.bytes);
                    }
                } else {
                    send(exchange, 404, "text/plain; charset=utf-8", "not found");
                }
                return;
            }
            JsonObject params = readParams(exchange, this);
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
        return readParams(exchange, null);
    }

    /** The same; a file part is kept by the server given (as an upload) and its field holds the file's URL. */
    static JsonObject readParams(HttpExchange exchange, StubServer keeper) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> fields = new LinkedHashMap<>();
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
            Map<String, Multipart.FilePart> fileParts = new LinkedHashMap<>();
            Multipart.readParts(body, type, fields, fileParts);
            for (Map.Entry<String, Multipart.FilePart> f : fileParts.entrySet()) {
                if (keeper != null) {
                    String name = keeper.files.size() + 1 + "_" + f.getValue().fileName.replaceAll("[^A-Za-z0-9._-]", "_");
                    keeper.files.put(name, f.getValue());
                    fields.put(f.getKey(), keeper.getBaseUrl() + "/files/" + name);
                }
            }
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
            case RESEND_CODE_REGISTER_PHONE: {
                String key = (str(p, "country_code") + "~" + str(p, "phone")).toLowerCase(Locale.ROOT);
                if (!accounts.containsKey(key)) {
                    return error(ERR_NO_ACCOUNT, "The account was not found");
                }
                issueCode(key);
                return ok();
            }
            case VERIFY_CODE_REGISTER_PHONE: {
                String key = (str(p, "country_code") + "~" + str(p, "phone")).toLowerCase(Locale.ROOT);
                JsonObject account = accounts.get(key);
                if (account == null || !str(p, "sms_code").equals(codes.get(key))) {
                    return error(ERR_WRONG_CODE, "Wrong verification code");
                }
                codes.remove(key);
                account.addProperty("active", "1");
                return ok();
            }
            case FORGOT_PASSWORD: {
                String key = str(p, "email").toLowerCase(Locale.ROOT);
                if (!accounts.containsKey(key) && !accounts.containsKey(phoneKey(key))) {
                    return error(ERR_NO_ACCOUNT, "The account was not found");
                }
                issueCode(accounts.containsKey(key) ? key : phoneKey(key));
                return ok();
            }
            case PROCESS_XDATA:
            case LOG_FORCE_LOGOUT:
                return ok();
            default:
                break;
        }
        String account = tokens.get(str(p, "token"));
        if (account == null && expiredTokens.contains(str(p, "token"))) {
            return error(ERR_TOKEN_EXPIRED, "Token expired");
        }
        if (account == null) {
            return error(ERR_INVALID_TOKEN, "Token invalid");
        }
        JsonObject member = accounts.get(account);
        // An area's route answers before the core's plain answer for the same endpoint.
        Route areaRoute = routes.get(uid);
        if (areaRoute != null) {
            return areaRoute.answer(p, member);
        }
        switch (uid) {
            case CHECK_TOKEN: {
                JsonObject r = ok();
                r.add("app_status", appStatus());
                r.addProperty("server_time", System.currentTimeMillis() / 1000L);
                r.addProperty("change_pwd", member.has("change_pwd") ? str(member, "change_pwd") : "0");
                r.addProperty("setting", "1".equals(str(member, "setting")));
                return r;
            }
            case LOGOUT:
                tokens.remove(str(p, "token"));
                return ok();
            case CHANGE_PASSWORD: {
                if (!str(p, "old_password").equals(str(member, "password"))) {
                    return error(ERR_WRONG_PASSWORD, "Wrong password");
                }
                if (str(p, "new_password").equals(str(member, "password"))) {
                    return error(ERR_SAME_PASSWORD, "The new password must differ from the old one");
                }
                member.addProperty("password", str(p, "new_password"));
                member.addProperty("change_pwd", "0");
                return ok();
            }
            case CHANGE_EMAIL:
                return startAccountChange(account, member, str(p, "email"), str(p, "password"));
            case CHANGE_PHONE:
                return startAccountChange(account, member, str(p, "phone"), str(p, "password"));
            case RESEND_CODE_CHANGE_PHONE: {
                if (!pendingChanges.containsKey(account)) {
                    return error(ERR_NOT_FOUND, "No change waiting");
                }
                issueCode(account);
                return ok();
            }
            case VERIFY_CODE_CHANGE_EMAIL:
                return finishAccountChange(account, member, str(p, "code"), str(p, "password"));
            case VERIFY_CODE_CHANGE_ACCOUNT:
                return finishAccountChange(account, member, str(p, "sms_code"), str(p, "password"));
            case GET_APP_SETTING: {
                JsonObject r = ok();
                for (Map.Entry<String, JsonElement> e : appSetting.entrySet()) {
                    r.add(e.getKey(), e.getValue());
                }
                return r;
            }
            case UPDATE_SETTING:
                // "1": the lists of getAppSetting changed for this member; the app sends "0" once it has them again
                member.addProperty("setting", str(p, "setting"));
                return ok();
            case UPLOAD_AVATAR: {
                if (str(p, "image").isEmpty()) {
                    return error(ERR_NOT_FOUND, "No image");
                }
                member.addProperty("avatar", str(p, "image"));
                JsonObject r = ok();
                r.addProperty("avatar_url", str(p, "image"));
                return r;
            }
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
        if ("0".equals(str(account, "active"))) {
            return error(ERR_NOT_ACTIVATED, "The account is not activated");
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
        r.addProperty("change_pwd", account.has("change_pwd") ? str(account, "change_pwd") : "0");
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
        boolean phone = "1".equals(str(p, "reg_type"));
        if (accounts.containsKey(key)) {
            return phone ? error(ERR_PHONE_EXISTS, "This phone number is already registered")
                    : error(ERR_ACCOUNT_EXISTS, "Account already exists");
        }
        JsonObject account = new JsonObject();
        account.addProperty("id", String.valueOf(nextMemberId.incrementAndGet()));
        account.addProperty("email", name);
        account.addProperty("password", str(p, "password"));
        account.addProperty("reg_type", str(p, "reg_type").isEmpty() ? "0" : str(p, "reg_type"));
        account.addProperty("has_profile", "0");
        account.addProperty("created_time", String.valueOf(System.currentTimeMillis() / 1000L));
        if (phone) {
            // A phone account opens once the code sent by SMS comes back (verifySmsCodeRegisterPhone).
            int tilde = name.indexOf('~');
            account.addProperty("country_code", tilde < 0 ? "" : name.substring(0, tilde));
            account.addProperty("phone", name.substring(tilde + 1));
            account.addProperty("email", "");
            account.addProperty("active", "0");
            issueCode(key);
        }
        accounts.put(key, account);
        return ok();
    }

    /** A session's time runs out: its token is answered 962 (expired) from now on. */
    public void expireToken(String token) {
        if (tokens.remove(token) != null) {
            expiredTokens.add(token);
        }
    }

    /** Sends (here: keeps) a new 6-digit code for the account; tests read it with issuedCode. */
    private void issueCode(String key) {
        codes.put(key, String.format(Locale.ROOT, "%06d", random.nextInt(1000000)));
    }

    /** The last verification code sent to an account (what the user reads from the SMS or mail). */
    public String issuedCode(String account) {
        String key = account.toLowerCase(Locale.ROOT);
        return codes.get(accounts.containsKey(key) || pendingChanges.containsKey(key) ? key : phoneKey(key));
    }

    /** The account stored under a phone number given without its country code, or the name given. */
    private String phoneKey(String key) {
        for (String k : accounts.keySet()) {
            if (k.endsWith("~" + key)) {
                return k;
            }
        }
        return key;
    }

    /** Change of login email or phone: the password (hashed with the old account) must match; a code goes out. */
    private JsonObject startAccountChange(String account, JsonObject member, String newName, String password) {
        if (!password.equals(str(member, "password"))) {
            return error(ERR_WRONG_PASSWORD, "Wrong password");
        }
        if (newName.isEmpty()) {
            return error(906, "Invalid account");
        }
        if (accounts.containsKey(newName.toLowerCase(Locale.ROOT))) {
            return newName.contains("~") ? error(ERR_PHONE_EXISTS, "This phone number is already registered")
                    : error(ERR_EMAIL_IN_USE, "The email address is already in use");
        }
        pendingChanges.put(account, newName);
        issueCode(account);
        return ok();
    }

    /** The code came back: the account takes its new name and the password hashed with it. */
    private JsonObject finishAccountChange(String account, JsonObject member, String code, String password) {
        String newName = pendingChanges.get(account);
        if (newName == null || !code.equals(codes.get(account))) {
            return error(ERR_WRONG_CODE, "Wrong verification code");
        }
        pendingChanges.remove(account);
        codes.remove(account);
        String newKey = newName.toLowerCase(Locale.ROOT);
        accounts.remove(account);
        member.addProperty("password", password);
        int tilde = newName.indexOf('~');
        if (tilde < 0) {
            member.addProperty("email", newName);
        } else {
            member.addProperty("country_code", newName.substring(0, tilde));
            member.addProperty("phone", newName.substring(tilde + 1));
        }
        accounts.put(newKey, member);
        tokens.replaceAll((t, a) -> a.equals(account) ? newKey : a);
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
        m.addProperty("last_backup_time", account.has("last_backup_time") ? account.get("last_backup_time").getAsLong() : 0L);
        return m;
    }

    /** Serves a web page (GET or a form's POST) on this server at a path and below it, counting it in calls under the path. */
    void page(String path, com.sun.net.httpserver.HttpHandler handler) {
        server.createContext(path, exchange -> {
            calls.computeIfAbsent(path, k -> new AtomicInteger()).incrementAndGet();
            try {
                handler.handle(exchange);
            } catch (RuntimeException e) {
                send(exchange, 500, "text/plain; charset=utf-8", "server error: " + e);
            }
        });
    }

    /** A plain HTML page with its title as heading. */
    static void sendPage(HttpExchange exchange, String title, String body) throws IOException {
        send(exchange, 200, "text/html; charset=utf-8", "<html><head><meta name='viewport' content='width=device-width'><title>"
                + title + "</title></head><body><h2>" + title + "</h2>" + body + "</body></html>");
    }

    /** Sends the browser on to another page (303 See Other). */
    static void redirect(HttpExchange exchange, String location) throws IOException {
        exchange.getResponseHeaders().set("Location", location);
        exchange.sendResponseHeaders(303, -1);
        exchange.close();
    }

    /** The query parameters of a page's address, decoded. */
    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> q = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return q;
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
