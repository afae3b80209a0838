// The app's message dialog under the name some screens use (a ConfirmDialog), with its builders and kinds.
package unnamed;

import android.content.Context;

public class AppDialog extends ConfirmDialog {

    /**
     * Four enums hold the same five constants; the builders take any Enum<?>, so a value of any of
     * them can be passed as the dialog kind.
     */
    public enum Type { CONFIRM_ONE_BUTTON, CONFIRM_TWO_BUTTON, INFORMATION, WARNING, WARNING_NO_TITLE }

    public enum DialogType { CONFIRM_ONE_BUTTON, CONFIRM_TWO_BUTTON, INFORMATION, WARNING, WARNING_NO_TITLE }

    public enum DialogButtons { CONFIRM_ONE_BUTTON, CONFIRM_TWO_BUTTON, INFORMATION, WARNING, WARNING_NO_TITLE }

    public enum Style { CONFIRM_ONE_BUTTON, CONFIRM_TWO_BUTTON, INFORMATION, WARNING, WARNING_NO_TITLE }

    /**
     * Adds button styling that the AppDialog constructor reads; a setting takes effect only when
     * its show/use flag is set and its resource id is non-zero.
     */
    public static class Builder extends ConfirmDialog.Builder {
        /** Background of the right (positive) button, used when useRightButtonBackground is set. */
        public int rightButtonBackgroundResId;
        public boolean useRightButtonBackground;
        /** Icons drawn above the left and right button texts. */
        public int leftIconResId;
        public boolean showLeftIcon;
        public int rightIconResId;
        public boolean showRightIcon;

        public Builder(Context context, Enum<?> type) {
            super(context, type);
        }

        @Override
        public AppDialog build() {
            return new AppDialog(this);
        }

        @Override
        public AppDialog show() {
            // Builds a new dialog on each call and returns it already shown.
            AppDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }

    /**
     * DialogBuilder and AppDialogBuilder add nothing to Builder, so they build the same dialog.
     */
    public static class DialogBuilder extends Builder {
        public DialogBuilder(Context context, Enum<?> type) {
            super(context, type);
        }
    }

    public static class AppDialogBuilder extends Builder {
        public AppDialogBuilder(Context context, Enum<?> type) {
            super(context, type);
        }
    }

    public AppDialog(ConfirmDialog.DialogBuilder builder) {
        super(builder);
        // A builder not of this Builder type, such as a plain ConfirmDialog builder, gets the base
        // dialog with no extra styling.
        if (builder instanceof Builder) {
            Builder b = (Builder) builder;
            // Each extra also needs its button to be present; e.g. useRightButtonBackground true
            // with a zero id leaves the right button's background unchanged.
            if (b.useRightButtonBackground && b.rightButtonBackgroundResId != 0 && positiveButton != null) {
                positiveButton.setBackgroundResource(b.rightButtonBackgroundResId);
            }
            if (b.showLeftIcon && b.leftIconResId != 0 && negativeButton != null) {
                // The icon goes in the top slot (left, top, right, bottom), so it sits above the
                // button text.
                negativeButton.setCompoundDrawablesWithIntrinsicBounds(0, b.leftIconResId, 0, 0);
            }
            if (b.showRightIcon && b.rightIconResId != 0 && positiveButton != null) {
                positiveButton.setCompoundDrawablesWithIntrinsicBounds(0, b.rightIconResId, 0, 0);
            }
        }
    }
}
