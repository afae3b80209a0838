// The JSON reader (JsonParser2) under the name some callers use.
package unnamed;

public class JsonTokener extends JsonParser2 {
    public JsonTokener(String in) {
        super(in);
    }
}
