/*
 * The main screen's entry to SmsVerifier: the same pending account-change check, with the
 * arguments in the order SessionHolder hands them out (new account, password, code).
 */
package unnamed;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;

public final class AccountVerifyRequest {
    private AccountVerifyRequest() {
    }

    public static void verify(SmsVerifier.SmsVerifyCallback callback, BaseActionBarActivity activity, String newAccount,
                              String password, String code) {
        SmsVerifier.verify(callback, activity, code, password, newAccount);
    }
}
