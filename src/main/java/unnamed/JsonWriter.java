// Writes JsonObject2/JsonArray values as compact JSON text, tracking the open scopes on a stack.
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Containers write themselves: JsonArray.writeTo calls open, then value for each element, then
 * close. The scope stack decides which separator each value needs.
 */
public final class JsonWriter {
    public enum Scope {
        EMPTY_ARRAY, NONEMPTY_ARRAY, EMPTY_OBJECT, DANGLING_KEY, NONEMPTY_OBJECT, NULL
    }

    public final StringBuilder out = new StringBuilder();
    /**
     * The innermost scope is last; its top tells beforeValue whether a comma or colon is due.
     */
    public final List<Scope> stack = new ArrayList<>();

    public JsonWriter open(Scope empty, String openBracket) throws JsonException {
        // Once a root has been written and closed, the stack is empty but out is not, so a second
        // container is refused.
        if (stack.isEmpty() && out.length() > 0) {
            throw new JsonException("Nesting problem: multiple top-level roots");
        }
        beforeValue();
        stack.add(empty);
        out.append(openBracket);
        return this;
    }

    public JsonWriter close(Scope empty, Scope nonempty, String closeBracket) throws JsonException {
        Scope context = peek();
        // Either scope is accepted, since a container that got no values never left its empty
        // state.
        if (context != nonempty && context != empty) {
            throw new JsonException("Nesting problem");
        }
        stack.remove(stack.size() - 1);
        out.append(closeBracket);
        return this;
    }

    public Scope peek() throws JsonException {
        if (stack.isEmpty()) {
            throw new JsonException("Nesting problem");
        }
        return stack.get(stack.size() - 1);
    }

    private void replaceTop(Scope topOfStack) {
        stack.set(stack.size() - 1, topOfStack);
    }

    /** Writes a value in the current array or after a dangling key. */
    public JsonWriter value(Object value) throws JsonException {
        // Containers, and any Map or Collection wrapped as one, go through open, which runs
        // beforeValue itself; the beforeValue call below therefore handles scalars only.
        if (value instanceof JsonArray) {
            ((JsonArray) value).writeTo(this);
            return this;
        } else if (value instanceof JsonObject2) {
            ((JsonObject2) value).writeTo(this);
            return this;
        } else if (value instanceof Map) {
            new JsonObject2((Map<?, ?>) value).writeTo(this);
            return this;
        } else if (value instanceof Collection) {
            new JsonArray((Collection<?>) value).writeTo(this);
            return this;
        }
        beforeValue();
        if (value == null || value == JsonObject2.NULL) {
            out.append("null");
        } else if (value instanceof Boolean) {
            out.append(value);
        } else if (value instanceof Number) {
            out.append(numberToString((Number) value));
        } else {
            string(value.toString());
        }
        return this;
    }

    public static String numberToString(Number number) throws JsonException {
        double d = number.doubleValue();
        if (Double.isInfinite(d) || Double.isNaN(d)) {
            throw new JsonException("Forbidden numeric value: " + number);
        }
        // d is boxed back to a Double, so only a Double equal to its own double passes. A whole
        // value such as 5.0 prints as 5, while 1.5 fails the long check. Integer and Long fail
        // equals and print through toString.
        if (number.equals(d)) {
            long l = number.longValue();
            if (d == (double) l) {
                return Long.toString(l);
            }
        }
        return number.toString();
    }

    public JsonWriter string(String value) {
        out.append('"');
        for (int i = 0, length = value.length(); i < length; i++) {
            char c = value.charAt(i);
            switch (c) {
                case '"':
                case '\\':
                // The slash is escaped as well, so a/b is written as a\/b.
                case '/':
                    out.append('\\').append(c);
                    break;
                case '\t':
                    out.append("\\t");
                    break;
                case '\b':
                    out.append("\\b");
                    break;
                case '\n':
                    out.append("\\n");
                    break;
                case '\r':
                    out.append("\\r");
                    break;
                case '\f':
                    out.append("\\f");
                    break;
                default:
                    if (c <= 0x1F) {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
                    break;
            }
        }
        out.append('"');
        return this;
    }

    /** Writes the separator before a value and updates the scope. */
    private void beforeValue() throws JsonException {
        if (stack.isEmpty()) {
            return;
        }
        Scope context = peek();
        // The first value in an array gets no comma and marks the array non-empty; each later
        // value is preceded by a comma.
        if (context == Scope.EMPTY_ARRAY) {
            replaceTop(Scope.NONEMPTY_ARRAY);
        } else if (context == Scope.NONEMPTY_ARRAY) {
            out.append(',');
        } else if (context == Scope.DANGLING_KEY) {
            out.append(":");
            replaceTop(Scope.NONEMPTY_OBJECT);
        } else if (context != Scope.NULL) {
            throw new JsonException("Nesting problem");
        }
    }

    @Override
    public String toString() {
        // Returns null rather than an empty string when nothing was written.
        return out.length() == 0 ? null : out.toString();
    }
}
