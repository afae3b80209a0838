// URL joining under another name; see StringConcat.
package unnamed;

public final class UrlUtils {
    private UrlUtils() {
    }

    public static String join(Object... parts) {
        return StringConcat.concat(parts);
    }
}
