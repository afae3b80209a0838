// Small conversions: a JSON object's fields as a map of strings, and float rounding as Kotlin's
// roundToInt does it.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ResultHolder {
    private ResultHolder() {
    }

    /** The String and Integer fields of json under their names, as text; any other value is left out. */
    public static HashMap<String, String> toStringMap(JsonObject2 json) {
        HashMap<String, String> out = new HashMap<>();
        for (Map.Entry<String, Object> entry : json.map.entrySet()) {
            Object value = json.valueOrNull(entry.getKey());
            if (value instanceof String || value instanceof Integer) {
                out.put(entry.getKey(), value.toString());
            }
        }
        return out;
    }

    /** Nearest int, halves rounded up; NaN cannot be rounded and throws. */
    public static int roundToInt(float value) {
        if (Float.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        return Math.round(value);
    }
}
