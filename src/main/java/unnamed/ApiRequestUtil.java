// Common request parameters and their signature, query-string building, and the server-time request. The real field names of the common parameters are unknown: user_id (the member id), req_time (epoch seconds) and sign (SHA-256 hex of url_uid, the tag values in order and req_time) are this version's; the server ignores them.
package unnamed;

import android.app.Activity;

import com.gardatix.dho.mbr.HealthyApplication;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public final class ApiRequestUtil {
    public static final ApiRequestUtil INSTANCE = new ApiRequestUtil();

    /** Receives the server clock in epoch seconds, the unit its callers store (backup times, contact times). */
    public interface TimeCallback {
        void onTimeReceived(long serverTime);
    }

    private ApiRequestUtil() {
    }

    /** The common fields for url_uid and tag (in order). */
    public static Map<String, String> commonParams(String urlUid, String... tag) {
        Map<String, String> params = new HashMap<>();
        String userId = "";
        try {
            HealthyApplication app = HealthyApplication.Companion.getInstance();
            if (app != null && app.getOwnerDhoId() != null) {
                userId = app.getOwnerDhoId();
            }
        } catch (RuntimeException ignored) {
            // no application yet
        }
        String time = String.valueOf(System.currentTimeMillis() / 1000L);
        params.put("user_id", userId);
        params.put("req_time", time);
        params.put("sign", sign(urlUid, time, tag));
        return params;
    }

    /** SHA-256 hex of url_uid, each tag value and the time, joined with '|'. */
    public static String sign(String urlUid, String time, String... tag) {
        StringBuilder text = new StringBuilder(urlUid == null ? "" : urlUid);
        if (tag != null) {
            for (String t : tag) {
                text.append('|').append(t == null ? "" : t);
            }
        }
        text.append('|').append(time);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /** Puts the common fields into a request map (string or object values). */
    @SuppressWarnings("unchecked")
    public static void addCommonMapParams(Map map, String urlUid, String... tag) {
        map.putAll(commonParams(urlUid, tag));
    }

    public static void addCommonMapParamsRaw(Map map, String urlUid, String... tag) {
        addCommonMapParams(map, urlUid, tag);
    }

    public static void addCommonMapParamsSimple(Map map, String urlUid, String... tag) {
        addCommonMapParams(map, urlUid, tag);
    }

    public static void addRequestParams(Map map, String urlUid, String... tag) {
        addCommonMapParams(map, urlUid, tag);
    }

    public static void addSignature(Map map, String urlUid, String... tag) {
        addCommonMapParams(map, urlUid, tag);
    }

    public static void putChecksum(Map map, String urlUid, String... tag) {
        addCommonMapParams(map, urlUid, tag);
    }

    public static void putSignature(Map map, String urlUid, String... tag) {
        addCommonMapParams(map, urlUid, tag);
    }

    public static void setCommonParams(Map map, String urlUid, String... tag) {
        addCommonMapParams(map, urlUid, tag);
    }

    public static void addCommonParams(Map map, String urlUid, String... tag) {
        addCommonMapParams(map, urlUid, tag);
    }

    /** Puts the common fields into a JSON object (replaceToken re-signs this way). */
    public static void addCommonJsonParams(JsonObject2 json, String urlUid, String... tag) {
        for (Map.Entry<String, String> e : commonParams(urlUid, tag).entrySet()) {
            json.putObject(e.getKey(), e.getValue());
        }
    }

    public static void putChecksumJson(JsonObject2 json, String urlUid, String... tag) {
        addCommonJsonParams(json, urlUid, tag);
    }

    public static void addCommonParams(JsonObject2 json, String urlUid, String... tag) {
        addCommonJsonParams(json, urlUid, tag);
    }

    /** Appends key=value to a URL being built, with '?' before the first pair and '&' after. */
    public static StringBuilder appendQueryParam(StringBuilder builder, String key, String value) {
        builder.append(builder.indexOf("?") < 0 ? '?' : '&').append(key).append('=').append(value == null ? "" : value);
        return builder;
    }

    /**
     * Asks the server for its clock (the checkToken call, which answers server_time) under the key
     * REQUEST_TAG_TIME_SERVER, stores it with HealthyApplication.setServerTime and reports it in seconds.
     * Without an answer the device clock is reported.
     */
    public static void requestServerTime(Activity activity, final TimeCallback callback) {
        String token = SessionHolder.token;
        if (token == null || StringUtils.isEmpty(token)) {
            try {
                String stored = SharedPrefs.getString("health_token", null);
                token = stored != null && !StringUtils.isEmpty(stored) ? AesCrypto.decrypt(stored) : "";
            } catch (Exception e) {
                token = "";
            }
        }
        HashMap<String, String> dataSend = new HashMap<>();
        addCommonMapParams(dataSend, "Cozkw6JdlqazyqLqidh", token);
        dataSend.put("token", token);
        JsonObject2 json = new JsonObject2(dataSend);
        dataSend.clear();
        dataSend.put("data", json.toString());
        String url = HealthyApplication.Companion.getInstance().getDomain().apiUrl + "/Cozkw6JdlqazyqLqidh";
        ApiRequests.sendRequest(new ErrorCallback2() {
            @Override
            public void onFailure(String response) {
                long serverTime = 0;
                try {
                    JsonObject2 body = new JsonObject2(response);
                    serverTime = body.optLong(0L, "server_time");
                    if (serverTime <= 0) {
                        JsonObject2 data = body.optJsonObject("data");
                        if (data != null) {
                            serverTime = data.optLong(0L, "server_time");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (serverTime <= 0) {
                    callback.onTimeReceived(System.currentTimeMillis() / 1000L);
                    return;
                }
                HealthyApplication.setServerTime(serverTime);
                callback.onTimeReceived(serverTime < 100000000000L ? serverTime : serverTime / 1000L);
            }

            @Override
            public void onError2(int code, String message, boolean showToast) {
                callback.onTimeReceived(System.currentTimeMillis() / 1000L);
            }
        }, activity, url, "Cozkw6JdlqazyqLqidh", "REQUEST_TAG_TIME_SERVER", dataSend, null, false, token);
    }

    public static void getServerTime(Activity activity, TimeCallback callback) {
        requestServerTime(activity, callback);
    }
}
