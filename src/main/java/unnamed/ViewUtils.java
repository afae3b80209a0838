// View helpers: trimmed text of an input, showing dialogs, keyboard focus.
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public final class ViewUtils {
    private ViewUtils() {
    }

    public static String getTrimmedText(TextView view) {
        return DialogUtils.getText(view);
    }

    public static ConfirmDialog show(ConfirmDialog.DialogBuilder builder) {
        return DialogUtils.show(builder);
    }

    public static void show(Dialog dialog) {
        dialog.show();
    }

    /** Hides the soft keyboard from the view's window; clearFocus also drops the view's focus. */
    public static void hideKeyboard(View view, boolean clearFocus) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        if (clearFocus) {
            view.clearFocus();
        }
    }

    /** Focuses the view and shows the soft keyboard for it. */
    public static void requestFocusAndShowKeyboard(View view, boolean forced) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, forced ? InputMethodManager.SHOW_FORCED : InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
