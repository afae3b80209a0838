// Common request parameters (ApiRequestUtil) and the "data" wrap (MapUtils) under the name some callers use.
package unnamed;

import java.util.Map;

public final class RequestParams {
    public static final RequestParams INSTANCE = new RequestParams();

    private RequestParams() {
    }

    public static void putCommon(Map map, String urlUid, String... tag) {
        ApiRequestUtil.addCommonMapParams(map, urlUid, tag);
    }

    public static void fill(Map map, String urlUid, String... tag) {
        ApiRequestUtil.addCommonMapParams(map, urlUid, tag);
    }

    public static void putAndWrap(Map target, String name, Object value, Map map, String dataKey) {
        MapUtils.putAndWrapInData(target, name, value, map, dataKey);
    }
}
