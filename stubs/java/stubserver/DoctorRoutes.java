// The replacement server's endpoints for doctors: finding doctors, profiles, relationships, clinics (see StubServer).
// Doctors (FreePP ids numeric, as the app reads them), clinics, geocodable places, the doctors' intro media and
// seeded member relationships come from doctor-seed.json (beside this file, or on the class path);
// each member's relationships, ratings, data imports and store tokens are kept in memory.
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
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class DoctorRoutes {
    static final String GET_LIST_DOCTOR_BY_ADVANCE = "iRfDjZpDeKILt3zZNcWxTF7lxpuuJr";
    static final String GET_LIST_CONTACTED_DOCTOR = StubServer.GET_LIST_CONTACTED_DOCTOR;
    static final String GET_LIST_HIDDEN_DOCTOR = "zK2TjlOWxBdMZ0J0jgG6rD8jC6e3BI";
    static final String GET_DOCTOR_STATUS_AND_ADVISORY = "nJqyEhtRgAO3RAB3egro6FC1HZzoBL";
    static final String UPDATE_HIDING_DOCTOR_STATUS = "bKwS6oSOyscenwkqEwdLLdHQnpAyna";
    static final String GET_PROFILE_DOCTOR = "B0qSKDR9ByUWGXQJ7J05SdvePFxgY9";
    static final String INIT_CHAT_CONTACT = "SdNxdgnpuK7nhstCzZMzl2ywfgMfhC";
    static final String GET_DOCTOR_CHARGE_RULE = "U6g3nTzYFDyavFGKPhB0154Ww817m0";
    static final String GET_SCORING_DETAIL = "G8xfD2nGLFURfd9hlakQM81gTNgsE";
    static final String SCORING_DOCTOR = "tZ9YGUegjKZwDXg2Gz0zOR6YxXJgd2";
    static final String FOLLOW_SMART_CLINIC = "iN8w8mwcjuM6YodiNwyTTn4H1pAEdI";
    static final String GET_DHO_STORE_TOKEN = "v1RSmAj7jywBnPWYoDU6WOPwgM7VAWEv";
    static final String GET_PROFILE_DHO_STORE_DEFAULT = "SdveGXPB0W7ByUQJFxgY9J05qSKDR9";
    static final String GET_GEOCODE_ADDRESS = "NlMDs4mNuh24lLOVNKLtelYSBaioRVBH";
    static final String SET_AGREEMENT_SEARCH_SMART_CLINIC = "KL2Fgbe0I0MT3X3S7zsNAznN8FB2gf";
    static final String SAVE_DATA_IMPORT = "NRCeBCzQIQBXMEwovfh9yrOWQvAQvPTG";
    static final String GET_DISCLAIMER_CONTENT = "4xGgi9TsfwjviRcAIOw9MvJjjyL57P";

    /** Relationship flags sent as JSON booleans (API.md 3.13 R). */
    private static final String[] BOOL_FLAGS = {"authorize", "favorite", "stop_message", "request_authorize",
            "doctor_is_hidden", "is_chat", "is_exclusive"};

    private DoctorRoutes() {
    }

    static void register(StubServer server) {
        JsonObject seed = loadSeed();
        // doctor id -> doctor record (as seeded, its charge rules apart)
        Map<String, JsonObject> doctors = new LinkedHashMap<>();
        Map<String, JsonArray> chargeRules = new ConcurrentHashMap<>();
        for (JsonElement e : seed.has("doctors") ? seed.getAsJsonArray("doctors") : new JsonArray()) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            JsonElement rules = d.remove("charge_rule");
            chargeRules.put(StubServer.str(d, "id"), rules != null ? rules.getAsJsonArray() : new JsonArray());
            doctors.put(StubServer.str(d, "id"), d);
        }
        String storeDefault = StubServer.str(seed, "store_default");
        serveMedia(server, seed.has("media") ? seed.getAsJsonObject("media") : new JsonObject());
        JsonArray places = seed.has("places") ? seed.getAsJsonArray("places") : new JsonArray();
        // a seeded relationship (member_id, doctor_id and the fields of R it sets), e.g. a member's VIP package;
        // the relationships are the server's (MoreRoutes gives a paid VIP package through them)
        for (JsonElement e : seed.has("relationships") ? seed.getAsJsonArray("relationships") : new JsonArray()) {
            JsonObject seeded = e.getAsJsonObject().deepCopy();
            JsonObject r = relation(server, seeded.remove("member_id").getAsString(), seeded.remove("doctor_id").getAsString());
            for (Map.Entry<String, JsonElement> f : seeded.entrySet()) {
                r.add(f.getKey(), f.getValue());
            }
        }
        // ratings; data imports; store tokens
        Map<String, JsonObject> scores = new ConcurrentHashMap<>();
        Map<String, JsonObject> imports = new ConcurrentHashMap<>();
        Map<String, String> storeTokens = new ConcurrentHashMap<>();

        java.util.function.BiFunction<JsonObject, String, JsonObject> relation = (member, doctorId) ->
                relation(server, StubServer.str(member, "id"), doctorId);
        java.util.function.BiFunction<JsonObject, String, JsonObject> find = (p, id) -> {
            if (!id.isEmpty()) {
                return doctors.get(id);
            }
            String freepp = StubServer.str(p, "freepp_id");
            for (JsonObject d : doctors.values()) {
                if (!freepp.isEmpty() && freepp.equals(StubServer.str(d, "freepp_id"))) {
                    return d;
                }
            }
            return null;
        };
        // A doctor with this member's relationship nested inside (the profile's form).
        java.util.function.BiFunction<JsonObject, JsonObject, JsonObject> withRelation = (member, d) -> {
            JsonObject copy = d.deepCopy();
            // intro media seeded as a path on this server: the profile carries its full URL
            for (String f : new String[]{"audio", "video"}) {
                String path = StubServer.str(copy, f);
                if (!path.isEmpty() && !path.startsWith("http")) {
                    copy.addProperty(f, server.getBaseUrl() + "/" + path);
                }
            }
            copy.add("relationship", relation.apply(member, StubServer.str(d, "id")).deepCopy());
            return copy;
        };
        java.util.function.BiFunction<JsonObject, JsonObject, JsonObject> row = (member, d) -> {
            JsonObject r = new JsonObject();
            r.add("doctor", withRelation.apply(member, d));
            r.add("relationship", relation.apply(member, StubServer.str(d, "id")).deepCopy());
            return r;
        };
        java.util.function.BiFunction<String, JsonObject, JsonObject> itemDoctor = (key, d) -> {
            JsonObject r = StubServer.ok();
            JsonObject item = new JsonObject();
            item.add(key, d);
            r.add("item", item);
            return r;
        };

        server.routes.put(GET_LIST_DOCTOR_BY_ADVANCE, (p, member) -> {
            String key = StubServer.str(p, "key").toLowerCase(Locale.ROOT);
            // the search type the member picked is the doctors' user_type (1 clinic, 0 expert, 6 smart clinic, 4 clinic group; none: all)
            String searchType = StubServer.str(p, "search_type");
            Set<String> divisions = ids(StubServer.str(p, "division"));
            Set<String> languages = ids(StubServer.str(p, "language"));
            Set<String> zones = ids(StubServer.str(p, "zone"));
            JsonObject location = p.has("location") && p.get("location").isJsonObject() ? p.getAsJsonObject("location") : null;
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject d : doctors.values()) {
                if (!key.isEmpty() && !StubServer.str(d, "first_name").toLowerCase(Locale.ROOT).contains(key)
                        || !searchType.isEmpty() && !searchType.equals(StubServer.str(d, "user_type"))) {
                    continue;
                }
                if (!matches(divisions, StubServer.str(d, "division")) || !matches(languages, StubServer.str(d, "language"))
                        || !matches(zones, StubServer.str(d, "zone"))) {
                    continue;
                }
                if (location != null && distanceKm(location, d) > radiusKm(location)) {
                    continue;
                }
                found.add(d);
            }
            int page = intOf(StubServer.str(p, "page"), 0);
            int limit = intOf(StubServer.str(p, "limit"), 0);
            if (page > 0 && limit > 0) {
                int from = Math.min((page - 1) * limit, found.size());
                found = found.subList(from, Math.min(from + limit, found.size()));
            }
            if (found.isEmpty()) {
                return StubServer.error(StubServer.ERR_NOT_FOUND, "No doctor found");
            }
            JsonArray data = new JsonArray();
            for (JsonObject d : found) {
                JsonObject r = new JsonObject();
                r.add("doctor", withRelation.apply(member, d));
                data.add(r);
            }
            JsonObject r = StubServer.ok();
            r.add("data", data);
            return r;
        });

        server.routes.put(GET_LIST_HIDDEN_DOCTOR, (p, member) -> {
            JsonArray data = new JsonArray();
            for (JsonObject d : doctors.values()) {
                if (relation.apply(member, StubServer.str(d, "id")).get("doctor_is_hidden").getAsBoolean()) {
                    data.add(row.apply(member, d));
                }
            }
            JsonObject r = StubServer.ok();
            r.add("data", data);
            return r;
        });

        // The member's doctors (connected, not hidden); StubServer answers GET_LIST_CONTACTED_DOCTOR
        // from this route when it hands that endpoint on.
        server.routes.put(GET_LIST_CONTACTED_DOCTOR, (p, member) -> {
            JsonArray data = new JsonArray();
            for (JsonObject d : doctors.values()) {
                JsonObject r = relation.apply(member, StubServer.str(d, "id"));
                if ("1".equals(StubServer.str(r, "is_member_contact")) && !r.get("doctor_is_hidden").getAsBoolean()) {
                    data.add(row.apply(member, d));
                }
            }
            JsonObject r = StubServer.ok();
            r.add("data", data);
            return r;
        });

        server.routes.put(GET_DOCTOR_STATUS_AND_ADVISORY, (p, member) -> {
            JsonArray data = new JsonArray();
            for (String id : StubServer.str(p, "doctor_ids").split(",")) {
                JsonObject d = doctors.get(id.trim());
                if (d != null) {
                    data.add(row.apply(member, d));
                }
            }
            JsonObject r = StubServer.ok();
            r.add("data", data);
            return r;
        });

        server.routes.put(UPDATE_HIDING_DOCTOR_STATUS, (p, member) -> {
            JsonObject d = doctors.get(StubServer.str(p, "doctor_id"));
            if (d == null) {
                return StubServer.error(StubServer.ERR_NOT_FOUND, "Doctor not found");
            }
            relation.apply(member, StubServer.str(d, "id")).addProperty("doctor_is_hidden", "1".equals(StubServer.str(p, "doctor_is_hidden")));
            return itemDoctor.apply("Doctor", withRelation.apply(member, d));
        });

        server.routes.put(GET_PROFILE_DOCTOR, (p, member) -> {
            JsonObject d = find.apply(p, StubServer.str(p, "doctor_id"));
            if (d == null) {
                return StubServer.error(StubServer.ERR_NOT_FOUND, "Doctor not found");
            }
            return itemDoctor.apply("Doctor", withRelation.apply(member, d));
        });

        server.routes.put(INIT_CHAT_CONTACT, (p, member) -> {
            JsonObject d = doctors.get(StubServer.str(p, "doctor_id"));
            if (d == null) {
                return StubServer.error(StubServer.ERR_NOT_FOUND, "Doctor not found");
            }
            if (p.has("authorize") && "1".equals(StubServer.str(p, "authorize"))
                    && !StubServer.str(p, "password").equals(StubServer.str(member, "password"))) {
                return StubServer.error(905, "Wrong password.");
            }
            JsonObject r = relation.apply(member, StubServer.str(d, "id"));
            for (String f : new String[]{"favorite", "authorize", "stop_message", "is_chat"}) {
                if (p.has(f)) {
                    r.addProperty(f, "1".equals(StubServer.str(p, f)));
                }
            }
            if (p.has("authorize")) {
                r.addProperty("request_authorize", false);
            }
            r.addProperty("is_member_contact", "1");
            r.addProperty("unbind_flag", "0");
            return StubServer.ok();
        });

        server.routes.put(GET_DOCTOR_CHARGE_RULE, (p, member) -> {
            JsonArray rules = chargeRules.get(StubServer.str(p, "doctor_id"));
            if (rules == null) {
                return StubServer.error(StubServer.ERR_NOT_FOUND, "Doctor not found");
            }
            JsonObject r = StubServer.ok();
            r.add("charge_rule", rules.deepCopy());
            return r;
        });

        server.routes.put(GET_SCORING_DETAIL, (p, member) -> {
            JsonObject score = scores.get(StubServer.str(member, "id") + ":" + StubServer.str(p, "doctor_id"));
            if (score == null) {
                score = new JsonObject();
                score.addProperty("score", "");
                score.addProperty("comment", "");
            }
            JsonObject data = new JsonObject();
            data.add("score", score.deepCopy());
            JsonObject r = StubServer.ok();
            r.add("data", data);
            return r;
        });

        server.routes.put(SCORING_DOCTOR, (p, member) -> {
            if (!doctors.containsKey(StubServer.str(p, "doctor_id"))) {
                return StubServer.error(StubServer.ERR_NOT_FOUND, "Doctor not found");
            }
            JsonObject score = new JsonObject();
            score.addProperty("score", StubServer.str(p, "score"));
            score.addProperty("comment", StubServer.str(p, "comment"));
            scores.put(StubServer.str(member, "id") + ":" + StubServer.str(p, "doctor_id"), score);
            return StubServer.ok();
        });

        server.routes.put(FOLLOW_SMART_CLINIC, (p, member) -> {
            String id = StubServer.str(p, "doctor_id").isEmpty() ? StubServer.str(p, "clinic_id") : StubServer.str(p, "doctor_id");
            JsonObject d = doctors.get(id);
            if (d == null) {
                return StubServer.error(StubServer.ERR_NOT_FOUND, "Clinic not found");
            }
            relation.apply(member, id).addProperty("is_member_contact", "1");
            JsonObject r = StubServer.ok();
            r.add("data", withRelation.apply(member, d));
            return r;
        });

        server.routes.put(GET_DHO_STORE_TOKEN, (p, member) -> {
            JsonObject d = doctors.get(StubServer.str(p, "clinic_id"));
            if (d == null || !d.has("clinic_store")) {
                return StubServer.error(StubServer.ERR_NOT_FOUND, "Store not found");
            }
            String token = storeTokens.computeIfAbsent(StubServer.str(member, "id") + ":" + StubServer.str(d, "id"),
                    k -> UUID.randomUUID().toString().replace("-", ""));
            JsonObject data = new JsonObject();
            data.addProperty("store_url", server.getBaseUrl() + "/dho-store");
            data.addProperty("store_token", token);
            data.addProperty("cart_available", true);
            JsonObject r = StubServer.ok();
            r.add("data", data);
            return r;
        });

        server.routes.put(GET_PROFILE_DHO_STORE_DEFAULT, (p, member) -> {
            JsonObject d = doctors.get(storeDefault);
            if (d == null) {
                return StubServer.error(StubServer.ERR_NOT_FOUND, "No store");
            }
            return itemDoctor.apply("Doctor", withRelation.apply(member, d));
        });

        server.routes.put(GET_GEOCODE_ADDRESS, (p, member) -> {
            String address = StubServer.str(p, "address").toLowerCase(Locale.ROOT).trim();
            JsonArray results = new JsonArray();
            for (JsonElement e : places) {
                JsonObject place = e.getAsJsonObject();
                String name = StubServer.str(place, "address");
                if (!address.isEmpty() && name.toLowerCase(Locale.ROOT).contains(address)) {
                    JsonObject location = new JsonObject();
                    location.add("lat", place.get("lat"));
                    location.add("lng", place.get("lng"));
                    JsonObject geometry = new JsonObject();
                    geometry.add("location", location);
                    JsonObject result = new JsonObject();
                    result.addProperty("formatted_address", name);
                    result.add("address_components", new JsonArray());
                    result.add("geometry", geometry);
                    results.add(result);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("status", results.size() == 0 ? "ZERO_RESULTS" : "OK");
            data.add("results", results);
            JsonObject r = StubServer.ok();
            r.add("data", data);
            return r;
        });

        server.routes.put(SET_AGREEMENT_SEARCH_SMART_CLINIC, (p, member) -> {
            member.addProperty("is_dgm", "1");
            return StubServer.ok();
        });

        server.routes.put(SAVE_DATA_IMPORT, (p, member) -> {
            JsonObject d = doctors.get(StubServer.str(p, "doctor_id"));
            if (d == null) {
                return StubServer.error(StubServer.ERR_NOT_FOUND, "Doctor not found");
            }
            JsonObject saved = new JsonObject();
            for (String f : new String[]{"name", "id_number", "birthday"}) {
                saved.addProperty(f, StubServer.str(p, f));
            }
            imports.put(StubServer.str(member, "id") + ":" + StubServer.str(d, "id"), saved);
            return StubServer.ok();
        });

        server.routes.put(GET_DISCLAIMER_CONTENT, (p, member) -> {
            JsonObject r = StubServer.ok();
            r.addProperty("data", "<html><body><p>Disclaimer</p></body></html>");
            return r;
        });
    }

    /** A member's relationship with a doctor (API.md 3.13 R), made with its defaults on first use. */
    static JsonObject relation(StubServer server, String memberId, String doctorId) {
        return server.relations.computeIfAbsent(memberId + ":" + doctorId, k -> {
            JsonObject r = new JsonObject();
            for (String f : BOOL_FLAGS) {
                r.addProperty(f, false);
            }
            r.addProperty("is_member_contact", "0");
            r.addProperty("unbind_flag", "0");
            r.addProperty("application_number", "");
            r.addProperty("vip_status", 0);
            return r;
        });
    }

    /** The doctors' intro media (seed "media": path -> size in bytes), served by GET with byte
     *  ranges (206) as a media host does; each request is counted in calls under the file name. */
    private static void serveMedia(StubServer server, JsonObject media) {
        com.sun.net.httpserver.HttpServer http;
        try {
            java.lang.reflect.Field f = StubServer.class.getDeclaredField("server");
            f.setAccessible(true);
            http = (com.sun.net.httpserver.HttpServer) f.get(server);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        for (Map.Entry<String, JsonElement> e : media.entrySet()) {
            byte[] content = new byte[e.getValue().getAsInt()];
            for (int i = 0; i < content.length; i++) {
                content[i] = (byte) (i % 251);
            }
            String name = e.getKey().substring(e.getKey().lastIndexOf('/') + 1);
            http.createContext("/" + e.getKey(), exchange -> {
                server.calls.computeIfAbsent(name, k -> new java.util.concurrent.atomic.AtomicInteger()).incrementAndGet();
                String range = exchange.getRequestHeaders().getFirst("Range");
                int from = 0;
                int to = content.length - 1;
                int status = 200;
                if (range != null && range.startsWith("bytes=")) {
                    // A suffix range such as "bytes=-500" is read here as from 0 to 500, so up to
                    // the first 501 bytes are sent, while HTTP range requests (RFC 7233) take it
                    // as the last 500 bytes of the file.
                    String[] r = range.substring(6).split("-", 2);
                    from = intOf(r[0], 0);
                    to = r.length > 1 && !r[1].isEmpty() ? Math.min(intOf(r[1], to), to) : to;
                    status = 206;
                    exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + content.length);
                }
                exchange.getResponseHeaders().set("Content-Type", name.endsWith(".mp3") ? "audio/mpeg" : "video/mp4");
                exchange.sendResponseHeaders(status, Math.max(0, to - from + 1));
                try (java.io.OutputStream out = exchange.getResponseBody()) {
                    out.write(content, from, Math.max(0, to - from + 1));
                }
            });
        }
    }

    /** doctor-seed.json beside the server's source, else on the class path. */
    private static JsonObject loadSeed() {
        try {
            Path file = Paths.get(System.getProperty("dho.stub.doctor_seed", "stubs/java/stubserver/doctor-seed.json"));
            if (Files.exists(file)) {
                try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                    return JsonParser.parseReader(reader).getAsJsonObject();
                }
            }
            InputStream in = DoctorRoutes.class.getResourceAsStream("/doctor-seed.json");
            if (in != null) {
                try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    return JsonParser.parseReader(reader).getAsJsonObject();
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return new JsonObject();
    }

    private static Set<String> ids(String list) {
        Set<String> s = new HashSet<>();
        for (String id : list.split(",")) {
            if (!id.trim().isEmpty()) {
                s.add(id.trim());
            }
        }
        return s;
    }

    /** No filter ("-99" is the app's "all"), or the doctor has one of the chosen ids. */
    private static boolean matches(Set<String> chosen, String doctorIds) {
        if (chosen.isEmpty() || chosen.contains("-99")) {
            return true;
        }
        for (String id : doctorIds.split(",")) {
            if (chosen.contains(id.trim())) {
                return true;
            }
        }
        return false;
    }

    private static int intOf(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static double radiusKm(JsonObject location) {
        try {
            return Double.parseDouble(StubServer.str(location, "rad"));
        } catch (NumberFormatException e) {
            return 10;
        }
    }

    private static double distanceKm(JsonObject location, JsonObject d) {
        try {
            double lat1 = Math.toRadians(Double.parseDouble(StubServer.str(location, "lat")));
            double lng1 = Math.toRadians(Double.parseDouble(StubServer.str(location, "long")));
            double lat2 = Math.toRadians(Double.parseDouble(StubServer.str(d, "lat")));
            double lng2 = Math.toRadians(Double.parseDouble(StubServer.str(d, "long")));
            double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                    + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lng2 - lng1) / 2), 2);
            return 6371 * 2 * Math.asin(Math.sqrt(a));
        } catch (NumberFormatException e) {
            return Double.MAX_VALUE;
        }
    }
}
