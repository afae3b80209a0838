// String joining and the trimmed text of an input, under other names (see StringConcat, DialogUtils.getText).
package unnamed;

import android.widget.TextView;

public final class TextHelper {
    private TextHelper() {
    }

    public static String concat(Object... parts) {
        return StringConcat.concat(parts);
    }

    public static String textOf(TextView view) {
        return StringUtils.trim(String.valueOf(view.getText())).toString();
    }
}
