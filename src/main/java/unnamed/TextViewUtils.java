// Static TextView helpers: the trimmed text of a field, and a title drawn with its required-field star.
package unnamed;

import android.widget.TextView;

import com.gardatix.dho.mbr.view.CTextView;

public final class TextViewUtils {
    private TextViewUtils() {
    }

    /**
     * The view's text without leading and trailing whitespace; an empty field gives "".
     */
    public static String getTrimmedText(TextView view) {
        return String.valueOf(view.getText()).trim();
    }

    /**
     * Shows text followed by the small star that marks a required field, in textColor.
     */
    public static void setStarredText(CTextView view, String text, int textColor) {
        ViewLayoutHelper.setStarredText(view, text, textColor);
    }
}
