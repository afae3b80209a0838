/*
 * Null-tolerant string helpers: emptiness and blankness tests, plus a literal, non-regex
 * replace-all that returns the input unchanged whenever it cannot apply.
 */
package unnamed;

public final class StringUtils2 {
    public static boolean isNullOrEmpty(CharSequence charSequence) {
        return charSequence == null || charSequence.length() == 0;
    }

    /**
     * Null, empty and all-whitespace input all count as blank; a single non-whitespace character
     * makes the result false.
     */
    public static boolean isBlank(CharSequence charSequence) {
        if (charSequence != null && charSequence.length() != 0) {
            for (int i = 0; i < charSequence.length(); i++) {
                if (!Character.isWhitespace(charSequence.charAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    public static String replaceAll(String text, String action, String replacement) {
        if (!isNullOrEmpty(text) && !isNullOrEmpty(action) && replacement != null) {
            int i = 0;
            int indexOf = text.indexOf(action, 0);
            if (indexOf != -1) {
                int length = action.length();
                int increase = replacement.length() - length;
                // Presizes the builder for growth. Replacing "a" with "abc" adds 2 chars per hit,
                // so 32 extra chars are reserved; a shorter replacement reserves none.
                int extraCapacity = (increase < 0 ? 0 : increase) * 16;
                StringBuilder sb = new StringBuilder(text.length() + extraCapacity);
                // -1 means there is no limit on the number of replacements
                int max = -1;
                for (; indexOf != -1; indexOf = text.indexOf(action, i)) {
                    sb.append(text, i, indexOf);
                    sb.append(replacement);
                    i = indexOf + length;
                    // max starts at -1 and only becomes more negative, so it never reaches 0 and
                    // every match is replaced.
                    if (--max == 0) {
                        break;
                    }
                }
                // Trace: "aXbXc" with "X" and "--" appends "a--", then "b--", then the tail "c",
                // giving "a--b--c".
                text = sb.append(text, i, text.length()).toString();
                return text;
            }
        }
        return text;
    }
}
