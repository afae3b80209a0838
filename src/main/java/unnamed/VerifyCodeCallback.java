/*
 * Connects the SMS verification screen to the verification request. A retry sends the typed code
 * to verifySmsCode. Both outcome callbacks first call showProgress with null and re-enable the
 * resend button before handling the result. onError2 may show a toast and close the screen, while
 * onFailure resets the form so a new code can be entered.
 */
package unnamed;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.VerifyCodeActivity;
import com.gardatix.dho.mbr.utility.SystemUtils;

public final class VerifyCodeCallback implements PreRequestCallback, ErrorCallback2 {

    public final VerifyCodeActivity activity;

    public VerifyCodeCallback(VerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreRequest() {
        activity.verifySmsCode(activity.getPinEditText().getText().toString());
    }

    @Override
    public void onError2(int code, String message, boolean showMessage) {
        final var activity = this.activity;
        BaseActionBarActivity.showProgress(activity, null);
        ((VerifyCodeBinding) activity.getBinding()).resendIcon.setEnabled(true);
        // The four listed codes skip both the toast and the finish step.
        switch (code) {
            case 17042018:
            case 18042018:
            case 19042018:
            case 20042018:
                break;
            default:
                if (showMessage) {
                    ToastUtil.showErrorToast(ToastUtil.INSTANCE, activity, code, message);
                }
                // Code 973 ends the screen with RESULT_OK, whether or not a toast was shown for
                // it.
                if (973 == code) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
        }
    }

    @Override
    public void onFailure(String message) {
        final var activity = this.activity;
        BaseActionBarActivity.showProgress(activity, null);
        ((VerifyCodeBinding) activity.getBinding()).resendIcon.setEnabled(true);
        activity.getPinEditText().setText("");
        ((VerifyCodeBinding) activity.getBinding()).statusText.setText(activity.getString(R.string.STR_VERIFICATION_CODE_IS_VALID_FOR_10_MINUTES, "10"));
        ((VerifyCodeBinding) activity.getBinding()).statusText.setTextColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.gray_9));
        SystemUtils.showKeyboard(activity, activity.getPinEditText());
        // Each failure counts as one more resend before updateResendButton refreshes the button.
        activity.countResendCode += 1;
        activity.updateResendButton();
    }
}
