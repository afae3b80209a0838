// Common request parameters and signature (ApiRequestUtil) under the name some callers use.
package unnamed;

import java.util.Map;

public final class ApiParams {
    private ApiParams() {
    }

    public static void addCommonParams(Map map, String urlUid, String... tag) {
        ApiRequestUtil.addCommonMapParams(map, urlUid, tag);
    }
}
