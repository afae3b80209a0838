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
     * Walks str2 and returns true at the first character that StringUtils.contains finds in str.
     * An empty str2 gives false. Here str is the pool of allowed characters and str2 is the text
     * being tested.
     */
    public static boolean containsAnyChar(String str, String str2) {
        int length = str2.length();
        for (int i = 0; i < length; i++) {
            Character valueOf = Character.valueOf(str2.charAt(i));
            if (StringUtils.contains(str, String.valueOf(valueOf))) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsNoSpecialChars(String str) {
        if (!StringUtils.isEmpty(str)) {
            // Only the first eight entries of SessionHolder.specialChars are compared, so that
            // array needs at least eight entries. An empty str counts as having no special
            // characters.
            char[] cArr = SessionHolder.specialChars;
            char[] charArray = str.toCharArray();
            Intrinsics.checkNotNullExpressionValue(charArray, "this as java.lang.String).toCharArray()");
            for (char c : charArray) {
                int i = 0;
                while (true) {
                    if (i >= 8) {
                        break;
                    } else if (c == cArr[i]) {
                        return false;
                    } else {
                        i++;
                    }
                }
            }
        }
        return true;
    }

    public static ByteArrayBuffer encodeToBuffer(String str, Charset charset) {
        Intrinsics.checkNotNullParameter(charset, "charset");
        // encode.array() is the backing array, which can be longer than the encoded text. The copy
        // therefore starts at position and takes only the remaining bytes.
        ByteBuffer encode = charset.encode(CharBuffer.wrap(str));
        ByteArrayBuffer byteArrayBuffer = new ByteArrayBuffer(encode.remaining());
        byteArrayBuffer.append(encode.array(), encode.position(), encode.remaining());
        return byteArrayBuffer;
    }

    public static String getCurrencyNote(Context context, ConversionParams conversionParams) {
        // A null conversionParams gives an empty string. A known code fills its resource template
        // through DialogUtils.format, and an unknown code such as CHF is returned as it is. The
        // currency itself must be non-null, because a string switch on null throws.
        if (conversionParams != null) {
            String str2 = conversionParams.currency;
            switch (str2) {
                case "CNY":
                    String string = context.getString(R.string.STR_UNIT_TYPE_NOTE_CNY);
                    return DialogUtils.format(string, str2);
                case "EUR":
                    String string2 = context.getString(R.string.STR_UNIT_TYPE_NOTE_EUR);
                    return DialogUtils.format(string2, str2);
                case "GBP":
                    String string3 = context.getString(R.string.STR_UNIT_TYPE_NOTE_GBP);
                    return DialogUtils.format(string3, str2);
                case "JPY":
                    String string4 = context.getString(R.string.STR_UNIT_TYPE_NOTE_JPY);
                    return DialogUtils.format(string4, str2);
                case "TWD":
                    String string5 = context.getString(R.string.STR_UNIT_TYPE_NOTE_TWD);
                    return DialogUtils.format(string5, str2);
                case "USD":
                    String string6 = context.getString(R.string.STR_UNIT_TYPE_NOTE_USD);
                    return DialogUtils.format(string6, str2);
                case "VND":
                    String string7 = context.getString(R.string.STR_UNIT_TYPE_NOTE_VND);
                    return DialogUtils.format(string7, str2);
                default:
                    return str2;
            }
        }
        return "";
    }

    public static boolean isDigitsOnly(String str) {
        Intrinsics.checkNotNullParameter(str, "s");
        // The pattern is compiled on every call. It accepts only the ASCII digits 0-9, so an empty
        // string or non-ASCII digits give false.
        Pattern compile = Pattern.compile("[0-9]+");
        Intrinsics.checkNotNullExpressionValue(compile, "compile(pattern)");
        return compile.matcher(str).matches();
    }

    public static boolean isStrongPassword(String str) {
        boolean containsAnyChar = containsAnyChar("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ", str);
        boolean containsAnyChar2 = containsAnyChar("0123456789", str);
        boolean containsAnyChar3 = containsAnyChar("'\\/~`!@#$%^&*()_-+={}[]|;:\"<>,.?", str);
        // This works out to: at least one digit, plus at least one letter or one listed symbol.
        // For example, abc123 and !!9 pass, while abcdef! and 123456 fail.
        return (containsAnyChar && containsAnyChar3 && containsAnyChar2) || (containsAnyChar && containsAnyChar2) || (containsAnyChar3 && containsAnyChar2);
    }

    public static boolean isValidEmail(String str) {
        Intrinsics.checkNotNullParameter(str, "email");
        return Patterns.EMAIL_ADDRESS.matcher(str).matches();
    }

    public static String normalizePhone(String str) {
        Intrinsics.checkNotNullParameter(str, "phone1");
        String obj = StringUtils.extractDigits(str).toString();
        if (obj.length() > 0) {
            // Parsing through BigInteger drops leading zeros, so 012345 becomes 12345. A value of
            // zero, such as 000, becomes an empty string.
            obj = new BigInteger(obj).toString();
            Intrinsics.checkNotNullExpressionValue(obj, "toString(...)");
            if ("0".equals(obj)) {
                obj = "";
            }
        }
        return obj;
    }

    public static String removeAccents(String str) {
        if (StringUtils.isEmpty(str)) {
            return str;
        }
        // NFD splits a letter such as é into e plus a combining accent, and the pattern then
        // deletes the accent. An empty input is returned unchanged.
        String normalize = Normalizer.normalize(str, Normalizer.Form.NFD);
        return DIACRITICS_PATTERN.matcher(normalize).replaceAll("");
    }

    public static String toReversedBinary(int i) {
        // Pads the binary form with zeros to at least six digits, then reverses it so the lowest
        // bit comes first. For example, 5 gives 101, then 000101, then 101000. Values above 63
        // give longer strings, and negative values give 32 characters.
        String replace = String.format("%6s", Arrays.copyOf(new Object[]{Integer.toBinaryString(i)}, 1)).replace(' ', '0');
        Intrinsics.checkNotNullExpressionValue(replace, "this as java.lang.String…replace(oldChar, newChar)");
        String sb = new StringBuilder(replace).reverse().toString();
        Intrinsics.checkNotNullExpressionValue(sb, "toString(...)");
        return sb;
    }

    public static String urlEncode(String str) {
        try {
            String encode = URLEncoder.encode(str, "UTF-8");
            Intrinsics.checkNotNullExpressionValue(encode, "encode(...)");
            // URLEncoder turns a space into + and a literal + into %2B, so replacing every + with
            // %20 changes only the spaces. For example, a b+c becomes a%20b%2Bc. On an encoding
            // error, the input is returned unencoded.
            return StringUtils.replace(encode, "+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return str;
        }
    }
}
