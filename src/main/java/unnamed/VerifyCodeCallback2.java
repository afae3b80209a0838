/*
 * Handles the result of a verification-code request. Success clears temporary security data,
 * records a preference flag and notifies the listener. Four specific error codes offer a retry
 * through VerifyCodeRetry, and any other error clears the temporary data. Every error path
 * dismisses the listener's progress indicator (onFallback).
 */
package unnamed;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;

public final class VerifyCodeCallback2 implements ErrorCallback2 {
    public final String code;
    public final String email;
    public final SmsVerifier.SmsVerifyCallback listener;
    public final BaseActionBarActivity activity;
    public final String oldEmail;

    public VerifyCodeCallback2(SmsVerifier.SmsVerifyCallback listener, BaseActionBarActivity activity, String email, String oldEmail, String code) {
        this.listener = listener;
        this.email = email;
        this.activity = activity;
        this.oldEmail = oldEmail;
        this.code = code;
    }

    @Override
    public final void onError2(int statusCode, String response, boolean isNetworkError) {
        switch (statusCode) {
            // these status codes let the user retry the verification
            case 17042018:
            case 18042018:
            case 19042018:
            case 20042018:
                listener.onFallback();
                // The retry takes oldEmail before email, which is the reverse of this class's
                // constructor order, so the arguments here follow VerifyCodeRetry's order.
                SessionManager.checkNetworkAndRetry(this.activity, new VerifyCodeRetry(listener, this.activity, this.oldEmail, this.email, this.code));
                return;
            default:
                HealthyApplication.holder.getInstance();
                // On the default path, the temporary security data is cleared before progress is
                // dismissed, so a retry is no longer possible.
                HealthyApplication.clearTempSecurityData();
                listener.onFallback();
                return;
        }
    }

    @Override
    public final void onSuccess(String str) {
        HealthyApplication.holder.getInstance();
        HealthyApplication.clearTempSecurityData();
        HealthyApplication.holder.getInstance();
        // The flag is set to true before the listener is told, so the listener can already read it
        // when it reacts.
        SharedPrefs.putBoolean("pref.key.verifycode.chang.account.success.butnotlogout", true);
        listener.onSuccess();
    }
}
