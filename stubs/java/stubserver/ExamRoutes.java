// The replacement server's endpoints for exams, health reports, follow-ups and measurement alarms (see StubServer).
// State is kept in memory per member; the exam template, the disease list and the alarm limits come
// from exam-seed.json (beside seed.json, or set by the system property dho.stub.exam_seed).
// The abnormal-item follow-ups (type 5) are the member's exam items whose values lie outside the
// template's range (text items: a "+" reading), each followed until the member changes it.
// The disease follow-ups (type 4) are the diseases of the list that the member's general data names
// in its personal history.
// The string endpoints (report section, disclaimer text) answer raw HTML through their own contexts.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class ExamRoutes {
    static final String LOAD_GENERAL_DATA = "BYpZrQr5QG79O3LAekBcNiOP3DBk6F";
    static final String SAVE_GENERAL_DATA = "UD8tOGU9UR1qADcsCg01FMdYSelFLG";
    static final String GET_LIST_EXAM_DATA = "vmUoth7JdJEo3SvlilMusvHt29KGjh";
    static final String GET_EXAM_DATA_BY_ID = "x8CmsLJ0RxhlVPKUlBWdXVqZ9SL7fo";
    static final String REMOVE_EXAM_DATA = "eeCWNQVLfgf7KCoUXDSRxYYtLtLRHe";
    static final String NEW_EXAM_DATA = "o5oUQ8SFlXXR7bZmHPTY6CFAXzYeIn";
    static final String GET_EXAM_TEMPLATE = "7l5ChVVufLdFtCfHMs5Sdh7PZzFgZo";
    static final String GET_EXAM_AREA_GROUP = "xOJ81K2GeIEIDYUrddFDsnkJPCDNLZ";
    static final String SAVE_AREA_UNIT_CODE = "8bs9qzWsiV0yfYZuMEpTaocFxeToHS";
    static final String GET_EXAM_ITEM_HISTORY = "H7WUSY2MrZlanyrsoHTyaKO6oWfgIC";
    static final String CREATE_REPORT = "4c263xJFNge1vlBwOO3sXzmapMvHGX";
    static final String REPORT_LIST = "4c263xJXzmage1vlBwOO3spMvHGXFN";
    static final String REPORT_SECTION = "tNe86BQj7XTc11k32yTs3VAAdck47l";
    static final String REMOVE_REPORT = "LV55zWPzVWJUhMefjtDMvQNhvNxLBM";
    static final String DISCLAIMER_CONTENT = "4xGgi9TsfwjviRcAIOw9MvJjjyL57P";
    static final String GET_ON_OFF_HNS = "Wo7Lzw1Msq1UvYvgQJebc1Vzw8RlUiNH";
    static final String UPDATE_ON_OFF_HNS = "rJfEVBC3tOrungN1dGcF78ls1YHX9dgJ";
    static final String[] GET_FOLLOW_UP = {"65h7yexSOrCRSjfEAFlp2iE5kZ4K2R", "a5mwhJfJxTgwWrQmXOorlye3YEqRnk", "6JQKLhYIW6EiWIy26okzN8EfZcsMXBsv"};
    static final String[] UPDATE_FOLLOW_UP = {"pBHjsPH6g1G5AGH2Q5hCrEoAbw7v60", "gH7jt1el4xIKSHUBQDjMEo0FkyY0S7", "NSBiNARx4feeTa8RDth7CiLErv9L9s3"};
    static final String[] FOLLOW_UP_TYPES = {"4", "5", "8"};
    static final String DELETE_HNS = "nceg0kmsIOjZP886YLJBqnYPlA2KKQyQ";
    static final String GET_DISEASE_ITEMS = "QfwM2NIBOPS9A3MWz5D2sELpNJrYrTK";
    static final String GET_ALARM_SETTING = "hh8Fev4tCAp79mxee5Sdlcb8xi3Cb8dP";
    static final String EDIT_ALARM = "nALjzEKLIFgTP9eQHUBkOkHN7P7q1BIo";
    static final String REMOVE_ALARM = "CkPRaYSqz6yALHVteASTTr2wXy6MRHFq";

    static final int ERR_ALARM_DATA = 979;
    static final int ERR_ALARM_LIMIT = 980;
    static final int ERR_RETURN_DATE_PAST = 966;

    private static final AtomicInteger NEXT_ID = new AtomicInteger(500);

    /** One server's state (each StubServer gets its own). */
    private static final class State {
        JsonObject seed = new JsonObject();
        final Map<String, JsonObject> general = new ConcurrentHashMap<>();
        final Map<String, JsonObject> area = new ConcurrentHashMap<>();
        final Map<String, Map<String, JsonObject>> exams = new ConcurrentHashMap<>();
        final Map<String, Map<String, JsonObject>> reports = new ConcurrentHashMap<>();
        final Map<String, Integer> hnsEnabled = new ConcurrentHashMap<>();
        /** member -> "type:id" -> follow-up setting. */
        final Map<String, Map<String, JsonObject>> followUps = new ConcurrentHashMap<>();
        /** member -> "m_health_service_id" -> alarm id -> alarm. */
        final Map<String, Map<String, Map<String, JsonObject>>> alarms = new ConcurrentHashMap<>();

        <V> Map<String, V> of(Map<String, Map<String, V>> m, String member) {
            return m.computeIfAbsent(member, k -> java.util.Collections.synchronizedMap(new LinkedHashMap<>()));
        }
    }

    private ExamRoutes() {
    }

    static void register(StubServer server) {
        State s = new State();
        Path seed = Paths.get(System.getProperty("dho.stub.exam_seed", "stubs/java/stubserver/exam-seed.json"));
        try {
            if (Files.exists(seed)) {
                try (Reader r = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
                    s.seed = JsonParser.parseReader(r).getAsJsonObject();
                }
            } else {
                InputStream in = ExamRoutes.class.getResourceAsStream("/exam-seed.json");
                if (in != null) {
                    try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                        s.seed = JsonParser.parseReader(r).getAsJsonObject();
                    }
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }

        // ---- general health data ----
        server.routes.put(LOAD_GENERAL_DATA, (p, member) -> {
            JsonObject m = s.general.get(id(member));
            if (m == null) {
                m = new JsonObject();
            }
            m = m.deepCopy();
            m.addProperty("member_id", id(member));
            JsonObject data = new JsonObject();
            data.add("member", m);
            return with(data);
        });
        server.routes.put(SAVE_GENERAL_DATA, (p, member) -> {
            JsonObject g = new JsonObject();
            for (Map.Entry<String, JsonElement> e : p.entrySet()) {
                if (!isCommon(e.getKey()) && !e.getKey().equals("is_update")) {
                    g.add(e.getKey(), e.getValue());
                }
            }
            s.general.put(id(member), g);
            member.addProperty("general_status", "1");
            followDiseases(s, member, StubServer.str(g, "personal_history"));
            return StubServer.ok();
        });

        // The general-data status asked before a report is bought, with the points a report costs.
        server.routes.put(StubServer.CHECK_GENERAL_DATA_STATUS, (p, member) -> {
            JsonObject m = new JsonObject();
            m.addProperty("general_status", member.has("general_status") ? StubServer.str(member, "general_status") : "1");
            JsonObject data = new JsonObject();
            data.add("member", m);
            data.addProperty("point", s.seed.has("report_point") ? s.seed.get("report_point").getAsDouble() : 0);
            return with(data);
        });

        // ---- exam setup ----
        server.routes.put(GET_EXAM_AREA_GROUP, (p, member) -> {
            JsonObject a = area(s, member);
            JsonObject data = new JsonObject();
            data.addProperty("current_area", StubServer.str(a, "current_area"));
            data.addProperty("current_area_group", StubServer.str(a, "current_area_group"));
            JsonObject last = null;
            for (JsonObject e : s.of(s.exams, id(member)).values()) {
                last = e;
            }
            if (last != null) {
                JsonObject l = new JsonObject();
                l.addProperty("exam_name", StubServer.str(last, "exam_name"));
                data.add("last_exam", l);
            }
            return with(data);
        });
        server.routes.put(SAVE_AREA_UNIT_CODE, (p, member) -> {
            JsonObject a = area(s, member);
            if (p.has("country_unit_code")) {
                a.addProperty("current_area", StubServer.str(p, "country_unit_code"));
            }
            if (p.has("current_area_group")) {
                a.addProperty("current_area_group", StubServer.str(p, "current_area_group"));
            }
            return StubServer.ok();
        });
        server.routes.put(GET_EXAM_TEMPLATE, (p, member) -> {
            JsonObject data = s.seed.has("exam_template") ? s.seed.getAsJsonObject("exam_template").deepCopy() : new JsonObject();
            if (data.has("areas_data")) {
                data.getAsJsonObject("areas_data").addProperty("current_area", StubServer.str(area(s, member), "current_area"));
            }
            return with(data);
        });

        // ---- exams ----
        server.routes.put(NEW_EXAM_DATA, (p, member) -> {
            Map<String, JsonObject> exams = s.of(s.exams, id(member));
            String examId = StubServer.str(p, "exam_id");
            JsonObject exam;
            String now = now();
            if (!examId.isEmpty()) {
                exam = exams.get(examId);
                if (exam == null) {
                    return StubServer.error(StubServer.ERR_NOT_FOUND, "Exam not found");
                }
            } else {
                examId = String.valueOf(NEXT_ID.incrementAndGet());
                exam = new JsonObject();
                exam.addProperty("id", examId);
                exam.addProperty("clinic_id", "");
                exam.addProperty("m_id", id(member));
                exam.addProperty("exam_unit", StubServer.str(area(s, member), "current_area"));
                exam.addProperty("is_lifecare_exam", "0");
                exam.addProperty("is_reported", "0");
                exam.addProperty("created_date", now);
                exam.addProperty("nrange", "NR_DHO");
                exam.add("exam_items", new JsonArray());
                exams.put(examId, exam);
            }
            exam.addProperty("exam_date", StubServer.str(p, "exam_date"));
            exam.addProperty("exam_name", StubServer.str(p, "exam_name"));
            exam.addProperty("updated_date", now);
            JsonArray items = array(p.get("exam_items"));
            if (!StubServer.str(p, "exam_id").isEmpty()) {
                // an update sends the changed items: they replace the stored ones with the same id
                JsonArray kept = new JsonArray();
                for (JsonElement old : exam.getAsJsonArray("exam_items")) {
                    boolean replaced = false;
                    for (JsonElement n : items) {
                        replaced |= StubServer.str(n.getAsJsonObject(), "exam_item_id").equals(StubServer.str(old.getAsJsonObject(), "exam_item_id"));
                    }
                    if (!replaced) {
                        kept.add(old);
                    }
                }
                kept.addAll(items);
                items = kept;
            }
            JsonArray stored = new JsonArray();
            for (JsonElement e : items) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                // an item sent with no value at all is removed
                if (StubServer.str(item, "si_value").isEmpty() && StubServer.str(item, "cu_value").isEmpty()
                        && StubServer.str(item, "si_string").isEmpty() && StubServer.str(item, "cu_string").isEmpty()) {
                    continue;
                }
                for (String k : new String[]{"cu_string", "cu_value", "si_string", "si_value", "en_unit", "en_string", "en_value"}) {
                    if (!item.has(k)) {
                        item.addProperty(k, "");
                    }
                }
                stored.add(item);
            }
            exam.add("exam_items", stored);
            followAbnormalItems(s, member, exam);
            JsonObject data = new JsonObject();
            data.addProperty("exam_id", examId);
            return with(data);
        });
        server.routes.put(GET_LIST_EXAM_DATA, (p, member) -> {
            JsonArray list = new JsonArray();
            for (JsonObject e : s.of(s.exams, id(member)).values()) {
                list.add(e);
            }
            JsonObject data = new JsonObject();
            data.addProperty("gender", StubServer.str(member, "gender"));
            data.add("exams", list);
            return with(data);
        });
        server.routes.put(GET_EXAM_DATA_BY_ID, (p, member) -> {
            JsonObject exam = s.of(s.exams, id(member)).get(StubServer.str(p, "exam_id"));
            if (exam == null) {
                return StubServer.error(StubServer.ERR_NOT_FOUND, "Exam not found");
            }
            String vipDoctor = null;
            for (Map.Entry<String, JsonObject> r : server.relations.entrySet()) {
                if (r.getKey().startsWith(id(member) + ":") && "1".equals(StubServer.str(r.getValue(), "vip_status"))) {
                    vipDoctor = r.getKey().substring(id(member).length() + 1);
                }
            }
            if (vipDoctor != null) {
                // a VIP member's exam is bound to the VIP doctor (an active package in their relationship)
                exam = exam.deepCopy();
                JsonObject doctor = new JsonObject();
                doctor.addProperty("id", vipDoctor);
                JsonObject relationship = new JsonObject();
                relationship.addProperty("unbind_flag", "0");
                relationship.addProperty("vip_status", 1);
                exam.add("doctor", doctor);
                exam.add("relationship", relationship);
            }
            JsonObject data = new JsonObject();
            data.add("exam", exam);
            data.addProperty("gender", StubServer.str(member, "gender"));
            return with(data);
        });
        server.routes.put(REMOVE_EXAM_DATA, (p, member) -> {
            String examId = StubServer.str(p, "exam_id");
            if (s.of(s.exams, id(member)).remove(examId) == null) {
                return StubServer.error(StubServer.ERR_NOT_FOUND, "Exam not found");
            }
            s.of(s.reports, id(member)).values().removeIf(r -> StubServer.str(r, "exam_id").equals(examId));
            return StubServer.ok();
        });
        server.routes.put(GET_EXAM_ITEM_HISTORY, (p, member) -> {
            String itemId = StubServer.str(p, "exam_item_id");
            JsonArray list = new JsonArray();
            for (JsonObject e : s.of(s.exams, id(member)).values()) {
                for (JsonElement i : e.getAsJsonArray("exam_items")) {
                    JsonObject item = i.getAsJsonObject();
                    if (StubServer.str(item, "exam_item_id").equals(itemId)) {
                        JsonObject h = item.deepCopy();
                        h.addProperty("exam_id", StubServer.str(e, "id"));
                        for (String k : new String[]{"exam_name", "exam_date", "created_date", "nrange"}) {
                            h.addProperty(k, StubServer.str(e, k));
                        }
                        list.add(h);
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("exams_item", list);
            return with(data);
        });

        // ---- health reports ----
        server.routes.put(CREATE_REPORT, (p, member) -> {
            JsonObject exam = s.of(s.exams, id(member)).get(StubServer.str(p, "exam_id"));
            if (exam == null) {
                return StubServer.error(StubServer.ERR_NOT_FOUND, "Exam not found");
            }
            double point = StubServer.str(p, "point").isEmpty() ? 0 : Double.parseDouble(StubServer.str(p, "point"));
            double balance = member.has("balance") ? member.get("balance").getAsDouble() : 0;
            if (point > balance) {
                return StubServer.error(918, "Not enough points.");
            }
            if (point > 0) {
                member.addProperty("balance", balance - point);
            }
            exam.addProperty("is_reported", "1");
            JsonObject r = new JsonObject();
            String reportId = String.valueOf(NEXT_ID.incrementAndGet());
            r.addProperty("report_id", reportId);
            r.addProperty("exam_id", StubServer.str(exam, "id"));
            r.addProperty("title", StubServer.str(exam, "exam_name"));
            r.addProperty("exam_date", StubServer.str(exam, "exam_date"));
            r.addProperty("status", "1");
            r.addProperty("is_lifecare_exam", StubServer.str(exam, "is_lifecare_exam"));
            s.of(s.reports, id(member)).put(reportId, r);
            return StubServer.ok();
        });
        server.routes.put(REPORT_LIST, (p, member) -> {
            JsonArray list = new JsonArray();
            for (JsonObject r : s.of(s.reports, id(member)).values()) {
                list.add(r);
            }
            JsonObject data = new JsonObject();
            data.add("reports", list);
            return with(data);
        });
        server.routes.put(REMOVE_REPORT, (p, member) -> {
            if (s.of(s.reports, id(member)).remove(StubServer.str(p, "report_id")) == null) {
                return StubServer.error(StubServer.ERR_NOT_FOUND, "Report not found");
            }
            return StubServer.ok();
        });

        // ---- health notifications and follow-ups ----
        server.routes.put(GET_ON_OFF_HNS, (p, member) -> {
            JsonObject data = new JsonObject();
            data.addProperty("is_enabled", s.hnsEnabled.getOrDefault(id(member), 1));
            return with(data);
        });
        server.routes.put(UPDATE_ON_OFF_HNS, (p, member) -> {
            s.hnsEnabled.put(id(member), "1".equals(StubServer.str(p, "is_enabled")) ? 1 : 0);
            return StubServer.ok();
        });
        for (int t = 0; t < FOLLOW_UP_TYPES.length; t++) {
            final String type = FOLLOW_UP_TYPES[t];
            server.routes.put(GET_FOLLOW_UP[t], (p, member) -> {
                JsonArray list = new JsonArray();
                for (Map.Entry<String, JsonObject> e : s.of(s.followUps, id(member)).entrySet()) {
                    if (e.getKey().startsWith(type + ":")) {
                        list.add(e.getValue());
                    }
                }
                if (list.isEmpty()) {
                    return StubServer.error(StubServer.ERR_NOT_FOUND, "");
                }
                JsonObject data = new JsonObject();
                data.add("settings", list);
                data.addProperty("current_time", System.currentTimeMillis() / 1000L);
                return with(data);
            });
            server.routes.put(UPDATE_FOLLOW_UP[t], (p, member) -> {
                JsonObject sent = object(p.get("settings"));
                if (sent == null) {
                    return StubServer.error(974, "Invalid data");
                }
                String next = StubServer.str(sent, "next_return_date");
                if (!next.isEmpty() && next.matches("\\d+") && Long.parseLong(next) < System.currentTimeMillis() / 1000L) {
                    return StubServer.error(ERR_RETURN_DATE_PAST, "The next return date must be in the future");
                }
                Map<String, JsonObject> all = s.of(s.followUps, id(member));
                String fid = StubServer.str(sent, "id");
                JsonObject f;
                if (fid.isEmpty()) {
                    // an abnormal-value follow-up (type 5) is kept under its exam item's id
                    fid = type.equals("5") && !StubServer.str(sent, "item_tmp_id").isEmpty()
                            ? StubServer.str(sent, "item_tmp_id") : String.valueOf(NEXT_ID.incrementAndGet());
                    f = new JsonObject();
                    f.addProperty("id", fid);
                    for (String k : new String[]{"item_name", "interval", "item_tmp_id", "next_return_date", "return_date", "is_follow", "doctor_id"}) {
                        f.addProperty(k, "");
                    }
                    all.put(type + ":" + fid, f);
                } else {
                    f = all.get(type + ":" + fid);
                    if (f == null) {
                        return StubServer.error(981, "Setting not found");
                    }
                }
                for (Map.Entry<String, JsonElement> e : sent.entrySet()) {
                    if (!e.getKey().equals("id")) {
                        f.add(e.getKey(), e.getValue());
                    }
                }
                JsonObject setting = new JsonObject();
                setting.addProperty("id", fid);
                JsonObject data = new JsonObject();
                data.add("setting", setting);
                return with(data);
            });
        }
        server.routes.put(DELETE_HNS, (p, member) -> {
            String fid = StubServer.str(p, "item_id");
            boolean removed = s.of(s.followUps, id(member)).keySet().removeIf(k -> k.endsWith(":" + fid));
            return removed ? StubServer.ok() : StubServer.error(StubServer.ERR_NOT_FOUND, "Setting not found");
        });
        server.routes.put(GET_DISEASE_ITEMS, (p, member) -> {
            JsonObject data = new JsonObject();
            data.add("items", s.seed.has("disease_items") ? s.seed.getAsJsonArray("disease_items") : new JsonArray());
            return with(data);
        });

        // ---- measurement alarms ----
        server.routes.put(GET_ALARM_SETTING, (p, member) -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : alarms(s, member, StubServer.str(p, "m_health_service_id")).values()) {
                list.add(a);
            }
            JsonObject data = new JsonObject();
            data.addProperty("limit_max_item", limit(s, "limit_max_item", 5));
            data.addProperty("time_interval", limit(s, "time_interval", 30));
            data.add("settings", list);
            return with(data);
        });
        server.routes.put(EDIT_ALARM, (p, member) -> {
            JsonObject setting = object(p.get("setting"));
            if (setting == null) {
                return StubServer.error(ERR_ALARM_DATA, "Alarm data error");
            }
            Map<String, JsonObject> list = alarms(s, member, StubServer.str(p, "m_health_service_id"));
            String aid = StubServer.str(setting, "id");
            JsonObject saved = setting.deepCopy();
            if (aid.isEmpty() || !list.containsKey(aid)) {
                if (list.size() >= limit(s, "limit_max_item", 5)) {
                    return StubServer.error(ERR_ALARM_LIMIT, "You have reached the maximum number of alarms");
                }
                if (aid.isEmpty()) {
                    aid = String.valueOf(NEXT_ID.incrementAndGet());
                }
                saved.addProperty("id", aid);
            }
            saved.addProperty("last_update_time", System.currentTimeMillis() / 1000L);
            list.put(aid, saved);
            JsonObject data = new JsonObject();
            data.add("setting", saved);
            return with(data);
        });
        server.routes.put(REMOVE_ALARM, (p, member) -> {
            Map<String, JsonObject> list = alarms(s, member, StubServer.str(p, "m_health_service_id"));
            if (list.remove(StubServer.str(p, "alarm_id")) == null) {
                return StubServer.error(ERR_ALARM_DATA, "Alarm not found");
            }
            return StubServer.ok();
        });

        // ---- string endpoints: raw HTML ----
        html(server, REPORT_SECTION, p -> "<html><body><h3>" + esc(StubServer.str(p, "section")) + "</h3><p>Report "
                + esc(StubServer.str(p, "report_id")) + " of exam " + esc(StubServer.str(p, "exam_id")) + "</p></body></html>");
        html(server, DISCLAIMER_CONTENT, p -> "<html><body><p>Health analysis disclaimer</p></body></html>");
    }

    /** Keeps one type-4 follow-up (under the disease's id, followed) for each disease of the list (disease_items)
     *  that the saved general data's personal history (its codes, e.g. ["1","2"]) names, and none for another disease;
     *  one already kept stays as it is. */
    private static void followDiseases(State s, JsonObject member, String personalHistory) {
        java.util.List<String> named = java.util.Arrays.asList(personalHistory.replaceAll("[\\[\\]\"\\s]", "").split(","));
        Map<String, JsonObject> all = s.of(s.followUps, id(member));
        all.keySet().removeIf(k -> k.startsWith("4:") && !named.contains(k.substring(2)));
        for (JsonElement e : s.seed.has("disease_items") ? s.seed.getAsJsonArray("disease_items") : new JsonArray()) {
            String diseaseId = StubServer.str(e.getAsJsonObject(), "id");
            if (!named.contains(diseaseId)) {
                continue;
            }
            all.computeIfAbsent("4:" + diseaseId, k -> {
                JsonObject f = new JsonObject();
                f.addProperty("id", diseaseId);
                f.addProperty("item_name", StubServer.str(e.getAsJsonObject(), "eng"));
                for (String key : new String[]{"interval", "next_return_date", "return_date", "doctor_id"}) {
                    f.addProperty(key, "");
                }
                f.addProperty("is_follow", "1");
                return f;
            });
        }
    }

    /** Adds a type-5 follow-up (kept under the item's id, followed) for each item of the saved exam
     *  whose value lies outside the template's range for the member's gender; one already kept stays as it is. */
    private static void followAbnormalItems(State s, JsonObject member, JsonObject exam) {
        boolean female = "0".equals(StubServer.str(member, "gender")) || "false".equalsIgnoreCase(StubServer.str(member, "gender"));
        Map<String, JsonObject> all = s.of(s.followUps, id(member));
        for (JsonElement i : exam.getAsJsonArray("exam_items")) {
            JsonObject item = i.getAsJsonObject();
            String itemId = StubServer.str(item, "exam_item_id");
            JsonObject template = templateItem(s, itemId);
            if (template == null || !isAbnormal(template, item, female)) {
                continue;
            }
            all.computeIfAbsent("5:" + itemId, k -> {
                JsonObject f = new JsonObject();
                f.addProperty("id", itemId);
                f.addProperty("item_tmp_id", itemId);
                f.addProperty("item_name", StubServer.str(template, "en_name"));
                for (String key : new String[]{"interval", "next_return_date", "return_date", "doctor_id"}) {
                    f.addProperty(key, "");
                }
                f.addProperty("is_follow", "1");
                return f;
            });
        }
    }

    /** The template's item (items_data, key NR_DHO) with this code, or null. */
    private static JsonObject templateItem(State s, String code) {
        JsonObject template = s.seed.has("exam_template") ? s.seed.getAsJsonObject("exam_template") : new JsonObject();
        for (JsonElement group : template.has("items_data") ? template.getAsJsonArray("items_data") : new JsonArray()) {
            for (JsonElement e : group.getAsJsonObject().getAsJsonArray("values")) {
                if (code.equals(StubServer.str(e.getAsJsonObject(), "item_code"))) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** A numeric item (type 1) outside [lo, up] in the unit it was given in; a sign item (types 2-4) read "+" or more. */
    private static boolean isAbnormal(JsonObject template, JsonObject item, boolean female) {
        if (!"1".equals(StubServer.str(template, "item_type"))) {
            String sign = StubServer.str(item, "cu_string").isEmpty() ? StubServer.str(item, "si_string") : StubServer.str(item, "cu_string");
            return sign.contains("+");
        }
        String unit = "cu".equals(StubServer.str(item, "prefered_unit")) ? "cu" : "si";
        String value = StubServer.str(item, unit + "_value");
        String sex = female ? "_female_" : "_male_";
        try {
            double v = Double.parseDouble(value);
            String lo = StubServer.str(template, unit + sex + "lo");
            String up = StubServer.str(template, unit + sex + "up");
            return !lo.isEmpty() && v < Double.parseDouble(lo) || !up.isEmpty() && v > Double.parseDouble(up);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The alarms a member keeps for one of his services. */
    private static Map<String, JsonObject> alarms(State s, JsonObject member, String service) {
        return s.of(s.alarms, id(member)).computeIfAbsent(service, k -> java.util.Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    private static int limit(State s, String key, int fallback) {
        JsonObject a = s.seed.has("alarm") ? s.seed.getAsJsonObject("alarm") : new JsonObject();
        return a.has(key) ? a.get(key).getAsInt() : fallback;
    }

    private static JsonObject area(State s, JsonObject member) {
        return s.area.computeIfAbsent(id(member), k -> s.seed.has("area") ? s.seed.getAsJsonObject("area").deepCopy() : new JsonObject());
    }

    private static String id(JsonObject member) {
        return StubServer.str(member, "id");
    }

    private static boolean isCommon(String k) {
        return k.equals("token") || k.equals("user_id") || k.equals("req_time") || k.equals("sign") || k.equals("lang");
    }

    private static JsonObject with(JsonObject data) {
        JsonObject r = StubServer.ok();
        r.add("data", data);
        return r;
    }

    /** created_date / updated_date: epoch seconds (ExamListAdapter reads them so). */
    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000L);
    }

    /** A JSON array sent as an array or as its text. */
    private static JsonArray array(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return new JsonArray();
        }
        if (e.isJsonArray()) {
            return e.getAsJsonArray();
        }
        JsonElement parsed = JsonParser.parseString(e.getAsString());
        return parsed.isJsonArray() ? parsed.getAsJsonArray() : new JsonArray();
    }

    /** A JSON object sent as an object or as its text; null when it is neither. */
    private static JsonObject object(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonObject()) {
            return e.getAsJsonObject();
        }
        try {
            JsonElement parsed = JsonParser.parseString(e.getAsString());
            return parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
        } catch (RuntimeException ex) {
            return null;
        }
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Serves a string endpoint (answer: raw HTML, no envelope) on its own path, counted in calls. */
    private static void html(StubServer server, String uid, java.util.function.Function<JsonObject, String> body) {
        HttpServer http;
        try {
            java.lang.reflect.Field f = StubServer.class.getDeclaredField("server");
            f.setAccessible(true);
            http = (HttpServer) f.get(server);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        http.createContext("/" + uid, exchange -> {
            server.calls.computeIfAbsent(uid, k -> new AtomicInteger()).incrementAndGet();
            byte[] bytes = body.apply(StubServer.readParams(exchange)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }
}
