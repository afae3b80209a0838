// Appends several strings to a StringBuilder in one call (appendAll), or appends two and returns
// the built string (appendAndBuild).
package unnamed;

public final class StringBuilderUtils {

    private StringBuilderUtils() {
    }

    public static StringBuilder appendAll(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder;
    }

    public static String appendAndBuild(StringBuilder builder, Object first, Object second) {
        return builder.append(first).append(second).toString();
    }
}
