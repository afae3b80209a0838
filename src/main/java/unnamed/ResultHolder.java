// Small conversions: a JSON object's fields as a map of strings, and float rounding as Kotlin's
// roundToInt does it.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ResultHolder {
    private ResultHolder() {
    }

    /** Each field of json under its name, its value as text; a JSON null becomes "". */
    public static HashMap<String, String> toStringMap(JsonObject2 json) {
        HashMap<String, String> out = new HashMap<>();
        for (Map.Entry<String, Object> entry : json.map.entrySet()) {
            out.put(entry.getKey(), json.optString(entry.getKey(), ""));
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
