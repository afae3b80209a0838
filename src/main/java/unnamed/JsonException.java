// Checked exception of the app's JSON classes (JsonObject2, JsonArray, JsonParser2): malformed text or a value of the wrong type.
package unnamed;

public class JsonException extends Exception {
    public JsonException(String message) {
        super(message);
    }

    public JsonException(String message, Throwable cause) {
        super(message, cause);
    }

    public JsonException(Throwable cause) {
        super(cause);
    }
}
