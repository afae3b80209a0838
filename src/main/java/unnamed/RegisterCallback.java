/*
 * Handles the register response for LoginActivity, and every outcome clears progress first.
 * onError2 unlocks the inputs (setLoadingState(1001)) and may show a toast. onFailure goes on either
 * to the verify-code screen or to another page, depending on the current page.
 */
package unnamed;

import android.content.Intent;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.LoginActivity;
import com.gardatix.dho.mbr.activity.VerifyCodeActivity;

public final class RegisterCallback implements ErrorCallback2 {

    public final LoginActivity val$activity;
    public final String val$phoneNumber;
    public final String val$passwordEncrypted;

    public RegisterCallback(LoginActivity loginActivity, String phoneNumber, String passwordEncrypted) {
        val$activity = loginActivity;
        val$phoneNumber = phoneNumber;
        val$passwordEncrypted = passwordEncrypted;
    }

    @Override
    public final void onError2(int code, String errorMessage, boolean showError) {
        LoginActivity this_ = this.val$activity;
        BaseActionBarActivity.showProgress(this_, null);
        int i2 = LoginActivity.DEFAULT_VALUE;
        this_.setLoadingState(1001);
        // Code 970 always shows the too-long mobile number toast, even when showError is false.
        // Other codes show a toast only when showError is true.
        if (970 == code) {
            ToastUtil.showMessageToast(ToastUtil.INSTANCE, this_, this_.getString(R.string.STR_MOBILE_NUMBER_IS_TOO_LONG));
        } else if (showError) {
            ToastUtil.showErrorToast(ToastUtil.INSTANCE, this_, code, errorMessage);
        }
    }

    @Override
    public final void onFailure(String response) {
        LoginActivity this_ = this.val$activity;
        BaseActionBarActivity.showProgress(this_, null);
        // On page 100301, this opens VerifyCodeActivity with type 1, the phone number, country
        // code and hashed password, using request code 2, and returns. Any other page switches to
        // page 100401 instead.
        if (this_.currentPage == 100301) {
            Intent intent = new Intent(this_, VerifyCodeActivity.class);
            intent.putExtra("bundle.extra.type_verify_code", 1);
            intent.putExtra("bundle.extra.phone_number", this.val$phoneNumber);
            intent.putExtra("bundle.extra.country_code", this_.countryCode);
            intent.putExtra("bundle.extra.password_encrypted", this.val$passwordEncrypted);
            this_.startActivityWithRequest(intent, 2);
            return;
        }
        this_.switchPage(100401);
    }
}
