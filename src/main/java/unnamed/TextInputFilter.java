// Input filter by field kind: number fields take digits and one decimal point, phone and tax-id fields digits only, id numbers letters and digits.
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.SpannedString;

public final class TextInputFilter implements InputFilter {
    public final int kind;

    public TextInputFilter(int kind) {
        this.kind = kind;
    }

    private boolean accepts(char c, Spanned dest, StringBuilder sb) {
        switch (kind) {
            case 0: // decimal numbers
                if (c == '.' || c == ',') {
                    String current = dest.toString() + sb;
                    return current.indexOf('.') < 0 && current.indexOf(',') < 0;
                }
                return Character.isDigit(c);
            case 2: // identity numbers
                return Character.isLetterOrDigit(c);
            default: // phone numbers, tax ids
                return Character.isDigit(c);
        }
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder sb = new StringBuilder();
        boolean changed = false;
        Spanned kept = new SpannedString(dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()));
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (accepts(c, kept, sb)) {
                sb.append(c);
            } else {
                changed = true;
            }
        }
        return changed ? sb.toString() : null;
    }
}
