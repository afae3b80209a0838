// The "data" wrap of a request map (MapUtils) under the name some callers use.
package unnamed;

import java.util.Map;

public final class ParamsHelper {
    private ParamsHelper() {
    }

    public static void putLangAndData(Map target, String name, Object value, Map map, String dataKey) {
        MapUtils.putAndWrapInData(target, name, value, map, dataKey);
    }
}
