/*
 * Cleans text typed or pasted into an edit text before the field accepts it, using the rule picked
 * by the type given at construction. Type 0 works on a CEditText and only rewrites line breaks and
 * "<br>" tags. Any other type works on a CNoneEmojiEditText and first strips every character
 * outside the letter, number, punctuation and separator categories. Both paths read the field's
 * max-lines setting to decide whether breaks are removed or kept as '\n'. Both return null when
 * nothing changed, so the framework keeps the source as typed.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.gardatix.dho.mbr.view.CEditText;
import com.gardatix.dho.mbr.view.CNoneEmojiEditText;

import java.util.regex.Pattern;

public final class TextLineFilter implements InputFilter {
    /**
     * Picks the branch in filter: 0 applies only the line-break rule, and any other value also
     * applies the character-stripping rule.
     */
    public final int type;
    /**
     * Must be a CEditText when type is 0 and a CNoneEmojiEditText otherwise, or the cast in filter
     * fails.
     */
    public final AppCompatEditText editText;

    public TextLineFilter(AppCompatEditText editText, int type) {
        this.type = type;
        this.editText = editText;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int filterType = this.type;
        String result = null;
        AppCompatEditText appCompatEditText = this.editText;
        switch (filterType) {
            case 0: {
                TextView cEditText = (CEditText) appCompatEditText;
                int defaultEditFlag = CEditText.DEFAULT_EDIT_FLAG;
                Intrinsics.checkNotNullParameter(source, "sourceOriginal");
                String cleaned;
                // Single-line fields drop line breaks, multi-line fields turn them into '\n'
                if (cEditText.getMaxLines() == 1) {
                    Pattern diacriticsPattern = TextUtils2.DIACRITICS_PATTERN;
                    String text = source.toString();
                    Intrinsics.checkNotNullParameter(text, "source");
                    // Example: "a<br>b" becomes "ab". "<br>" is replaced before "<br/>", so each
                    // tag form is matched on its own.
                    cleaned = StringUtils.replace(StringUtils.replace(StringUtils.replace(StringUtils.replace(text, "<br>", ""), "<br/>", ""), "\r", ""), "\n", "");
                } else {
                    Pattern diacriticsPattern = TextUtils2.DIACRITICS_PATTERN;
                    String text = source.toString();
                    Intrinsics.checkNotNullParameter(text, "source");
                    // Example: "a<br/>b" becomes "a\nb", and a lone "\r" also becomes "\n".
                    cleaned = StringUtils.replace(StringUtils.replace(StringUtils.replace(text, "<br>", "\n"), "<br/>", "\n"), "\r", "\n");
                }
                int length = cleaned.toString().length();
                // The replacement is cut from the cleaned string starting at start, not from
                // source, so with start 0 the whole cleaned text replaces the insertion.
                if (!Intrinsics.areEqual(source.toString(), cleaned.toString())) {
                    char[] chars = new char[length - start];
                    TextUtils.getChars(cleaned, start, length, chars, 0);
                    result = new String(chars);
                }
                return result;
            }
            default: {
                TextView noneEmojiEditText = (CNoneEmojiEditText) appCompatEditText;
                int defaultNoneEmojiFlag = CNoneEmojiEditText.DEFAULT_NONE_EMOJI_FLAG;
                Intrinsics.checkNotNullParameter(source, "sourceOriginal");
                String cleaned;
                // Characters other than letters, digits, punctuation and separators (such as emoji) are removed
                if (noneEmojiEditText.getMaxLines() == 1) {
                    Pattern diacriticsPattern = TextUtils2.DIACRITICS_PATTERN;
                    String text = source.toString();
                    Intrinsics.checkNotNullParameter(text, "source");
                    Pattern compile = Pattern.compile("[^\\p{L}\\p{N}\\p{P}\\p{Z}]");
                    Intrinsics.checkNotNullExpressionValue(compile, "compile(pattern)");
                    // Symbols such as "+" or "$" fall outside these categories as well as emoji,
                    // so "a+b" becomes "ab" before the line-break step.
                    String input = compile.matcher(text).replaceAll("");
                    Intrinsics.checkNotNullExpressionValue(input, "nativePattern.matcher(in…).replaceAll(replacement)");
                    cleaned = StringUtils.replace(StringUtils.replace(StringUtils.replace(StringUtils.replace(input, "<br>", ""), "<br/>", ""), "\r", ""), "\n", "");
                } else {
                    Pattern diacriticsPattern = TextUtils2.DIACRITICS_PATTERN;
                    String text = source.toString();
                    Intrinsics.checkNotNullParameter(text, "source");
                    Pattern compile = Pattern.compile("[^\\p{L}\\p{N}\\p{P}\\p{Z}]");
                    Intrinsics.checkNotNullExpressionValue(compile, "compile(pattern)");
                    String input = compile.matcher(text).replaceAll("");
                    Intrinsics.checkNotNullExpressionValue(input, "nativePattern.matcher(in…).replaceAll(replacement)");
                    cleaned = StringUtils.replace(StringUtils.replace(StringUtils.replace(input, "<br>", "\n"), "<br/>", "\n"), "\r", "\n");
                }
                int length = cleaned.toString().length();
                // When nothing survives cleaning, the empty string rejects the whole insertion
                // instead of letting the original through.
                if (length == 0) {
                    result = "";
                } else if (!Intrinsics.areEqual(source.toString(), cleaned.toString())) {
                    char[] chars = new char[length - start];
                    TextUtils.getChars(cleaned, start, length, chars, 0);
                    result = new String(chars);
                }
                return result;
            }
        }
    }
}
