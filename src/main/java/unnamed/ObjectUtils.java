// Null checks over several values.
package unnamed;

public final class ObjectUtils {
    private ObjectUtils() {
    }

    /** True when any of the values is null (or no array is given). */
    public static boolean anyNull(Object... values) {
        if (values == null) {
            return true;
        }
        for (Object value : values) {
            if (value == null) {
                return true;
            }
        }
        return false;
    }
}
