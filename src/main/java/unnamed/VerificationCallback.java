/*
 * Two response handlers under one name, told apart by the constructor used.
 * With (ChangeEmailOrPhoneActivity, account, first, second) it handles the response to the email
 * change request for account, keeping both password hashes so they can be handed to the next
 * step; both paths first call showProgress with null on the activity.
 * With (activity, PlayServicesHelper.Callback) it handles the result of a verification request
 * made from an activity: the JSON body's "success" flag decides whether the callback's onSuccess
 * or onUnavailable runs, and any error shows a failure toast and then calls onUnavailable.
 */
package unnamed;

import com.google.gson.JsonParser;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.ChangeEmailOrPhoneActivity;

public final class VerificationCallback implements ErrorCallback2 {

    public final BaseActionBarActivity activity;
    public final String account;
    public final String first;
    public final String second;
    /** Set only by the verification form; null for the email-change form. */
    public final PlayServicesHelper.Callback callback;


    public VerificationCallback(ChangeEmailOrPhoneActivity changeEmailOrPhoneActivity, String account, String first, String second) {

        this.activity = changeEmailOrPhoneActivity;
        this.account = account;
        this.first = first;
        this.second = second;
        this.callback = null;
    }

    public VerificationCallback(final BaseActionBarActivity activity,
                                final PlayServicesHelper.Callback callback) {
        this.activity = activity;
        this.account = null;
        this.first = null;
        this.second = null;
        this.callback = callback;
    }


    @Override
    public void onError2(int status, String message, boolean showAlert) {
        if (callback != null) {
            // Status, message and the alert flag are not read; every error ends the same way as an
            // unsuccessful result.
            ToastUtil.showMessageToast(ToastUtil.INSTANCE, activity,
                    activity.getString(R.string.STR_MESSAGE_TOAST_VERIFICATION_FAILD));
            callback.onUnavailable();
            return;
        }

        BaseActionBarActivity.showProgress(this.activity, null);
        // An error toast appears only when the flag showAlert is true.
        if (showAlert) {
            ToastUtil.showErrorToast(ToastUtil.INSTANCE, this.activity, status, message);
        }
    }

    @Override
    public void onFailure(String body) {
        if (callback != null) {
            // Expects a JSON object with a boolean "success" member; a body of {"success":true}
            // goes straight to onSuccess with no toast.
            final var jsonObject = JsonParser.parseString(body).getAsJsonObject();
            final var success = jsonObject.get("success").getAsBoolean();
            if (success) {
                callback.onSuccess();
                return;
            }
            ToastUtil.showMessageToast(ToastUtil.INSTANCE, activity,
                    activity.getString(R.string.STR_MESSAGE_TOAST_VERIFICATION_FAILD));
            callback.onUnavailable();
            return;
        }

        ChangeEmailOrPhoneActivity activity = (ChangeEmailOrPhoneActivity) this.activity;
        BaseActionBarActivity.showProgress(activity, null);
        // Shows a one-button dialog asking the user to check the email given in account for a
        // code. Its OK button gets a ChangeContactClickListener carrying the account and both
        // hashes.
        ConfirmDialog.DialogBuilder dialogBuilder = new ConfirmDialog.DialogBuilder(activity, ConfirmDialog.DialogButtons.CONFIRM_ONE_BUTTON);
        String message = activity.getString(R.string.STR_PLEASE_CHECK_YOUR_EMAIL_TO_GET_THE_CODE_FOR_VALIDATION, new Object[]{account});
        dialogBuilder.message = message;
        ChangeContactClickListener changeContactClickListener = new ChangeContactClickListener(activity, this.account, this.first, this.second);
        dialogBuilder.buttonText = R.string.STR_BTN_OK;
        dialogBuilder.buttonClickListener = changeContactClickListener;
        DialogUtils.show(dialogBuilder);
    }
}
