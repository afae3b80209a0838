/*
 * Holds the arguments of a verification call so that retry() can repeat it with the same values.
 * The constructor takes oldEmail before email, the same order that AccountVerifyRequest.verify receives them.
 */
package unnamed;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;

public final class VerifyCodeRetry implements RetryCallback {
    public final BaseActionBarActivity activity;
    public final String oldEmail;
    public final String email;
    public final String code;

    public final SmsVerifier.SmsVerifyCallback listener;

    public VerifyCodeRetry(SmsVerifier.SmsVerifyCallback listener, BaseActionBarActivity activity, String oldEmail, String email, String code) {
        this.activity = activity;
        this.oldEmail = oldEmail;
        this.email = email;
        this.code = code;
        this.listener = listener;
    }

    @Override
    public final void retry() {
        AccountVerifyRequest.verify(listener, activity, oldEmail, email, code);
    }
}
