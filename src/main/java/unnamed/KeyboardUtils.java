/*
 * Shows and hides the soft keyboard through Material's ViewUtils. setupFocusListeners gives every
 * field one shared focus listener and schedules a deferred action on the first field 100 ms later.
 * hideKeyboardIfNoFocus hides the keyboard only when no field in the group holds focus.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.google.android.material.internal.ViewUtils;

/**
 * Utilities for managing keyboard visibility.
 */
public final class KeyboardUtils {

    /**
     * Hide keyboard only if no EditText in the given group currently has focus.
     */
    public static void hideKeyboardIfNoFocus(EditText[] editTexts, View anchor, boolean hasFocus) {
        // If any field in the group still has focus, the method returns and the keyboard stays.
        // The keyboard is hidden through the anchor only when none has focus.
        for (EditText editText : editTexts) {
            if (editText.hasFocus()) {
                return;
            }
        }
        ViewUtils.hideKeyboard(anchor, false);
    }

    /**
     * Focus the target view and show the keyboard.
     */
    public static void showKeyboard(View target) {
        ViewUtils.requestFocusAndShowKeyboard(target, false);
    }

    /**
     * Wire up focus-change listeners on the given EditTexts.
     *
     * @param editTexts the EditTexts to watch
     */
    public static void setupFocusListeners(EditText... editTexts) {
        // An empty array returns here, before editTexts[0] would throw
        // ArrayIndexOutOfBoundsException.
        if (editTexts.length == 0) return;
        View anchor = editTexts[0];
        // A single handler instance, given the whole array and selector 2, is shared by every
        // field.
        FocusChangeHandler focusChangeHandler = new FocusChangeHandler(editTexts, 2);
        for (EditText editText : editTexts) {
            editText.setOnFocusChangeListener(focusChangeHandler);
        }
        // Post a deferred action on the first field: it takes focus and shows the keyboard.
        anchor.postDelayed(() -> showKeyboard(anchor), 100L);
    }
}
