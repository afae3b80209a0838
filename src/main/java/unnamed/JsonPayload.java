// A request map as JSON text (the value of the form field "data").
package unnamed;

import java.util.Map;

public final class JsonPayload {
    public final JsonObject2 json;

    public JsonPayload(Map<?, ?> map) {
        this.json = new JsonObject2(map);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
