// Joins its parts into one string with nothing between them (as string concatenation does; null is written "null"). The URL, path and key joiners of DialogUtils, UrlUtils, TextHelper and StringHelper all come here.
package unnamed;

public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    public static String join(Object... parts) {
        return concat(parts);
    }
}
