// Null checks and helpers in the form the Kotlin compiler emits (kotlin.jvm.internal.Intrinsics), kept under the names the decompiled code calls.
package unnamed;

/**
 * Static null checks and comparisons. The check methods return nothing and throw an unchecked
 * exception when they fail.
 */
public final class Intrinsics {
    private Intrinsics() {
    }

    public static boolean areEqual(Object first, Object second) {
        // Uses the equals method of first, so null equals only null; for a non-null first, the
        // result depends on that equals.
        return first == null ? second == null : first.equals(second);
    }

    public static void checkNotNull(Object object) {
        if (object == null) {
            // Throws with no message, unlike the overload below.
            throw new NullPointerException();
        }
    }

    public static void checkNotNull(Object object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            // For expression "view.getText()" the message reads "view.getText() must not be null".
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }

    public static void checkParameterIsNotNull(Object value, String paramName) {
        // Gives the same check and message as checkNotNullParameter.
        checkNotNullParameter(value, paramName);
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        // For "binding" the message is "lateinit property binding has not been initialized".
        throw new IllegalStateException("lateinit property " + propertyName + " has not been initialized");
    }

    public static void throwUninitialized(String propertyName) {
        throwUninitializedPropertyAccessException(propertyName);
    }

    public static int compare(int first, int second) {
        // Returns a negative, zero or positive result without subtracting, so extreme values
        // cannot overflow.
        return Integer.compare(first, second);
    }

    public static int compare(long first, long second) {
        return Long.compare(first, second);
    }
}
