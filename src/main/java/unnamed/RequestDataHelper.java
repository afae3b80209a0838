// The "data" wrap of a request map (MapUtils) under the name some callers use.
package unnamed;

import java.util.Map;

public final class RequestDataHelper {
    private RequestDataHelper() {
    }

    public static void wrap(String key, Map map) {
        MapUtils.wrapInData(key, map);
    }
}
