// The replacement server's endpoints for life care: measurements, sharing, suggestions (see StubServer).
// In memory: the member's services and their settings, the readings sent (echoed back by the
// history), the shares between members and doctors. Seed: lifecare-seed.json beside seed.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

final class LifeCareRoutes {
    static final String GET_SUGGESTION = "BXXwEczGtDypUoIDDMUZVCGzZ0ktiG";
    static final String GET_CARING_LIST = "S1fizHlfsirPfjeKdhWivj8";
    static final String GET_SHARING_LIST = "K0SWItZ7yjIJHm9rmTwqhbz9l1ZCLW";
    static final String SEARCH_MEMBER = "UNJrjTeInAnuQS2cH9JFr2uuxSakie";
    static final String SHARE = "BfxxJ5g8TtCWI2OVn0WjT2Mu2qiWDP";
    static final String UNSHARE = "EmAiISziOm8TZfMEganmcd7PM4zgiV";
    static final String GET_SETTING = "nGRpDDdRbwjCutv04txpZSsqZZobZe";
    static final String UPDATE_SETTING = "CJanscVfLtqXXKnGELY6dEB0Uq6IXD";
    static final String CREATE_EXAM = "5dYN3DNi44CSEgqb10xUAOsaUiZPfu";
    static final String CREATE_GLUCOSE = "6VnrLlAOfuUkvL3EtqvIQXS6lpUZBS";
    static final String GET_HISTORY = "GlLroeikui4w5sON9XMEYSdw7IrBtl";
    static final String DELETE_EXAM = "OT9SXT5rEXNMbHGVhf586Puzdedeoj";
    static final String GET_IMAGE = "QvPATGwovfhQzQN9yysfrOWMEQBXvI";
    /** checkAccountBlocked: asked only before sharing (API 19). */
    static final String CHECK_ACCOUNT_BLOCKED = "gseQ0EINN9qq0k3tId000k42HHbOXQ";

    /** Fields of a request that are transport, not reading data. */
    private static final List<String> TRANSPORT = List.of("token", "lang", "app_env", "signature", "user_id");

    private LifeCareRoutes() {
    }

    static void register(StubServer server) {
        JsonObject seed = loadSeed();
        JsonObject lifeCare = seed.has("life_care") ? seed.getAsJsonObject("life_care") : new JsonObject();
        useLifeCare(server, lifeCare);
        ocrService(server, lifeCare);
        JsonArray services = lifeCare.has("health_services") ? lifeCare.getAsJsonArray("health_services") : new JsonArray();
        JsonObject suggestions = seed.has("suggestions") ? seed.getAsJsonObject("suggestions") : new JsonObject();
        List<JsonObject> members = list(seed, "members");
        List<JsonObject> shares = list(seed, "shares");
        List<JsonObject> exams = list(seed, "exams");
        AtomicInteger nextId = new AtomicInteger(5000);
        for (JsonObject e : exams) {
            e.addProperty("id", String.valueOf(nextId.incrementAndGet()));
            e.addProperty("image", "");
            e.addProperty("created_at", e.get("exam_time").getAsString());
        }

        server.routes.put(GET_SUGGESTION, (p, member) -> {
            JsonObject s = suggestions.getAsJsonObject(StubServer.str(p, "service_type"));
            if (s == null) {
                return StubServer.error(StubServer.ERR_NOT_FOUND, "No suggestion");
            }
            JsonObject data = s.deepCopy();
            JsonObject service = service(services, StubServer.str(p, "service_type"));
            if (service != null) {
                data.add("m_health_service_id", service.get("m_health_service_id"));
                data.add("health_service_id", service.get("health_service_id"));
            }
            JsonObject r = StubServer.ok();
            r.add("data", data);
            return r;
        });
        server.routes.put(GET_SETTING, (p, member) -> {
            JsonObject service = serviceById(services, StubServer.str(p, "m_health_service_id"));
            if (service == null || !service.has("setting")) {
                return StubServer.error(StubServer.ERR_NOT_FOUND, "Not set");
            }
            JsonObject setting = service.get("setting").deepCopy().getAsJsonObject();
            // the setting names its service, as the setup screens' header shows it
            for (String key : service.keySet()) {
                if (key.startsWith("service_name_")) {
                    setting.add(key, service.get(key));
                }
            }
            JsonObject data = new JsonObject();
            data.add("setting", setting);
            JsonObject r = StubServer.ok();
            r.add("data", data);
            return r;
        });
        server.routes.put(UPDATE_SETTING, (p, member) -> {
            JsonObject service = serviceById(services, StubServer.str(p, "m_health_service_id"));
            if (service == null) {
                return StubServer.error(StubServer.ERR_NOT_FOUND, "No such service");
            }
            JsonObject setting = service.has("setting") ? service.getAsJsonObject("setting") : new JsonObject();
            for (String key : p.keySet()) {
                if (!TRANSPORT.contains(key) && !"m_health_service_id".equals(key)) {
                    setting.add(key, p.get(key));
                }
            }
            service.add("setting", setting);
            service.addProperty("setting_status", "1");
            JsonObject r = StubServer.ok();
            JsonObject data = new JsonObject();
            data.add("setting", setting.deepCopy());
            r.add("data", data);
            return r;
        });
        StubServer.Route create = (p, member) -> {
            JsonObject exam = new JsonObject();
            for (String key : p.keySet()) {
                if (!TRANSPORT.contains(key)) {
                    exam.add(key, p.get(key));
                }
            }
            String serviceId = StubServer.str(p, "m_health_service_id");
            String time = StubServer.str(p, "exam_time");
            for (JsonObject e : exams) {
                // Volley may send a timed-out create twice: the same service and time is one reading.
                if (StubServer.str(e, "member_id").equals(StubServer.str(member, "id")) && serviceId.equals(StubServer.str(e, "m_health_service_id"))
                        && time.equals(StubServer.str(e, "exam_time"))) {
                    return idAnswer(e);
                }
            }
            JsonObject service = serviceById(services, serviceId);
            if (service != null && !exam.has("service_type")) {
                exam.add("service_type", service.get("service_type"));
            }
            exam.addProperty("member_id", StubServer.str(member, "id"));
            exam.addProperty("id", String.valueOf(nextId.incrementAndGet()));
            exam.addProperty("created_at", String.valueOf(System.currentTimeMillis() / 1000L));
            // the photo's file part, kept by the server: its URL (none: "")
            exam.addProperty("image", StubServer.str(p, "image"));
            exams.add(exam);
            if (service != null && exam.has("cu_value")) {
                JsonObject last = new JsonObject();
                last.add("cu_value", exam.get("cu_value"));
                last.addProperty("plasma_glucose_status", StubServer.str(exam, "plasma_glucose_status"));
                service.add("last_exam", last);
            }
            return idAnswer(exam);
        };
        server.routes.put(CREATE_EXAM, create);
        server.routes.put(CREATE_GLUCOSE, create);
        server.routes.put(GET_HISTORY, (p, member) -> {
            String owner = p.has("member_id") ? StubServer.str(p, "member_id") : StubServer.str(member, "id");
            if (!owner.equals(StubServer.str(member, "id")) && findShare(shares, owner, StubServer.str(member, "id"), StubServer.str(p, "m_health_service_id")) == null) {
                return StubServer.error(StubServer.ERR_NOT_FOUND, "Not shared");
            }
            long start = day(StubServer.str(p, "start_time"), 0);
            long end = day(StubServer.str(p, "end_time"), 86400L) ;
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject e : exams) {
                long t = e.get("exam_time").getAsLong();
                if (owner.equals(StubServer.str(e, "member_id")) && StubServer.str(p, "m_health_service_id").equals(StubServer.str(e, "m_health_service_id"))
                        && (start < 0 || t >= start) && (end < 0 || t < end)) {
                    found.add(e);
                }
            }
            found.sort((a, b) -> Long.compare(b.get("exam_time").getAsLong(), a.get("exam_time").getAsLong()));
            int limit = StubServer.str(p, "limit").isEmpty() ? found.size() : Integer.parseInt(StubServer.str(p, "limit"));
            int page = StubServer.str(p, "page").isEmpty() ? 1 : Integer.parseInt(StubServer.str(p, "page"));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * limit; i < Math.min(found.size(), page * limit); i++) {
                list.add(found.get(i).deepCopy());
            }
            JsonObject data = new JsonObject();
            data.add("health_service_exams", list);
            JsonObject r = StubServer.ok();
            r.add("data", data);
            return r;
        });
        server.routes.put(DELETE_EXAM, (p, member) -> {
            boolean removed = exams.removeIf(e -> StubServer.str(e, "id").equals(StubServer.str(p, "exam_id"))
                    && StubServer.str(e, "member_id").equals(StubServer.str(member, "id")));
            return removed ? StubServer.ok() : StubServer.error(StubServer.ERR_NOT_FOUND, "No such reading");
        });
        server.routes.put(GET_IMAGE, (p, member) -> {
            for (JsonObject e : exams) {
                if (StubServer.str(e, "id").equals(StubServer.str(p, "exam_id"))) {
                    JsonObject exam = new JsonObject();
                    exam.add("image", e.get("image"));
                    JsonObject data = new JsonObject();
                    data.add("exam", exam);
                    JsonObject r = StubServer.ok();
                    r.add("data", data);
                    return r;
                }
            }
            return StubServer.error(StubServer.ERR_NOT_FOUND, "No such reading");
        });
        server.routes.put(SEARCH_MEMBER, (p, member) -> {
            JsonObject found = findMember(server, members, StubServer.str(p, "email"));
            if (found == null) {
                return StubServer.error(StubServer.ERR_NOT_FOUND, "No such member");
            }
            JsonObject r = StubServer.ok();
            r.add("member", found);
            return r;
        });
        server.routes.put(CHECK_ACCOUNT_BLOCKED, (p, member) -> {
            // no member is blocked here; an unknown id is not found
            String id = StubServer.str(p, "id");
            return person(server, members, id).has("id") || isAccount(server, id) || isMember(members, id)
                    || ("2".equals(StubServer.str(p, "user_type")) && doctor(server, member, id) != null)
                    ? StubServer.ok() : StubServer.error(StubServer.ERR_NOT_FOUND, "No such member");
        });
        server.routes.put(SHARE, (p, member) -> {
            String receiver = StubServer.str(p, "receiver_id");
            if (receiver.isEmpty()) {
                JsonObject found = findMember(server, members, StubServer.str(p, "email"));
                // An e-mail with no account: the invitation is kept under the e-mail.
                receiver = found != null ? StubServer.str(found, "id") : StubServer.str(p, "email");
            }
            if (findShare(shares, StubServer.str(member, "id"), receiver, StubServer.str(p, "m_health_service_id")) == null) {
                JsonObject share = new JsonObject();
                share.addProperty("owner_id", StubServer.str(member, "id"));
                share.addProperty("receiver_id", receiver);
                share.addProperty("user_type", StubServer.str(p, "user_type").isEmpty() ? "1" : StubServer.str(p, "user_type"));
                share.addProperty("shared_email", StubServer.str(p, "email"));
                share.add("m_health_service_id", p.get("m_health_service_id"));
                share.add("health_service_id", p.get("health_service_id"));
                JsonObject service = serviceById(services, StubServer.str(p, "m_health_service_id"));
                share.addProperty("service_type", service != null ? StubServer.str(service, "service_type") : "");
                share.addProperty("service_name_en", service != null ? StubServer.str(service, "service_name_en") : "");
                share.addProperty("shared_time", String.valueOf(System.currentTimeMillis() / 1000L));
                shares.add(share);
            }
            return StubServer.ok();
        });
        server.routes.put(UNSHARE, (p, member) -> {
            JsonObject share = findShare(shares, StubServer.str(member, "id"), StubServer.str(p, "receiver_id"), StubServer.str(p, "m_health_service_id"));
            if (share == null) {
                return StubServer.error(StubServer.ERR_NOT_FOUND, "Not shared");
            }
            shares.remove(share);
            return StubServer.ok();
        });
        server.routes.put(GET_SHARING_LIST, (p, member) -> {
            JsonArray people = new JsonArray();
            JsonArray doctors = new JsonArray();
            for (JsonObject s : shares) {
                if (StubServer.str(s, "owner_id").equals(StubServer.str(member, "id"))
                        && StubServer.str(s, "m_health_service_id").equals(StubServer.str(p, "m_health_service_id"))) {
                    JsonObject m = person(server, members, StubServer.str(s, "receiver_id"));
                    // a doctor is described as the doctors' routes know him
                    JsonObject doctor = "2".equals(StubServer.str(s, "user_type")) ? doctor(server, member, StubServer.str(s, "receiver_id")) : null;
                    if (doctor != null) {
                        m = doctor;
                    }
                    m.addProperty("id", StubServer.str(s, "receiver_id"));
                    m.addProperty("shared_email", StubServer.str(s, "shared_email"));
                    m.addProperty("shared_time", StubServer.str(s, "shared_time"));
                    m.addProperty("m_health_service_id", StubServer.str(s, "m_health_service_id"));
                    m.addProperty("user_type", StubServer.str(s, "user_type"));
                    m.addProperty("doctor_user_type", 1);
                    if (StubServer.str(m, "reg_type").isEmpty()) {
                        m.addProperty("reg_type", "0");
                    }
                    ("1".equals(StubServer.str(s, "user_type")) ? people : doctors).add(m);
                }
            }
            JsonObject data = new JsonObject();
            data.add("members", people);
            data.add("doctors", doctors);
            JsonObject r = StubServer.ok();
            r.add("data", data);
            return r;
        });
        server.routes.put(GET_CARING_LIST, (p, member) -> {
            JsonArray list = new JsonArray();
            for (JsonObject s : shares) {
                if (StubServer.str(s, "receiver_id").equals(StubServer.str(member, "id"))) {
                    JsonObject m = person(server, members, StubServer.str(s, "owner_id"));
                    m.addProperty("id", StubServer.str(s, "owner_id"));
                    for (String key : new String[] {"m_health_service_id", "service_type", "shared_time", "service_name_en"}) {
                        m.addProperty(key, StubServer.str(s, key));
                    }
                    m.addProperty("service_name", StubServer.str(s, "service_name_en"));
                    list.add(m);
                }
            }
            JsonObject data = new JsonObject();
            data.add("diabetes_rules", lifeCare.has("diabetes_rules") ? lifeCare.get("diabetes_rules") : new JsonArray());
            data.add("members", list);
            JsonObject r = StubServer.ok();
            r.add("data", data);
            return r;
        });
        reminders(server, services);
    }

    /** getAlarmsHealthService (API 78): the reminders of the member's services as he last saved them
     *  with updateServiceSetting (alarm_status, alarm_values), kept per member; a service he never
     *  saved reminders for is not listed. */
    private static void reminders(StubServer server, JsonArray services) {
        // member id -> m_health_service_id -> {alarm_status, alarm_values}
        java.util.Map<String, java.util.Map<String, JsonObject>> saved = new java.util.concurrent.ConcurrentHashMap<>();
        StubServer.Route update = server.routes.get(UPDATE_SETTING);
        server.routes.put(UPDATE_SETTING, (p, member) -> {
            JsonObject answer = update.answer(p, member);
            if ("1".equals(StubServer.str(answer, "status"))) {
                JsonObject alarms = saved.computeIfAbsent(StubServer.str(member, "id"), k -> new java.util.concurrent.ConcurrentHashMap<>())
                        .computeIfAbsent(StubServer.str(p, "m_health_service_id"), k -> new JsonObject());
                for (String key : new String[] {"alarm_status", "alarm_values"}) {
                    if (p.has(key)) {
                        alarms.addProperty(key, StubServer.str(p, key));
                    }
                }
            }
            return answer;
        });
        server.routes.put(StubServer.GET_ALARMS_HEALTH_SERVICE, (p, member) -> {
            java.util.Map<String, JsonObject> mine = saved.getOrDefault(StubServer.str(member, "id"), java.util.Map.of());
            JsonArray list = new JsonArray();
            for (JsonElement e : services) {
                JsonObject service = e.getAsJsonObject();
                JsonObject alarms = mine.get(StubServer.str(service, "m_health_service_id"));
                if (alarms != null) {
                    JsonObject s = new JsonObject();
                    s.addProperty("alarm_values", StubServer.str(alarms, "alarm_values"));
                    s.addProperty("alarm_status", StubServer.str(alarms, "alarm_status"));
                    s.addProperty("service_name", StubServer.str(service, "service_name_en"));
                    for (String key : new String[] {"m_health_service_id", "health_service_id", "service_type"}) {
                        s.addProperty(key, StubServer.str(service, key));
                    }
                    list.add(s);
                }
            }
            JsonObject data = new JsonObject();
            data.add("setting", list);
            JsonObject r = StubServer.ok();
            r.add("data", data);
            return r;
        });
    }

    /** getLifeCareService as the core answers it (the seed's life_care), with OCR on only when the
     *  setting dho.ocr.url names an OCR service (OcrStandIn): its recognize and feedback addresses
     *  go to the app with the seed's key and secret. */
    private static void ocrService(StubServer server, JsonObject lifeCare) {
        server.routes.put(StubServer.GET_LIFE_CARE_SERVICE, (p, member) -> {
            JsonObject data = lifeCare.deepCopy();
            String ocr = System.getProperty(OcrStandIn.KEY_URL, "");
            data.addProperty("ocr_available", !ocr.isEmpty());
            if (!ocr.isEmpty()) {
                data.addProperty("ocr_recognize_api", ocr + "/recognize");
                data.addProperty("ocr_feedback_api", ocr + "/feedback");
            }
            JsonObject r = StubServer.ok();
            r.add("data", data);
            return r;
        });
    }

    /** The core answers getLifeCareService from its own life_care seed; this gives it ours, so that
     *  the settings saved here show in the service list. */
    private static void useLifeCare(StubServer server, JsonObject lifeCare) {
        try {
            java.lang.reflect.Field f = StubServer.class.getDeclaredField("lifeCare");
            f.setAccessible(true);
            f.set(server, lifeCare);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject idAnswer(JsonObject exam) {
        JsonObject r = StubServer.ok();
        JsonObject data = new JsonObject();
        data.add("exam_id", exam.get("id"));
        r.add("data", data);
        return r;
    }

    /** A date "yyyy-MM-dd" (or with a time) as epoch seconds plus shift; -1 when empty. */
    private static long day(String text, long shift) {
        if (text.isEmpty()) {
            return -1;
        }
        for (String pattern : new String[] {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "dd-MM-yyyy"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
                f.setTimeZone(TimeZone.getDefault());
                f.setLenient(false);
                return f.parse(text).getTime() / 1000L + (pattern.length() > 10 ? 0 : shift);
            } catch (java.text.ParseException ignored) {
                // next pattern
            }
        }
        return Long.parseLong(text);
    }

    private static JsonObject service(JsonArray services, String type) {
        for (JsonElement e : services) {
            if (type.equals(StubServer.str(e.getAsJsonObject(), "service_type"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject serviceById(JsonArray services, String id) {
        for (JsonElement e : services) {
            if (id.equals(StubServer.str(e.getAsJsonObject(), "m_health_service_id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject findShare(List<JsonObject> shares, String owner, String receiver, String serviceId) {
        for (JsonObject s : shares) {
            if (owner.equals(StubServer.str(s, "owner_id")) && receiver.equals(StubServer.str(s, "receiver_id"))
                    && serviceId.equals(StubServer.str(s, "m_health_service_id"))) {
                return s;
            }
        }
        return null;
    }

    /** A member by e-mail: the seed's other members, then the server's accounts. */
    private static JsonObject findMember(StubServer server, List<JsonObject> members, String email) {
        if (email.isEmpty()) {
            return null;
        }
        for (JsonObject m : members) {
            if (email.equalsIgnoreCase(StubServer.str(m, "email"))) {
                return m.deepCopy();
            }
        }
        for (JsonElement e : server.accountList()) {
            JsonObject a = e.getAsJsonObject();
            if (email.equalsIgnoreCase(StubServer.str(a, "email"))) {
                JsonObject m = new JsonObject();
                for (String key : new String[] {"id", "type", "email", "first_name", "country_code", "phone", "gender", "avatar"}) {
                    m.addProperty(key, StubServer.str(a, key));
                }
                return m;
            }
        }
        return null;
    }

    /** The public fields of a member or account by id (an invited e-mail gives just the e-mail). */
    private static JsonObject person(StubServer server, List<JsonObject> members, String id) {
        for (JsonObject m : members) {
            if (id.equals(StubServer.str(m, "id"))) {
                return m.deepCopy();
            }
        }
        for (JsonElement e : server.accountList()) {
            JsonObject a = e.getAsJsonObject();
            if (id.equals(StubServer.str(a, "id"))) {
                JsonObject m = new JsonObject();
                for (String key : new String[] {"email", "first_name", "country_code", "phone", "gender", "avatar", "reg_type"}) {
                    m.addProperty(key, StubServer.str(a, key));
                }
                return m;
            }
        }
        JsonObject m = new JsonObject();
        m.addProperty("email", id);
        m.addProperty("first_name", "");
        return m;
    }

    private static boolean isAccount(StubServer server, String id) {
        for (JsonElement e : server.accountList()) {
            if (id.equals(StubServer.str(e.getAsJsonObject(), "id"))) {
                return true;
            }
        }
        return false;
    }

    /** A doctor (with his fields: first_name, email, division, current, avatar) as the doctors'
     *  routes answer his profile (getProfileDoctor), or null when there is none. */
    private static JsonObject doctor(StubServer server, JsonObject member, String id) {
        JsonObject q = new JsonObject();
        q.addProperty("doctor_id", id);
        JsonObject answer = server.routes.get(DoctorRoutes.GET_PROFILE_DOCTOR).answer(q, member);
        return answer.has("item") ? answer.getAsJsonObject("item").getAsJsonObject("Doctor").deepCopy() : null;
    }

    private static boolean isMember(List<JsonObject> members, String id) {
        for (JsonObject m : members) {
            if (id.equals(StubServer.str(m, "id"))) {
                return true;
            }
        }
        return false;
    }

    private static List<JsonObject> list(JsonObject seed, String key) {
        List<JsonObject> list = new CopyOnWriteArrayList<>();
        if (seed.has(key)) {
            for (JsonElement e : seed.getAsJsonArray(key)) {
                list.add(e.getAsJsonObject().deepCopy());
            }
        }
        return list;
    }

    private static JsonObject loadSeed() {
        try {
            Path path = Paths.get("stubs/java/stubserver/lifecare-seed.json");
            if (Files.exists(path)) {
                try (Reader r = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                    return JsonParser.parseReader(r).getAsJsonObject();
                }
            }
            InputStream in = LifeCareRoutes.class.getResourceAsStream("/lifecare-seed.json");
            if (in == null) {
                return new JsonObject();
            }
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(r).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
