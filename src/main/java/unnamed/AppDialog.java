// The app's message dialog under the name some screens use (a ConfirmDialog), with its builders and kinds.
package unnamed;

import android.content.Context;

public class AppDialog extends ConfirmDialog {

    public enum Type { CONFIRM_ONE_BUTTON, CONFIRM_TWO_BUTTON, INFORMATION, WARNING, WARNING_NO_TITLE }

    public enum DialogType { CONFIRM_ONE_BUTTON, CONFIRM_TWO_BUTTON, INFORMATION, WARNING, WARNING_NO_TITLE }

    public enum DialogButtons { CONFIRM_ONE_BUTTON, CONFIRM_TWO_BUTTON, INFORMATION, WARNING, WARNING_NO_TITLE }

    public enum Style { CONFIRM_ONE_BUTTON, CONFIRM_TWO_BUTTON, INFORMATION, WARNING, WARNING_NO_TITLE }

    public static class Builder extends ConfirmDialog.Builder {
        public Builder(Context context, Enum<?> type) {
            super(context, type);
        }

        @Override
        public AppDialog build() {
            return new AppDialog(this);
        }

        @Override
        public AppDialog show() {
            AppDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }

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
    }
}
