/*
 * Handles the response to the email change request for account, keeping both password hashes so
 * they can be handed to the next step. Both paths first call showProgress with null on the
 * activity.
 */
package unnamed;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.ChangeEmailOrPhoneActivity;

public final class VerificationCallback implements ErrorCallback2 {

    public final ChangeEmailOrPhoneActivity activity;
    public final String account;
    public final String first;
    public final String second;


    public VerificationCallback(ChangeEmailOrPhoneActivity changeEmailOrPhoneActivity, String str, String str2, String str3) {

        this.activity = changeEmailOrPhoneActivity;
        this.account = str;
        this.first = str2;
        this.second = str3;
    }



    @Override
    public void onError2(int i, String str, boolean z) {

        BaseActionBarActivity.showProgress(this.activity, null);
        // An error toast appears only when the flag z is true.
        if (z) {
            ToastUtil.showErrorToast(ToastUtil.INSTANCE, this.activity, i, str);
        }
    }

    @Override
    public void onFailure(String str) {
        ChangeEmailOrPhoneActivity activity = this.activity;
        BaseActionBarActivity.showProgress(activity, null);
        int companion = ChangeEmailOrPhoneActivity.Companion;
        // Shows a one-button dialog asking the user to check the email given in account for a
        // code. Its OK button gets a ChangeContactClickListener carrying the account and both
        // hashes.
        ConfirmDialog.DialogBuilder dialogBuilder = new ConfirmDialog.DialogBuilder(activity, ConfirmDialog.DialogButtons.CONFIRM_ONE_BUTTON);
        String message = activity.getString(R.string.STR_PLEASE_CHECK_YOUR_EMAIL_TO_GET_THE_CODE_FOR_VALIDATION, new Object[]{account});
        dialogBuilder.message = message;
        ChangeContactClickListener changeContactClickListener = new ChangeContactClickListener(this.activity, this.account, this.first, this.second);
        dialogBuilder.buttonText = R.string.STR_BTN_OK;
        dialogBuilder.listener = changeContactClickListener;
        DialogUtils.show(dialogBuilder);
    }
}
