/*
 * Handles clicks on the buttons of an AccountPickerDialog, one listener per button, with actionId
 * choosing the behavior. Action 1 may start the DriveBackupManager sign-in for the callback's
 * BackupAndRestoreActivity. Every action ends by dismissing the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.gardatix.dho.mbr.backup.BackupAndRestoreActivity;

public final class DialogButtonListener2 implements View.OnClickListener {
    public final int actionId;
    public final AccountPickerDialog holder;

    public DialogButtonListener2(AccountPickerDialog accountPickerDialog, int i) {
        this.actionId = i;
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
                // Only selectedOption 1 starts sign-in, passing 1234 to startSignIn; any other
                // selection just closes the dialog.
                if (1 == accountPickerDialog.selectedOption) {
                    AccountPickerCallback callback = accountPickerDialog.callback;
                    callback.getClass();
                    DriveBackupManager storage = DriveBackupManager.INSTANCE;
                    BackupAndRestoreActivity activity = callback.this$0;
                    storage.getClass();
                    DriveBackupManager.startSignIn(activity, 1234);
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
