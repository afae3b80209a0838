/*
 * Stateless string helpers: character-class tests for passwords and special characters, currency
 * notes from string resources, e-mail and digit checks, phone normalisation, accent removal, a
 * bit-string formatter and URL encoding. The only shared state is DIACRITICS_PATTERN, which is
 * compiled once in the static block.
 */
package unnamed;

import android.content.Context;
import android.util.Patterns;

import com.gardatix.dho.mbr.R;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.Arrays;
import java.util.regex.Pattern;

import org.apache.http.util.ByteArrayBuffer;

public final class TextUtils2 {
    /**
     * Matches runs of characters from the Unicode Combining Diacritical Marks block. NFD
     * normalisation splits these marks off their base letters.
     */
    public static final Pattern DIACRITICS_PATTERN;

    static {
        Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
        Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
        DIACRITICS_PATTERN = pattern;
    }

    public static void checkUtf8() {
        Charset charset = StandardCharsets.UTF_8;
        Intrinsics.checkNotNull(charset);
    }

    /**
     * Walks text and returns true at the first character that StringUtils.contains finds in chars.
     * An empty text gives false. Here chars is the pool of allowed characters and text is the text
     * being tested.
     */
    public static boolean containsAnyChar(String chars, String text) {
        int length = text.length();
        for (int i = 0; i < length; i++) {
            Character valueOf = Character.valueOf(text.charAt(i));
            if (StringUtils.contains(chars, String.valueOf(valueOf))) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsNoSpecialChars(String text) {
        if (!StringUtils.isEmpty(text)) {
            // Only the first eight entries of SessionHolder.specialChars are compared, so that
            // array needs at least eight entries. An empty text counts as having no special
            // characters.
            char[] specialChars = SessionHolder.specialChars;
            char[] charArray = text.toCharArray();
            Intrinsics.checkNotNullExpressionValue(charArray, "this as java.lang.String).toCharArray()");
            for (char c : charArray) {
                int i = 0;
                while (true) {
                    if (i >= 8) {
                        break;
                    } else if (c == specialChars[i]) {
                        return false;
                    } else {
                        i++;
                    }
                }
            }
        }
        return true;
    }

    public static ByteArrayBuffer encodeToBuffer(String text, Charset charset) {
        Intrinsics.checkNotNullParameter(charset, "charset");
        // encode.array() is the backing array, which can be longer than the encoded text. The copy
        // therefore starts at position and takes only the remaining bytes.
        ByteBuffer encode = charset.encode(CharBuffer.wrap(text));
        ByteArrayBuffer byteArrayBuffer = new ByteArrayBuffer(encode.remaining());
        byteArrayBuffer.append(encode.array(), encode.position(), encode.remaining());
        return byteArrayBuffer;
    }

    public static String getCurrencyNote(Context context, ConversionParams conversionParams) {
        // A null conversionParams gives an empty string. A known code fills its resource template
        // through DialogUtils.format, and an unknown code such as CHF is returned as it is. The
        // currency itself must be non-null, because a string switch on null throws.
        if (conversionParams != null) {
            String currency = conversionParams.currency;
            switch (currency) {
                case "CNY":
                    return DialogUtils.format(context.getString(R.string.STR_UNIT_TYPE_NOTE_CNY), currency);
                case "EUR":
                    return DialogUtils.format(context.getString(R.string.STR_UNIT_TYPE_NOTE_EUR), currency);
                case "GBP":
                    return DialogUtils.format(context.getString(R.string.STR_UNIT_TYPE_NOTE_GBP), currency);
                case "JPY":
                    return DialogUtils.format(context.getString(R.string.STR_UNIT_TYPE_NOTE_JPY), currency);
                case "TWD":
                    return DialogUtils.format(context.getString(R.string.STR_UNIT_TYPE_NOTE_TWD), currency);
                case "USD":
                    return DialogUtils.format(context.getString(R.string.STR_UNIT_TYPE_NOTE_USD), currency);
                case "VND":
                    return DialogUtils.format(context.getString(R.string.STR_UNIT_TYPE_NOTE_VND), currency);
                default:
                    return currency;
            }
        }
        return "";
    }

    public static boolean isDigitsOnly(String text) {
        Intrinsics.checkNotNullParameter(text, "s");
        // The pattern is compiled on every call. It accepts only the ASCII digits 0-9, so an empty
        // string or non-ASCII digits give false.
        Pattern compile = Pattern.compile("[0-9]+");
        Intrinsics.checkNotNullExpressionValue(compile, "compile(pattern)");
        return compile.matcher(text).matches();
    }

    public static boolean isStrongPassword(String password) {
        boolean hasLetter = containsAnyChar("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ", password);
        boolean hasDigit = containsAnyChar("0123456789", password);
        boolean hasSymbol = containsAnyChar("'\\/~`!@#$%^&*()_-+={}[]|;:\"<>,.?", password);
        // This works out to: at least one digit, plus at least one letter or one listed symbol.
        // For example, abc123 and !!9 pass, while abcdef! and 123456 fail.
        return (hasLetter && hasSymbol && hasDigit) || (hasLetter && hasDigit) || (hasSymbol && hasDigit);
    }

    public static boolean isValidEmail(String email) {
        Intrinsics.checkNotNullParameter(email, "email");
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static String normalizePhone(String phone) {
        Intrinsics.checkNotNullParameter(phone, "phone1");
        String digits = StringUtils.extractDigits(phone).toString();
        if (digits.length() > 0) {
            // Parsing through BigInteger drops leading zeros, so 012345 becomes 12345. A value of
            // zero, such as 000, becomes an empty string.
            digits = new BigInteger(digits).toString();
            Intrinsics.checkNotNullExpressionValue(digits, "toString(...)");
            if ("0".equals(digits)) {
                digits = "";
            }
        }
        return digits;
    }

    public static String removeAccents(String text) {
        if (StringUtils.isEmpty(text)) {
            return text;
        }
        // NFD splits a letter such as é into e plus a combining accent, and the pattern then
        // deletes the accent. An empty input is returned unchanged.
        String normalize = Normalizer.normalize(text, Normalizer.Form.NFD);
        return DIACRITICS_PATTERN.matcher(normalize).replaceAll("");
    }

    public static String toReversedBinary(int value) {
        // Pads the binary form with zeros to at least six digits, then reverses it so the lowest
        // bit comes first. For example, 5 gives 101, then 000101, then 101000. Values above 63
        // give longer strings, and negative values give 32 characters.
        String replace = String.format("%6s", Arrays.copyOf(new Object[]{Integer.toBinaryString(value)}, 1)).replace(' ', '0');
        Intrinsics.checkNotNullExpressionValue(replace, "this as java.lang.String…replace(oldChar, newChar)");
        String sb = new StringBuilder(replace).reverse().toString();
        Intrinsics.checkNotNullExpressionValue(sb, "toString(...)");
        return sb;
    }

    public static String urlEncode(String text) {
        try {
            String encode = URLEncoder.encode(text, "UTF-8");
            Intrinsics.checkNotNullExpressionValue(encode, "encode(...)");
            // URLEncoder turns a space into + and a literal + into %2B, so replacing every + with
            // %20 changes only the spaces. For example, a b+c becomes a%20b%2Bc. On an encoding
            // error, the input is returned unencoded.
            return StringUtils.replace(encode, "+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return text;
        }
    }
}
