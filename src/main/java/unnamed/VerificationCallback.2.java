/*
 * Handles the result of a verification request made from an activity. The JSON body's "success"
 * flag decides whether the callback's onSuccess or onUnavailable runs. Any error shows a failure
 * toast and then calls onUnavailable.
 */
package unnamed;

import com.google.gson.JsonParser;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;

public final class VerificationCallback implements ErrorCallback2 {
    public final BaseActionBarActivity activity;
    public final PlayServicesHelper.Callback callback;

    public VerificationCallback(final BaseActionBarActivity activity,
                                final PlayServicesHelper.Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onFailure(final String rawResult) {
        // Expects a JSON object with a boolean "success" member; a body of {"success":true} goes
        // straight to onSuccess with no toast.
        final var jsonObject = JsonParser.parseString(rawResult).getAsJsonObject();
        final var success = jsonObject.get("success").getAsBoolean();
        if (success) {
            callback.onSuccess();
            return;
        }
        ToastHelper.showMessageToast(ToastHelper.INSTANCE, activity,
                activity.getString(R.string.STR_MESSAGE_TOAST_VERIFICATION_FAILD));
        callback.onUnavailable();
    }

    @Override
    public void onError2(int status, String message, boolean isShowAlert) {
        // Status, message and the alert flag are not read; every error ends the same way as an
        // unsuccessful result.
        ToastHelper.showMessageToast(ToastHelper.INSTANCE, activity,
                activity.getString(R.string.STR_MESSAGE_TOAST_VERIFICATION_FAILD));
        callback.onUnavailable();
    }
}
