/*
 * Handles a ConfirmDialog's clicks. mode picks the positive button (0), the negative button (1),
 * or any other view, which can only dismiss.
 */
package unnamed;

import android.view.View;

public final class DialogButtonListener implements View.OnClickListener {

    public final ConfirmDialog owner;

    public final int mode;

    public DialogButtonListener(ConfirmDialog owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // For both buttons the dialog is dismissed first unless the builder's keepOpen is set. The
        // builder's listener for that button, if there is one, then gets the clicked view.
        switch (mode){
            case 0: {
                ConfirmDialog dialog = this.owner;
                ConfirmDialog.DialogBuilder builder = dialog.builder;
                if (!builder.keepOpen) {
                    dialog.dismiss();
                }
                View.OnClickListener listener=builder.positiveListener;
                if (listener!= null) {
                    Checks.notNull(view);
                    listener.onClick(view);
                }
                break;
            }
            case 1: {
                ConfirmDialog dialog = this.owner;
                ConfirmDialog.DialogBuilder builder = dialog.builder;
                if (!builder.keepOpen) {
                    dialog.dismiss();
                }
                View.OnClickListener listener = builder.negativeListener;
                if (listener != null) {
                    Checks.notNull(view);
                    listener.onClick(view);
                }
                break;
            }
            // Other modes call no listener and close the dialog only when the builder marks it
            // cancelable.
            default: {
                ConfirmDialog dialog = this.owner;
                Checks.notNullParameter(dialog, "this$0");
                if (dialog.builder.cancelable) {
                    dialog.dismiss();
                }
            }
        }
    }
}
