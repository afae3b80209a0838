/*
 * Map-backed JSON object: typed getters read values leniently, put methods reject NaN and infinite
 * numbers, and writeTo streams the entries through a JsonWriter. An explicit JSON null is stored
 * as the shared NULL sentinel, and every getter treats it the same as a missing key. A checked
 * JsonException from the puts and the string constructor is rethrown unchecked through
 * sneakyThrow, so callers see it without a throws clause.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class JsonObject2 {
    /**
     * Shared marker for an explicit JSON null; the getters compare against it by identity.
     */
    public static final NullSentinel NULL = new NullSentinel();
    /**
     * When true, writeTo leaves out entries whose value is a blank String; every constructor sets
     * it to true.
     */
    public boolean skipEmpty;
    /**
     * Backed by a HashMap, so serialized key order follows hashing, not insertion.
     */
    public final Map<String, Object> map;

    public final Object valueOrNull(String key) {
        Object value = this.map.get(key);
        if (value == null || value == NULL) {
            return null;
        }
        return value;
    }

    public final JsonArray getJsonArray(String key) {
        Object valueOrNull = valueOrNull(key);
        if (valueOrNull instanceof JsonArray) {
            return (JsonArray) valueOrNull;
        }
        // throwTypeMismatch gets the key, the expected type and the actual value; a missing or
        // null key also lands here, because valueOrNull returns null for it.
        JsonErrors.throwTypeMismatch(key, "JSONArray", valueOrNull);
        throw null;
    }

    public final Object rawValue(String key) {
        Object value = map.get(key);
        if (value == null || value == NULL) {
            return null;
        }
        return value;
    }

    public final boolean optBoolean(String key, boolean defaultValue) {
        Object rawValue = rawValue(key);
        // Strings go through Boolean.parseBoolean, so "TRUE" gives true and "yes" gives false
        // rather than the default; any other type yields the default.
        Boolean value = rawValue instanceof Boolean ? (Boolean) rawValue : rawValue instanceof String ? Boolean.valueOf(Boolean.parseBoolean((String) rawValue)) : null;
        return value != null ? value.booleanValue() : defaultValue;
    }

    public final double optDouble(String key, double defaultValue) {
        Object rawValue = rawValue(key);
        Double value;
        if (rawValue instanceof Double) {
            value = (Double) rawValue;
        } else if (rawValue instanceof Number) {
            // Other Number types widen, so Integer 3 reads as 3.0; an unparsable string such as
            // "abc" falls back to defaultValue.
            value = Double.valueOf(((Number) rawValue).doubleValue());
        } else if (rawValue instanceof String) {
            try {
                value = Double.valueOf((String) rawValue);
            } catch (NumberFormatException e) {
                value = null;
            }
        } else {
            value = null;
        }
        return value != null ? value.doubleValue() : defaultValue;
    }

    /**
     * The default comes first and the key second, the reverse of optBoolean and optDouble.
     */
    public final int optInt(int defaultValue, String key) {
        Object rawValue = rawValue(key);
        Integer value;
        if (rawValue instanceof Integer) {
            value = (Integer) rawValue;
        } else if (rawValue instanceof Number) {
            // Number.intValue truncates, so Double 3.9 reads as 3, while the String "3.9" fails
            // parseInt and returns the default.
            value = Integer.valueOf(((Number) rawValue).intValue());
        } else if (rawValue instanceof String) {
            try {
                value = Integer.valueOf(Integer.parseInt((String) rawValue));
            } catch (NumberFormatException e) {
                value = null;
            }
        } else {
            value = null;
        }
        return value != null ? value.intValue() : defaultValue;
    }

    public final JsonArray optJsonArray(String key) {
        Object rawValue = rawValue(key);
        if (rawValue instanceof JsonArray) {
            return (JsonArray) rawValue;
        }
        return null;
    }

    public final JsonObject2 optJsonObject(String key) {
        Object rawValue = rawValue(key);
        if (rawValue instanceof JsonObject2) {
            return (JsonObject2) rawValue;
        }
        return null;
    }

    /**
     * Uses the same argument order and conversion rules as optInt, with Long.parseLong for
     * strings.
     */
    public final long optLong(long defaultValue, String key) {
        Object rawValue = rawValue(key);
        Long value;
        if (rawValue instanceof Long) {
            value = (Long) rawValue;
        } else if (rawValue instanceof Number) {
            value = Long.valueOf(((Number) rawValue).longValue());
        } else if (rawValue instanceof String) {
            try {
                value = Long.valueOf(Long.parseLong((String) rawValue));
            } catch (NumberFormatException e) {
                value = null;
            }
        } else {
            value = null;
        }
        return value != null ? value.longValue() : defaultValue;
    }

    public final String optString(String key, String defaultValue) {
        Object rawValue = rawValue(key);
        // Non-String values are rendered with toString, so Integer 5 reads as "5"; when nothing is
        // stored and defaultValue is null, the result is the empty string.
        String stringValue = rawValue instanceof String ? (String) rawValue : rawValue != null ? rawValue.toString() : null;
        return stringValue == null ? defaultValue == null ? "" : defaultValue : stringValue;
    }

    public final void putInt(int value, String key) {
        map.put(key, Integer.valueOf(value));
    }

    public final void putDouble(String key, double value) {
        try {
            if (Double.isInfinite(value) || Double.isNaN(value)) {
                throw new JsonException("Forbidden numeric value: " + value);
            }
            map.put(key, Double.valueOf(value));
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public final void putObject(String key, Object value) {
        try {
            Map<String, Object> map2 = this.map;
            // A null value deletes the key instead of storing it; to keep an explicit JSON null,
            // store NULL.
            if (value == null) {
                map2.remove(key);
                return;
            }
            if (value instanceof Number) {
                // Every Number is checked through its double value, so Float.NaN is rejected as
                // well as Double infinities.
                double doubleValue = ((Number) value).doubleValue();
                if (Double.isInfinite(doubleValue) || Double.isNaN(doubleValue)) {
                    throw new JsonException("Forbidden numeric value: " + doubleValue);
                }
            }
            // The key check runs after the value checks, so a null key with a null value removes
            // the null entry rather than throwing.
            if (key == null) {
                throw new JsonException("Names must be non-null");
            }
            map2.put(key, value);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Unlike putObject, a null value leaves any existing entry for key untouched.
     */
    public final void putOpt(Object value, String key) {
        if (value == null) {
            return;
        }
        putObject(key, value);
    }

    public final void writeTo(JsonWriter jsonWriter) throws JsonException {
        JsonWriter.Scope nonEmptyScope;
        JsonWriter.Scope emptyScope = JsonWriter.Scope.EMPTY_OBJECT;
        jsonWriter.open(emptyScope, "{");
        Iterator<Map.Entry<String, Object>> it = this.map.entrySet().iterator();
        while (true) {
            boolean hasNext = it.hasNext();
            nonEmptyScope = JsonWriter.Scope.NONEMPTY_OBJECT;
            if (!hasNext) {
                break;
            }
            Map.Entry<String, Object> next = it.next();
            String key = next.getKey();
            Object value = next.getValue();
            // blank strings are left out while skipEmpty is set
            if (value instanceof String && StringUtils.isBlank((CharSequence) value) && this.skipEmpty) {
                continue;
            }
            if (key == null) {
                throw new JsonException("Names must be non-null");
            }
            // A comma is written only when the top scope is NONEMPTY_OBJECT; any scope other than
            // that or EMPTY_OBJECT is a nesting error.
            JsonWriter.Scope currentScope = jsonWriter.peek();
            if (currentScope == nonEmptyScope) {
                jsonWriter.out.append(',');
            } else if (currentScope != emptyScope) {
                throw new JsonException("Nesting problem");
            }
            // The top scope is switched to DANGLING_KEY before the key is written, and the key and
            // its value are always written back to back.
            jsonWriter.stack.set(jsonWriter.stack.size() - 1, JsonWriter.Scope.DANGLING_KEY);
            jsonWriter.string(key);
            jsonWriter.value(value);
        }
        // close is given both the empty and the non-empty object scope, because the object may end
        // in either state.
        jsonWriter.close(emptyScope, nonEmptyScope, "}");
    }

    @Override
    public final String toString() {
        try {
            JsonWriter jsonWriter = new JsonWriter();
            writeTo(jsonWriter);
            return jsonWriter.toString();
        } catch (JsonException unused) {
            return "";
        }
    }

    public JsonObject2() {
        this.skipEmpty = true;
        this.map = new HashMap();
    }

    public JsonObject2(Map<?, ?> map) {
        // Entries with null values are skipped, and each key is cast to String, so a non-String
        // key throws ClassCastException.
        this();
        Intrinsics.checkNotNullParameter(map, "copyFrom");
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            if (value != null) {
                this.map.put(key, value);
            }
        }
    }

    public JsonObject2(String json) {
        try {
            JsonParser2 parser = new JsonParser2(json);
            this.skipEmpty = true;
            Object parsed = parser.nextValue();
            if (parsed instanceof JsonObject2) {
                // The parsed object's map is adopted as is, not copied; any other top-level value,
                // such as an array, is rejected.
                this.map = ((JsonObject2) parsed).map;
                return;
            }
            throw new JsonException("Value " + parsed + " of type " + parsed.getClass().getName() + " cannot be converted to JSONObject");
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
