// List-backed JSON array of the app's JSON classes (values may be JsonObject2, JsonArray, String, Boolean, numbers or JsonObject2.NULL); opt getters read leniently like JsonObject2's.
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Elements are kept as added, Java null included; opt, get and the typed getters treat a stored
 * null the same as JsonObject2.NULL.
 */
public final class JsonArray {
    /** The elements; list, items and map are the same list under the names some callers use. */
    public final List<Object> values;
    public final List<Object> list;
    public final List<Object> items;
    public final List<Object> map;

    public JsonArray() {
        this(new ArrayList<>());
    }

    /**
     * Every public constructor ends here, so values, list, items and map always point to one list,
     * and a change through any of them shows in all four.
     */
    private JsonArray(List<Object> values) {
        this.values = values;
        this.list = values;
        this.items = values;
        this.map = values;
    }

    /** Copies the collection; null elements are kept as JSON nulls. */
    public JsonArray(Collection<?> copyFrom) {
        this(new ArrayList<>());
        if (copyFrom != null) {
            for (Object o : copyFrom) {
                values.add(o);
            }
        }
    }

    public JsonArray(String json) throws JsonException {
        this(parseList(json));
    }

    /**
     * Parses the whole text as one value and takes over the element list of the resulting array.
     * An object or bare value at the top raises a mismatch naming JSONArray, and text after the
     * closing bracket is not read.
     */
    private static List<Object> parseList(String json) throws JsonException {
        Object value = new JsonParser2(json).nextValue();
        if (!(value instanceof JsonArray)) {
            throw JsonErrors.typeMismatch(value, "JSONArray");
        }
        return ((JsonArray) value).values;
    }

    public int length() {
        return values.size();
    }

    public int size() {
        return values.size();
    }

    public JsonArray put(Object value) {
        values.add(value);
        return this;
    }

    public JsonArray add(Object value) {
        return put(value);
    }

    /**
     * Pads with nulls up to the index before setting it. On a one-element array, put(3, x) adds
     * nulls at 1, 2 and 3, then replaces index 3 with x, leaving size 4.
     */
    public JsonArray put(int index, Object value) {
        while (values.size() <= index) {
            values.add(null);
        }
        values.set(index, value);
        return this;
    }

    /**
     * Out-of-range indexes return null instead of throwing, so a null result can mean either no
     * element or a stored null.
     */
    public Object remove(int index) {
        if (index < 0 || index >= values.size()) {
            return null;
        }
        return values.remove(index);
    }

    public Object opt(int index) {
        if (index < 0 || index >= values.size()) {
            return null;
        }
        Object o = values.get(index);
        // JSON null is mapped to Java null here, which is why get and every typed getter treat a
        // stored JsonObject2.NULL as missing.
        return o == JsonObject2.NULL ? null : o;
    }

    public Object get(int index) throws JsonException {
        Object value = opt(index);
        if (value == null) {
            throw new JsonException("Value at " + index + " is null.");
        }
        return value;
    }

    public JsonObject2 optJsonObject(int index) {
        Object o = opt(index);
        return o instanceof JsonObject2 ? (JsonObject2) o : null;
    }

    /** The object at index, or null (same as optJsonObject). */
    public JsonObject2 getObject(int index) {
        return optJsonObject(index);
    }

    public JsonObject2 getObjectAt(int index) {
        return optJsonObject(index);
    }

    public JsonObject2 optJSONObject(int index) {
        return optJsonObject(index);
    }

    public JsonObject2 getJSONObject(int index) throws JsonException {
        return getJsonObject(index);
    }

    /** Like JsonObject2's getters, the JsonException is rethrown without a throws clause. */
    public JsonObject2 getJsonObject(int index) {
        try {
            Object o = get(index);
            if (o instanceof JsonObject2) {
                return (JsonObject2) o;
            }
            // This mismatch is thrown inside the try, so it is caught below and leaves through
            // sneakyThrow just like a missing value.
            throw JsonErrors.typeMismatch(index, "JSONObject", o);
        } catch (JsonException e) {
            throw JsonArray.<RuntimeException>sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public JsonArray optJsonArray(int index) {
        Object o = opt(index);
        return o instanceof JsonArray ? (JsonArray) o : null;
    }

    public JsonArray getJsonArray(int index) throws JsonException {
        Object o = get(index);
        if (o instanceof JsonArray) {
            return (JsonArray) o;
        }
        throw JsonErrors.typeMismatch(index, "JSONArray", o);
    }

    public String optString(int index, String fallback) {
        Object o = opt(index);
        // Any non-null element becomes its toString, so numbers, booleans and nested containers
        // come back as text rather than the fallback.
        return o == null ? fallback : o.toString();
    }

    public String optString(int index) {
        return optString(index, "");
    }

    public String getString(int index) throws JsonException {
        return get(index).toString();
    }

    /**
     * Numbers are truncated by intValue and numeric strings by the int cast, so 2.9 or "2.9" give
     * 2. "abc", a boolean, a missing index or JSON null give the fallback.
     */
    public int optInt(int index, int fallback) {
        Object o = opt(index);
        if (o instanceof Number) {
            return ((Number) o).intValue();
        }
        if (o instanceof String) {
            try {
                return (int) Double.parseDouble((String) o);
            } catch (NumberFormatException ignored) {
                // fall back
            }
        }
        return fallback;
    }

    public void writeTo(JsonWriter writer) throws JsonException {
        // Close accepts either array scope, so an array with no elements writes [] and one with
        // elements writes them comma-separated through writer.value.
        writer.open(JsonWriter.Scope.EMPTY_ARRAY, "[");
        for (Object value : values) {
            writer.value(value);
        }
        writer.close(JsonWriter.Scope.EMPTY_ARRAY, JsonWriter.Scope.NONEMPTY_ARRAY, "]");
    }

    @Override
    public String toString() {
        // Uses a fresh writer on each call. Any JsonException, such as from a NaN or infinite
        // number inside, makes the result null rather than partial text.
        try {
            JsonWriter writer = new JsonWriter();
            writeTo(writer);
            return writer.toString();
        } catch (JsonException e) {
            return null;
        }
    }
}
