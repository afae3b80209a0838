/*
 * Finishes an email or phone change whose verification got no answer (the
 * "pref.key.verifycode.change.account.notresponse" flag): it sends the stored code and password
 * again for the stored new account. A phone account is stored as "countryCode~phone", anything
 * else is an email. The answer goes to VerifyCodeCallback2: when the server accepts, the pending
 * data is dropped, the change is recorded as verified and onSuccess runs (the caller shows the
 * password-changed dialog); a refusal drops the pending data and calls onFallback; a network
 * failure calls onFallback and repeats the request (VerifyCodeRetry) once the network is back.
 */
package unnamed;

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
        // VerifyCodeCallback2 takes the password before the new account (VerifyCodeRetry hands
        // them back in AccountVerifyRequest's order).
        ErrorCallback2 result = new VerifyCodeCallback2(callback, activity, password, newAccount, code);
        int separator = newAccount.indexOf('~');
        if (separator >= 0) {
            ApiRequests.verifySmsCodeChangeAccount(activity, newAccount.substring(0, separator),
                    newAccount.substring(separator + 1), code, password, result);
        } else {
            ApiRequests.verifySmsCodeChangeEmail(activity, code, password, result);
        }
    }
}
