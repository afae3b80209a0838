// Builds the JsonException for a JSON value of the wrong type or a missing one.
package unnamed;

public final class JsonErrors {
    private JsonErrors() {
    }

    /** Throws the typeMismatch exception without declaring it (for getters that declare none). */
    public static void throwTypeMismatch(Object indexOrName, String requiredType, Object actual) {
        JsonErrors.<RuntimeException>sneakyThrow(buildTypeMismatch(indexOrName, requiredType, actual));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    private static JsonException buildTypeMismatch(Object indexOrName, String requiredType, Object actual) {
        if (actual == null) {
            return new JsonException("Value at " + indexOrName + " is null.");
        }
        return new JsonException("Value " + actual + " at " + indexOrName + " of type "
                + actual.getClass().getName() + " cannot be converted to " + requiredType);
    }

    /** The exception for a value of the wrong type at a key or index: callers write throw typeMismatch(...). */
    public static JsonException typeMismatch(Object indexOrName, String requiredType, Object actual) {
        return buildTypeMismatch(indexOrName, requiredType, actual);
    }

    public static JsonException typeMismatch(Object actual, String requiredType) {
        if (actual == null) {
            return new JsonException("Value is null.");
        }
        return new JsonException("Value " + actual + " of type " + actual.getClass().getName()
                + " cannot be converted to " + requiredType);
    }
}
