/*
 * Handles the two outcomes of the change-phone request, and both first call showProgress with
 * null. onError2 shows a dedicated toast for error code 970, and otherwise shows a generic error
 * toast only when its flag is set. onFailure opens the verification-code step with the phone, both
 * hashes and mode 2.
 */
package unnamed;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.ChangeEmailOrPhoneActivity;

/**
 * Result callback of the change-phone request; a successful request moves on to the verification
 * code page.
 */
public final class ChangePhoneResultCallback implements ErrorCallback2 {
    public final ChangeEmailOrPhoneActivity activity;
    public final String phone;
    public final String hashedPassword;
    public final String hashedSecret;

    public ChangePhoneResultCallback(ChangeEmailOrPhoneActivity activity, String phone, String hashedPassword, String hashedSecret) {
        this.activity = activity;
        this.phone = phone;
        this.hashedPassword = hashedPassword;
        this.hashedSecret = hashedSecret;
    }

    @Override
    public final void onError2(int errorCode, String code, boolean param) {
        BaseActionBarActivity.showProgress(this.activity, null);
        if (970 == errorCode) {
            ToastUtil.showToastRes(ToastUtil.INSTANCE, this.activity, R.string.STR_MOBILE_NUMBER_IS_TOO_LONG);
            return;
        }
        // When param is false, the error ends with no message.
        if (param) {
            ToastUtil.showErrorToast(ToastUtil.INSTANCE, this.activity, errorCode, code);
        }
    }

    @Override
    public final void onFailure(String error) {
        BaseActionBarActivity.showProgress(this.activity, null);
        // Passes the raw phone without the country code; this callback always uses mode 2.
        ChangeEmailOrPhoneActivity.startVerifyCode(this.activity, this.phone, this.hashedPassword, this.hashedSecret, 2);
    }
}
