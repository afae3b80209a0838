/*
 * Finishes an email or phone change whose verification got no answer (the
 * "pref.key.verifycode.change.account.notresponse" flag): it sends the stored code and password
 * again for the stored new account. A phone account is stored as "countryCode~phone", anything
 * else is an email. When the server accepts, the pending data is dropped, the change is recorded as
 * verified and onSuccess runs (the caller shows the password-changed dialog); a refusal drops the
 * pending data and calls onFallback, and so does a network failure, which keeps it for a retry.
 */
package unnamed;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;

public final class SmsVerifier {

    public interface SmsVerifyCallback {
        void onSuccess();

        void onFallback();
    }

    private SmsVerifier() {
    }

    /** code, password (as stored, encrypted) and the new account of the pending change. */
    public static void verify(final SmsVerifyCallback callback, BaseActionBarActivity activity, String code,
                              String password, String newAccount) {
        ErrorCallback2 result = new ErrorCallback2() {
            @Override
            public void onFailure(String response) {
                HealthyApplication.clearTempSecurityData();
                SharedPrefs.putBoolean("pref.key.verifycode.change.account.notresponse", false);
                SharedPrefs.putBoolean("pref.key.verifycode.chang.account.success.butnotlogout", true);
                callback.onSuccess();
            }

            @Override
            public void onError2(int code, String message, boolean showError) {
                boolean networkError = code == 17042018 || code == 18042018 || code == 19042018 || code == 20042018;
                if (!networkError) {
                    HealthyApplication.clearTempSecurityData();
                    SharedPrefs.putBoolean("pref.key.verifycode.change.account.notresponse", false);
                }
                callback.onFallback();
            }
        };
        int separator = newAccount.indexOf('~');
        if (separator >= 0) {
            ApiRequests.verifySmsCodeChangeAccount(activity, newAccount.substring(0, separator),
                    newAccount.substring(separator + 1), code, password, result);
        } else {
            ApiRequests.verifySmsCodeChangeEmail(activity, code, password, result);
        }
    }
}
