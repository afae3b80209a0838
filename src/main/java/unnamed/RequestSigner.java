// Common request parameters and signature (ApiRequestUtil) under the name some callers use.
package unnamed;

import java.util.Map;

/**
 * Each Map overload forwards its arguments unchanged to ApiRequestUtil.addCommonMapParams. sign,
 * addSignature and addCommonParams therefore behave identically, and choosing one over another
 * changes nothing.
 */
public final class RequestSigner {
    public static final RequestSigner INSTANCE = new RequestSigner();

    private RequestSigner() {
    }

    public static void sign(Map map, String urlUid, String... tag) {
        ApiRequestUtil.addCommonMapParams(map, urlUid, tag);
    }

    public static void addSignature(Map map, String urlUid, String... tag) {
        ApiRequestUtil.addCommonMapParams(map, urlUid, tag);
    }

    public static void addCommonParams(Map map, String urlUid, String... tag) {
        ApiRequestUtil.addCommonMapParams(map, urlUid, tag);
    }

    /**
     * The JsonObject2 overload goes to the JSON variant instead, for requests whose body is a JSON
     * object rather than a map.
     */
    public static void addCommonParams(JsonObject2 json, String urlUid, String... tag) {
        ApiRequestUtil.addCommonJsonParams(json, urlUid, tag);
    }
}
