/*
 * Receives the result of PasswordHasher, and once a pair of hashes arrives, starts the email
 * change for account with the first hash. Both hashes are passed on to a VerificationCallback for
 * the next step.
 */
package unnamed;

import com.gardatix.dho.mbr.activity.ChangeEmailOrPhoneActivity;

public final class LoginCredentialsCallback implements PasswordHasher.Callback {
    public final ChangeEmailOrPhoneActivity activity;
    public final String account;


    public LoginCredentialsCallback(ChangeEmailOrPhoneActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onHashed(String str) {

        // Only a null check runs here, so a single hash starts no request.
        Intrinsics.checkNotNullParameter(str, "passwordHashed");
    }

    @Override
    public void onHashedPair(String first, String second) {
        ApiRequests apiRequests = ApiRequests.INSTANCE;
        VerificationCallback verificationCallback = new VerificationCallback(activity, account, first, second);
        apiRequests.getClass();
        ApiRequests.changeEmail(this.activity, this.account, first, verificationCallback);
    }




}
