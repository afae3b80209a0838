// String helpers under other names; see StringConcat and StringUtils.
package unnamed;

import java.util.List;

public final class StringHelper {
    private StringHelper() {
    }

    public static String concat(Object... parts) {
        return StringConcat.concat(parts);
    }

    /** prefix + first + sep + second + tail, as a builder to go on with. */
    public static StringBuilder joinPair(String prefix, String sep, String tail, Object first, Object second) {
        return new StringBuilder(prefix).append(first).append(sep).append(second).append(tail);
    }

    public static boolean isEmpty(CharSequence text) {
        return StringUtils.isEmpty(text);
    }

    public static boolean isBlank(CharSequence text) {
        return StringUtils.isBlank(text);
    }

    public static CharSequence trim(CharSequence text) {
        return StringUtils.trim(text);
    }

    public static List<String> split(CharSequence text, String... delimiters) {
        return StringUtils.split(text, delimiters);
    }
}
