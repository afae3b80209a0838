// Kotlin-style null checks, lateinit failures and comparisons under the names the decompiled code calls (the same checks as Intrinsics).
package unnamed;

public final class Checks {
    private Checks() {
    }

    /** A value the code relies on (a call result, a field) is null: NullPointerException. */
    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void notNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    /** A non-null parameter was passed null. */
    public static void notNullParameter(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void checkParameterNotNull(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    /** A platform call returned null where a value was expected; expression names the call. */
    public static void notNullValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** A lateinit property was read before it was set. */
    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static int compare(long first, long second) {
        return Long.compare(first, second);
    }
}
