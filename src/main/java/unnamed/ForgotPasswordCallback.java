/*
 * Result callback for ForgotPasswordActivity. Both handlers first call showProgress with null.
 * onError2 may then show an error toast, while onFailure shows a check-your-mobile or
 * check-your-email message and closes the screen with result -1.
 */
package unnamed;

import android.app.Activity;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.ForgotPasswordActivity;

public final class ForgotPasswordCallback implements ErrorCallback {
    public final ForgotPasswordActivity activity;
    /**
     * Chooses the message onFailure shows: the mobile text when true, the email text when false.
     */
    public final boolean isMobile;

    public ForgotPasswordCallback(ForgotPasswordActivity forgotPasswordActivity, boolean isMobile) {
        this.activity = forgotPasswordActivity;
        this.isMobile = isMobile;
    }

    @Override
    public final void onError2(int code, String message, boolean showToast) {
        ForgotPasswordActivity forgotPasswordActivity = this.activity;
        BaseActionBarActivity.showProgress(forgotPasswordActivity, null);
        // The toast appears only when the caller passes showToast; otherwise nothing more happens
        // here.
        if (showToast) {
            ToastUtil toastUtil = ToastUtil.INSTANCE;
            ToastUtil.showErrorToast(toastUtil, forgotPasswordActivity, code, message);
        }
    }

    @Override
    public final void onFailure(String response) {
        ForgotPasswordActivity forgotPasswordActivity = this.activity;
        BaseActionBarActivity.showProgress(forgotPasswordActivity, null);
        if (this.isMobile) {
            ToastUtil toastUtil = ToastUtil.INSTANCE;
            ToastUtil.showMessageToast(toastUtil, forgotPasswordActivity, forgotPasswordActivity.getResources().getString(R.string.STR_CHECK_MOBILE_GET_PASSWORD));
        } else {
            ToastUtil toastUtil2 = ToastUtil.INSTANCE;
            ToastUtil.showMessageToast(toastUtil2, forgotPasswordActivity, forgotPasswordActivity.getResources().getString(R.string.STR_TOAST_CHECK_EMAIL_GET_PASSWORD));
        }
        // RESULT_OK is set before onBackPressed so the calling screen receives
        // it when this one closes.
        forgotPasswordActivity.setResult(Activity.RESULT_OK);
        forgotPasswordActivity.onBackPressed();
    }
}
