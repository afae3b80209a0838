// Reads JSON text into the app's JSON values: JsonObject2, JsonArray, String, Boolean, Integer/Long/Double and JsonObject2.NULL.
package unnamed;

/**
 * One parser reads from pos forward through in. nextValue dispatches on the first non-blank
 * character, and the object and array readers call it back for each nested value, so pos is the
 * only state they share.
 */
public class JsonParser2 {
    public final String in;
    /**
     * Index of the next unread character. Code that looks one character ahead steps it back with
     * pos-- so the next read sees that character again.
     */
    public int pos;

    public JsonParser2(String in) {
        // Skip a byte order mark.
        if (in != null && in.startsWith("\ufeff")) {
            in = in.substring(1);
        }
        this.in = in;
    }

    /** Same as nextValue. */
    public Object parse() throws JsonException {
        return nextValue();
    }

    /** Same as nextValue. */
    public Object readValue() throws JsonException {
        return nextValue();
    }

    public Object nextValue() throws JsonException {
        int c = nextCleanInternal();
        switch (c) {
            case -1:
                throw syntaxError("End of input");
            case '{':
                return readObject();
            case '[':
                return readArray();
            case '\'':
            case '"':
                return nextString((char) c);
            default:
                // The character already read is pushed back so readLiteral sees the full token,
                // e.g. the t of true.
                pos--;
                return readLiteral();
        }
    }

    /**
     * Returns the next character that is neither whitespace nor inside a comment, or -1 at the
     * end. Block comments, // line comments and # line comments are skipped, and a lone / is
     * returned as itself.
     */
    private int nextCleanInternal() throws JsonException {
        if (in == null) {
            return -1;
        }
        while (pos < in.length()) {
            int c = in.charAt(pos++);
            switch (c) {
                case '\t':
                case ' ':
                case '\n':
                case '\r':
                    continue;
                case '/':
                    if (pos == in.length()) {
                        return c;
                    }
                    char peek = in.charAt(pos);
                    if (peek == '*') {
                        pos++;
                        int end = in.indexOf("*/", pos);
                        if (end == -1) {
                            // An unclosed block comment is an error rather than a silent end of
                            // input.
                            throw syntaxError("Unterminated comment");
                        }
                        pos = end + 2;
                        continue;
                    } else if (peek == '/') {
                        pos++;
                        skipToEndOfLine();
                        continue;
                    }
                    return c;
                case '#':
                    skipToEndOfLine();
                    continue;
                default:
                    return c;
            }
        }
        return -1;
    }

    private void skipToEndOfLine() {
        for (; pos < in.length(); pos++) {
            char c = in.charAt(pos);
            if (c == '\r' || c == '\n') {
                // Consumes the line break too, so scanning resumes on the next line.
                pos++;
                break;
            }
        }
    }

    /**
     * Called with pos just past the opening quote, which may be single or double. Text without
     * escapes is returned as one substring. Otherwise the builder is created at the first
     * backslash and collects each run between escapes, e.g. a\nb gives a, a newline, then b.
     */
    public String nextString(char quote) throws JsonException {
        StringBuilder builder = null;
        int start = pos;
        while (pos < in.length()) {
            int c = in.charAt(pos++);
            if (c == quote) {
                if (builder == null) {
                    return in.substring(start, pos - 1);
                }
                builder.append(in, start, pos - 1);
                return builder.toString();
            }
            if (c == '\\') {
                if (pos == in.length()) {
                    // A backslash as the last character has no escaped character to read.
                    throw syntaxError("Unterminated escape sequence");
                }
                if (builder == null) {
                    builder = new StringBuilder();
                }
                builder.append(in, start, pos - 1);
                builder.append(readEscapeCharacter());
                start = pos;
            }
        }
        throw syntaxError("Unterminated string");
    }

    private char readEscapeCharacter() throws JsonException {
        char escaped = in.charAt(pos++);
        switch (escaped) {
            case 'u':
                if (pos + 4 > in.length()) {
                    throw syntaxError("Unterminated escape sequence");
                }
                String hex = in.substring(pos, pos + 4);
                pos += 4;
                try {
                    // Exactly four characters are taken and parsed in base 16; a group that is not
                    // hex is reported with those four characters in the message.
                    return (char) Integer.parseInt(hex, 16);
                } catch (NumberFormatException e) {
                    throw syntaxError("Invalid escape sequence: " + hex);
                }
            case 't':
                return '\t';
            case 'b':
                return '\b';
            case 'n':
                return '\n';
            case 'r':
                return '\r';
            case 'f':
                return '\f';
            default:
                // Any other escaped character stands for itself, which covers \", \\ and \/ and
                // also turns an unknown escape such as \q into q.
                return escaped;
        }
    }

    private Object readLiteral() throws JsonException {
        // A bare token runs until a structural character, whitespace or line break. The keywords
        // null, true and false match in any letter case.
        String literal = nextToInternal("{}[]/\\:,=;# \t\f");
        if (literal.length() == 0) {
            throw syntaxError("Expected literal value");
        } else if ("null".equalsIgnoreCase(literal)) {
            return JsonObject2.NULL;
        } else if ("true".equalsIgnoreCase(literal)) {
            return Boolean.TRUE;
        } else if ("false".equalsIgnoreCase(literal)) {
            return Boolean.FALSE;
        }
        // Whole numbers are tried first: a 0x prefix means base 16 and a leading 0 means base 8,
        // so 0x1F gives 31 and 017 gives 15. Results in int range come back as Integer, larger
        // ones such as 3000000000 as Long.
        if (literal.indexOf('.') == -1) {
            int base = 10;
            String number = literal;
            if (number.startsWith("0x") || number.startsWith("0X")) {
                number = number.substring(2);
                base = 16;
            } else if (number.startsWith("0") && number.length() > 1) {
                number = number.substring(1);
                base = 8;
            }
            try {
                long longValue = Long.parseLong(number, base);
                if (longValue <= Integer.MAX_VALUE && longValue >= Integer.MIN_VALUE) {
                    return (int) longValue;
                }
                return longValue;
            } catch (NumberFormatException e) {
                // not a whole number: fall through
            }
        }
        // Tokens with a dot, and whole-number parses that fail, are tried as Double: 1.5 gives
        // 1.5, and 08, which is not valid octal, gives 8.0.
        try {
            return Double.valueOf(literal);
        } catch (NumberFormatException ignored) {
            // an unquoted string
        }
        // Anything that is not a keyword or number is kept as an unquoted string value.
        return new String(literal);
    }

    private String nextToInternal(String excluded) {
        int start = pos;
        for (; pos < in.length(); pos++) {
            char c = in.charAt(pos);
            if (c == '\r' || c == '\n' || excluded.indexOf(c) != -1) {
                return in.substring(start, pos);
            }
        }
        return in.substring(start);
    }

    private JsonObject2 readObject() throws JsonException {
        JsonObject2 result = new JsonObject2();
        // An empty object closes at once. Otherwise the character is pushed back so nextValue can
        // read the first name. At end of input nothing is pushed back, and nextValue then reports
        // End of input.
        int first = nextCleanInternal();
        if (first == '}') {
            return result;
        } else if (first != -1) {
            pos--;
        }
        while (true) {
            Object name = nextValue();
            // Names come from nextValue, so quoted and bare names are accepted, but a number,
            // boolean or nested value as a name is rejected.
            if (!(name instanceof String)) {
                if (name == null) {
                    throw syntaxError("Names cannot be null");
                }
                throw syntaxError("Names must be strings, but " + name + " is of type " + name.getClass().getName());
            }
            int separator = nextCleanInternal();
            if (separator != ':' && separator != '=') {
                throw syntaxError("Expected ':' after " + name);
            }
            // Allows => as a separator as well as : and =.
            if (pos < in.length() && in.charAt(pos) == '>') {
                pos++;
            }
            result.map.put((String) name, nextValue());
            // Members may be separated by , or ;. After a separator the loop expects another name,
            // so a } right after it is read as an empty literal and fails with Expected literal
            // value.
            switch (nextCleanInternal()) {
                case '}':
                    return result;
                case ';':
                case ',':
                    continue;
                default:
                    throw syntaxError("Unterminated object");
            }
        }
    }

    private JsonArray readArray() throws JsonException {
        JsonArray result = new JsonArray();
        // Set once a separator has been seen, so a closing bracket right after one adds a trailing
        // null: [1,] gives [1, null].
        boolean hasTrailingSeparator = false;
        while (true) {
            switch (nextCleanInternal()) {
                case -1:
                    throw syntaxError("Unterminated array");
                case ']':
                    if (hasTrailingSeparator) {
                        result.values.add(null);
                    }
                    return result;
                case ',':
                case ';':
                    // A separator with no value before it stands for a null element: [,1] gives
                    // [null, 1] and [,] gives [null, null].
                    result.values.add(null);
                    hasTrailingSeparator = true;
                    continue;
                default:
                    pos--;
            }
            result.values.add(nextValue());
            switch (nextCleanInternal()) {
                case ']':
                    return result;
                case ',':
                case ';':
                    hasTrailingSeparator = true;
                    continue;
                default:
                    throw syntaxError("Unterminated array");
            }
        }
    }

    /**
     * Appends toString, so each message ends with the position and the whole input text.
     */
    public JsonException syntaxError(String message) {
        return new JsonException(message + this);
    }

    @Override
    public String toString() {
        return " at character " + pos + " of " + in;
    }
}
