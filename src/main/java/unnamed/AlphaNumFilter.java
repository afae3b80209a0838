/*
 * Restricts text typed into a field by one rule, picked by mode when the filter is built. Android
 * calls filter for every edit: returning null keeps the inserted text as typed, and returning an
 * empty string drops the whole insertion. Mode 0 allows a decimal number, mode 2 allows a run of
 * letters, digits, underscores and hyphens, and mode 4 allows anything. Every other mode keeps
 * only text that TextUtils2.isDigitsOnly accepts.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

import com.gardatix.dho.mbr.activity.ChangeEmailOrPhoneActivity;
import com.gardatix.dho.mbr.activity.EditProfileActivity;
import com.gardatix.dho.mbr.activity.LoginActivity;
import com.gardatix.dho.mbr.activity.lifecare.InviteShareMemberActivity;
import com.gardatix.dho.mbr.view.CNumberEditText;

import java.util.regex.Pattern;

public final class AlphaNumFilter implements InputFilter {
    // Selects which input rule this filter applies
    public final int mode;

    public AlphaNumFilter(int mode) {
        this.mode = mode;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Every case that reaches break falls through to the final return and rejects the
        // insertion.
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(source, "source");
                String input = new StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString()).toString();
                // The whole resulting text must match, so "12.5" and "." pass while "1.2.3" or "1a"
                // is rejected; the insertion is checked together with what dest already holds.
                Pattern compile = Pattern.compile("[0-9]*\\.?[0-9]*");
                Intrinsics.checkNotNullExpressionValue(compile, "compile(pattern)");
                Intrinsics.checkNotNullParameter(input, "input");
                return compile.matcher(input).matches() ? null : "";
            case 1:
                // A null source is kept, and text that isDigitsOnly accepts is kept; anything else
                // breaks out and is rejected. Modes 3, 5 and 6 and the default case follow the
                // same steps.
                if (source == null) {
                    return null;
                }
                if (TextUtils2.isDigitsOnly(source.toString())) {
                    return null;
                }
                break;
            case 2:
                Intrinsics.checkNotNullParameter(source, "source");
                // Checks each inserted character from start to end on its own, and the first
                // failure rejects them all, so "ab-c" passes but "a b" is dropped at the space.
                for (; start < end; start++) {
                    String character = String.valueOf(source.charAt(start));
                    Pattern ps = Pattern.compile("[0-9A-Za-z_-]");
                    Intrinsics.checkNotNullExpressionValue(ps, "compile(pattern)");
                    Intrinsics.checkNotNullParameter(character, "input");
                    if (!ps.matcher(character).matches()) {
                        return "";
                    }
                }
                return null;
            case 3:
                if (source == null) {
                    return null;
                }
                if (TextUtils2.isDigitsOnly(source.toString())) {
                    return null;
                }
                break;
            case 4:
                // Mode 4 applies no rule and keeps every insertion.
                return null;
            case 5:
                if (source == null) {
                    return null;
                }
                if (TextUtils2.isDigitsOnly(source.toString())) {
                    return null;
                }
                break;
            case 6:
                if (source == null) {
                    return null;
                }
                if (TextUtils2.isDigitsOnly(source.toString())) {
                    return null;
                }
                break;
            default:
                if (source == null) {
                    return null;
                }
                if (TextUtils2.isDigitsOnly(source.toString())) {
                    return null;
                }
                break;
        }
        return "";
    }
}
