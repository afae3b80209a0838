/*
 * Dialog click listener that reads a static field of IntegrationValidatorDialogRowItem and takes
 * no other action; the which argument is ignored.
 */
package unnamed;

import android.content.DialogInterface;

import io.branch.referral.validators.IntegrationValidatorDialogRowItem;

public final class ValidatorDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int rowItemValue = IntegrationValidatorDialogRowItem.a;
    }
}
