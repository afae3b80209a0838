// Static number parsing helpers: strict int and double parsing, and an int parse that never throws.
package unnamed;

public final class NumberUtils {
    private NumberUtils() {
    }

    /**
     * Same as Kotlin's String.toInt(): the whole text must be a decimal int, otherwise
     * NumberFormatException is thrown.
     */
    public static int parseInt(String value) {
        return Integer.parseInt(value);
    }

    /**
     * Like parseInt, but text that is null or not an int (surrounding spaces are ignored) gives 0
     * instead of an exception, so "12" gives 12 and "abc" gives 0.
     */
    public static int parseIntSafe(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Same as Kotlin's String.toDouble(): text that is not a number throws NumberFormatException.
     */
    public static double parseDouble(String value) {
        return Double.parseDouble(value);
    }
}
