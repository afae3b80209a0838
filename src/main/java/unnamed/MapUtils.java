// Request-map and text helpers. wrapInData (and its other names) turns a request map into the single form field "data" holding the map as JSON text; putAndWrapInData (and its other names) first puts one more field. The rest join texts (concat, appendAll, wrap, ...) and make the multipart boundary.
package unnamed;

import io.branch.referral.util.ProductCategory;

import java.util.Map;

public final class MapUtils {
    private MapUtils() {
    }

    // ---- request maps ----

    /** Replaces the content of map by one entry key -> JSON text of the former content. */
    @SuppressWarnings("unchecked")
    public static void wrapInData(String key, Map map) {
        String json = new JsonObject2(map).toString();
        map.clear();
        map.put(key, json);
    }

    /** Puts name=value into target, then wraps map under dataKey (target and map are the same map at every call site). */
    @SuppressWarnings("unchecked")
    public static void putAndWrapInData(Map target, String name, Object value, Map map, String dataKey) {
        target.put(name, value);
        wrapInData(dataKey, map);
    }

    public static void wrap(String key, Map map) {
        wrapInData(key, map);
    }

    public static void wrapData(String key, Map map) {
        wrapInData(key, map);
    }

    public static void wrapParams(String key, Map map) {
        wrapInData(key, map);
    }

    public static void putData(String key, Map map) {
        wrapInData(key, map);
    }

    public static void putMap(String key, Map map) {
        wrapInData(key, map);
    }

    public static void attachData(String key, Map map) {
        wrapInData(key, map);
    }

    /** The log-style names at some call sites: the same wrap (the server reads field "data"). */
    public static void dump(String key, Map map) {
        wrapInData(key, map);
    }

    public static void debugMap(String key, Map map) {
        wrapInData(key, map);
    }

    public static void putAndWrap(Map target, String name, Object value, Map map, String dataKey) {
        putAndWrapInData(target, name, value, map, dataKey);
    }

    public static void putAndWrapAsData(Map target, String name, Object value, Map map, String dataKey) {
        putAndWrapInData(target, name, value, map, dataKey);
    }

    public static void putAndWrapData(Map target, String name, Object value, Map map, String dataKey) {
        putAndWrapInData(target, name, value, map, dataKey);
    }

    public static void put(Map target, String name, Object value, Map map, String dataKey) {
        putAndWrapInData(target, name, value, map, dataKey);
    }

    public static void putPair(Map target, String name, Object value, Map map, String dataKey) {
        putAndWrapInData(target, name, value, map, dataKey);
    }

    public static void addParams(Map target, String name, Object value, Map map, String dataKey) {
        putAndWrapInData(target, name, value, map, dataKey);
    }

    public static void putEntries(Map target, String name, Object value, Map map, String dataKey) {
        putAndWrapInData(target, name, value, map, dataKey);
    }

    public static void putParams(Map target, String name, Object value, Map map, String dataKey) {
        putAndWrapInData(target, name, value, map, dataKey);
    }

    public static void putParam(Map target, String name, Object value, Map map, String dataKey) {
        putAndWrapInData(target, name, value, map, dataKey);
    }

    public static void putLang(Map target, String name, Object value, Map map, String dataKey) {
        putAndWrapInData(target, name, value, map, dataKey);
    }

    public static void putEnvParam(Map target, String name, Object value, Map map, String dataKey) {
        putAndWrapInData(target, name, value, map, dataKey);
    }

    public static void putNested(Map target, String name, Object value, Map map, String dataKey) {
        putAndWrapInData(target, name, value, map, dataKey);
    }

    public static void putNestedParam(Map target, String name, Object value, Map map, String dataKey) {
        putAndWrapInData(target, name, value, map, dataKey);
    }

    public static void putNestedValue(Map target, String name, Object value, Map map, String dataKey) {
        putAndWrapInData(target, name, value, map, dataKey);
    }

    public static void putTokenAndData(Map target, String name, Object value, Map map, String dataKey) {
        putAndWrapInData(target, name, value, map, dataKey);
    }

    // ---- text ----

    /** The texts one after another (null as "null"). */
    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static String concatParts(Object... parts) {
        return concat(parts);
    }

    public static String join(Object... parts) {
        return concat(parts);
    }

    /** Appends every part to builder. */
    public static StringBuilder appendAll(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder;
    }

    public static StringBuilder appendHtml(StringBuilder builder, Object... parts) {
        return appendAll(builder, parts);
    }

    public static StringBuilder appendPath(StringBuilder builder, Object... parts) {
        return appendAll(builder, parts);
    }

    /** Appends the parts and returns the whole text. */
    public static String buildPath(StringBuilder builder, Object... parts) {
        return appendAll(builder, parts).toString();
    }

    public static String appendWithSuffix(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /** prefix + value + suffix. */
    public static String wrap(Object value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String formatPercent(Object progress, String prefix, String suffix) {
        return prefix + progress + suffix;
    }

    /** Boundary text of a multipart body: prefix + time. */
    public static String createBoundary(long time, String prefix) {
        return prefix + time;
    }

    /** The Branch product category name of a 1-based category code. */
    public static String categoryName(int code) {
        ProductCategory[] values = ProductCategory.values();
        if (code < 1 || code > values.length) {
            return "";
        }
        return values[code - 1].getName();
    }
}
