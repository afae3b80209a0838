// The "data" wrap of a request map (MapUtils) under the name some callers use.
package unnamed;

import java.util.Map;

public final class ParamHelper {
    private ParamHelper() {
    }

    public static void attach(String key, Map map) {
        MapUtils.wrapInData(key, map);
    }

    public static void putAndAttach(Map target, String name, Object value, Map map, String dataKey) {
        MapUtils.putAndWrapInData(target, name, value, map, dataKey);
    }
}
