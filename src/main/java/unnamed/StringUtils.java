// Null-safe string helpers (Kotlin stdlib string functions in Java form) used across the app.
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static and the private constructor blocks instances. Many methods only forward
 * to one body (isEmpty, isBlank, trim, equals, indexOf, replace), so a change to that body reaches
 * all of its aliases.
 */
public final class StringUtils {
    private StringUtils() {
    }

    // ---- empty / blank ----
    public static boolean isEmpty(CharSequence text) {
        // Null counts as empty. The || stops before length() is called on null.
        return text == null || text.length() == 0;
    }

    public static boolean isEmptyString(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isEmptyText(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return isEmpty(text);
    }

    /**
     * A null array counts as empty. An array with no elements returns false. For example,
     * isAnyEmpty("a", "") is true at the second element and isAnyEmpty() is false.
     */
    public static boolean isAnyEmpty(CharSequence... texts) {
        if (texts == null) {
            return true;
        }
        for (CharSequence text : texts) {
            if (isEmpty(text)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isBlank(CharSequence text) {
        // Null is blank. For "" the loop never runs, so it is blank too. " \t" is blank and " a "
        // is not.
        if (text == null) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isBlankString(CharSequence text) {
        return isBlank(text);
    }

    public static boolean isNullOrBlank(CharSequence text) {
        return isBlank(text);
    }

    // ---- trimming ----
    /** The text without leading and trailing whitespace ("" for null). */
    public static CharSequence trim(CharSequence text) {
        if (text == null) {
            // Null gives "" rather than null, so callers can chain toString() without a check.
            return "";
        }
        // Trace for "  ab " (length 5): start moves from 0 to 2, end moves from 4 to 3, and
        // subSequence(2, 4) is "ab". For "   ", start runs to 3, past end (2), so the second loop
        // never runs and subSequence(3, 3) is "". For "", end is -1, neither loop runs and the
        // result is "".
        int start = 0;
        int end = text.length() - 1;
        while (start <= end && Character.isWhitespace(text.charAt(start))) {
            start++;
        }
        while (end >= start && Character.isWhitespace(text.charAt(end))) {
            end--;
        }
        return text.subSequence(start, end + 1);
    }

    public static CharSequence trimAll(CharSequence text) {
        return trim(text);
    }

    public static CharSequence trimText(CharSequence text) {
        return trim(text);
    }

    public static CharSequence trimString(CharSequence text) {
        return trim(text);
    }

    /**
     * Only trims. It does no other normalizing, and formatAmount and formatTime below do the same.
     */
    public static CharSequence normalize(CharSequence text) {
        return trim(text);
    }

    public static CharSequence formatAmount(CharSequence text) {
        return trim(text);
    }

    public static CharSequence formatTime(CharSequence text) {
        return trim(text);
    }

    /** Trimmed, with each run of whitespace inside reduced to one space. */
    public static CharSequence normalizeSpaces(CharSequence text) {
        // Trimming comes first, so null gives "". Java's \s matches only ASCII whitespace, while
        // trim uses Character.isWhitespace. For example, " a \t\n b " becomes "a b".
        return trim(text).toString().replaceAll("\\s+", " ");
    }

    /** Only the digits of the text. */
    public static CharSequence extractDigits(CharSequence text) {
        // Character.isDigit also accepts non-ASCII digits. Null gives an empty result. For
        // example, "+62 812-34" gives "6281234".
        StringBuilder sb = new StringBuilder();
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if (Character.isDigit(c)) {
                    sb.append(c);
                }
            }
        }
        // The builder itself is returned, not a String. Comparing it with equals against a String
        // is false, so call toString() first.
        return sb;
    }

    public static CharSequence stripNonDigits(CharSequence text) {
        return extractDigits(text);
    }

    // ---- comparing ----
    public static boolean equals(CharSequence first, CharSequence second) {
        // Two nulls are equal, and one null is unequal to anything. Otherwise the contents are
        // compared, so a StringBuilder and a String with the same characters are equal.
        if (first == null || second == null) {
            return first == second;
        }
        return first.toString().equals(second.toString());
    }

    public static boolean isEqual(CharSequence first, CharSequence second) {
        return equals(first, second);
    }

    public static boolean isSame(CharSequence first, CharSequence second) {
        return equals(first, second);
    }

    public static boolean textEquals(CharSequence first, CharSequence second) {
        return equals(first, second);
    }

    public static boolean equalsSafe(CharSequence first, CharSequence second) {
        return equals(first, second);
    }

    public static boolean equalsText(CharSequence first, CharSequence second) {
        return equals(first, second);
    }

    public static boolean contains(CharSequence text, CharSequence other) {
        // A null on either side gives false instead of throwing. The same rule holds for the char
        // overload, startsWith and endsWith.
        return text != null && other != null && text.toString().contains(other.toString());
    }

    public static boolean contains(CharSequence text, char c) {
        return text != null && text.toString().indexOf(c) >= 0;
    }

    public static boolean startsWith(CharSequence text, CharSequence prefix) {
        return text != null && prefix != null && text.toString().startsWith(prefix.toString());
    }

    public static boolean endsWith(CharSequence text, CharSequence suffix) {
        return text != null && suffix != null && text.toString().endsWith(suffix.toString());
    }

    /** Region comparison as String.regionMatches, argument order of the Kotlin helper. */
    public static boolean regionMatches(String text, int offset, boolean ignoreCase, String other, int otherOffset, int length) {
        // Negative offsets or a range running past either end give false rather than an exception.
        // A null text throws.
        return text.regionMatches(ignoreCase, offset, other, otherOffset, length);
    }

    /** True when value[0, length) equals text[startIndex, startIndex + length). */
    public static boolean regionMatchesImpl(CharSequence value, CharSequence text, int startIndex, int length, boolean ignoreCase) {
        // Example: value "ab", text "xxab", startIndex 2, length 2 compares "ab" with "ab" and
        // gives true.
        return regionMatches(value.toString(), 0, ignoreCase, text.toString(), startIndex, length);
    }

    // ---- searching ----
    public static int indexOf(CharSequence text, String other) {
        // Not null-safe, unlike the checks above. It returns -1 when other is absent.
        return text.toString().indexOf(other);
    }

    /** indexOf from startIndex; the last argument is the Kotlin default-argument mask and is ignored. */
    public static int indexOf(CharSequence text, String other, int startIndex, int mask) {
        // A negative startIndex is treated as 0.
        return text.toString().indexOf(other, startIndex);
    }

    public static int indexOf(CharSequence text, char c, int startIndex, int mask) {
        return text.toString().indexOf(c, startIndex);
    }

    public static int indexOfRange(CharSequence text, String other, int startIndex, int mask) {
        return indexOf(text, other, startIndex, mask);
    }

    /** Last index of other in text; the first argument is the Kotlin default-argument mask. */
    public static int indexOfFrom(int mask, CharSequence text, String other) {
        return text.toString().lastIndexOf(other);
    }

    /** Index of the last '.' in the name, where its extension starts (-1 if none): FileUtils.getExtension. */
    public static int lastIndexOf(CharSequence path) {
        // The search covers the whole path. For "scan.final.pdf" it is 10. For "a.b/c" it is 1,
        // the dot in the folder name, because the file name has none.
        return path.toString().lastIndexOf('.');
    }

    public static int lastIndexOf(CharSequence text, String other) {
        return text.toString().lastIndexOf(other);
    }

    public static String substringAfter(String text, String delimiter, String missing) {
        // Only the first occurrence counts. For example, ("key=a=b", "=", "") gives "a=b", and the
        // missing value is returned when there is no "=". An empty delimiter matches at 0 and
        // returns the whole text.
        int index = text.indexOf(delimiter);
        return index == -1 ? missing : text.substring(index + delimiter.length());
    }

    // ---- replacing / splitting ----
    public static String replace(String text, String oldValue, String newValue) {
        return text.replace(oldValue, newValue);
    }

    public static String replace(String text, char oldChar, char newChar) {
        return text.replace(oldChar, newChar);
    }

    public static String replaceText(String text, String oldValue, String newValue) {
        return replace(text, oldValue, newValue);
    }

    /** The rule text with every placeholder (such as "x") replaced by the value. */
    public static String replacePlaceholder(String rule, String placeholder, String value) {
        // Every occurrence is replaced, left to right, including ones inside other words. For
        // example, ("x items", "x", "5") gives "5 items".
        return rule.replace(placeholder, value);
    }

    /**
     * A null text throws. With null or no delimiters, the whole text is the only element.
     */
    public static List<String> split(CharSequence text, String... delimiters) {
        List<String> out = new ArrayList<>();
        String s = text.toString();
        if (delimiters == null || delimiters.length == 0) {
            out.add(s);
            return out;
        }
        int start = 0;
        while (true) {
            int best = -1;
            String found = null;
            // The earliest match wins. On a tie, the delimiter listed first wins, because the test
            // is a strict <. For example, on "xab" with ("ab", "a"), "ab" is matched at 1.
            for (String d : delimiters) {
                // Empty delimiters must be skipped, because they match at start every round and
                // the loop would never end. If every delimiter is empty, the whole text comes back
                // as one element.
                if (d == null || d.isEmpty()) {
                    continue;
                }
                int i = s.indexOf(d, start);
                if (i >= 0 && (best == -1 || i < best)) {
                    best = i;
                    found = d;
                }
            }
            if (best == -1) {
                // Trace for "a,b;;c" with (",", ";"): the pieces are "a", "b", "" and "c". A
                // trailing delimiter leaves a final "", so "a," gives ["a", ""].
                out.add(s.substring(start));
                return out;
            }
            out.add(s.substring(start, best));
            // A non-empty delimiter always moves start forward, and that is what ends the loop.
            start = best + found.length();
        }
    }

    // ---- building ----
    public static StringBuilder builderOf(String text) {
        // A null text throws NullPointerException.
        return new StringBuilder(text);
    }

    public static StringBuilder appendAll(StringBuilder builder, Object... parts) {
        // A null part is appended as "null". A null parts array throws.
        for (Object part : parts) {
            builder.append(part);
        }
        return builder;
    }
}
