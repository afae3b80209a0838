/*
 * Handles clicks on the buttons of an AccountPickerDialog, one listener per button, with actionId
 * choosing the behavior. Action 1 may start the DriveBackupManager sign-in through the callback
 * (the BackupAndRestoreActivity's AccountPickerDialog.Listener). Every action ends by dismissing the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;


public final class DialogButtonListener2 implements View.OnClickListener {
    public final int actionId;
    public final AccountPickerDialog holder;

    public DialogButtonListener2(AccountPickerDialog accountPickerDialog, int actionId) {
        this.actionId = actionId;
        this.holder = accountPickerDialog;
    }

    @Override
    public final void onClick(View v) {
        // Case 0 and the default branch only dismiss, so any actionId other than 1 acts as a plain
        // close button.
        switch (this.actionId) {
            case 0:
                Dialog dialog = this.holder;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
                return;
            case 1:
                AccountPickerDialog accountPickerDialog = this.holder;
                // Only selectedOption 1 starts sign-in (request code 1234); any other
                // selection just closes the dialog.
                if (1 == accountPickerDialog.selectedOption) {
                    // The backup screen's onSelectNew starts the sign-in under its account-choice
                    // request code (1234).
                    AccountPickerDialog.Listener callback = accountPickerDialog.callback;
                    callback.onSelectNew();
                }
                accountPickerDialog.dismiss();
                return;
            default:
                Dialog dialog2 = this.holder;
                Intrinsics.checkNotNullParameter(dialog2, "this$0");
                dialog2.dismiss();
                return;
        }
    }
}
