/*
 * Continues a login once a password has been hashed. It resolves the health access token and sends
 * the initChatContact request for the held account. A LoginResultCallback built from the stored
 * dialog, account, listener, activity and progress flag handles the result. Only the single-hash
 * callback does this.
 */
package unnamed;

import android.app.Activity;

public final class HealthTokenLoginCallback implements PasswordHasher.Callback {
    public final Activity activity;
    public final HealthRecord2 account;
    public final AuthorizeDialog callback;
    public final int requestCode;
    public final boolean showProgress;
    public final DoctorClinicHelper.AuthorizeListener resultCallback;

    public HealthTokenLoginCallback(Activity activity, HealthRecord2 account, AuthorizeDialog callback, int requestCode, boolean showProgress, DoctorClinicHelper.AuthorizeListener resultCallback) {
        this.activity = activity;
        this.account = account;
        this.callback = callback;
        this.requestCode = requestCode;
        this.showProgress = showProgress;
        this.resultCallback = resultCallback;
    }

    @Override
    public final void onHashed(String passwordHashed) {
        Intrinsics.checkNotNullParameter(passwordHashed, "passwordHashed");
        String healthAccessToken;
        String tokenMainId = SessionHolder.healthToken;
        // The token is looked up in order: the in-memory session token, then the stored
        // health_token preference decrypted with AesCrypto, then an empty string. A read or
        // decrypt failure also yields an empty string rather than aborting the request.
        if (tokenMainId == null || StringUtils.isBlank(tokenMainId)) {
            try {
                tokenMainId = SharedPrefs.getString("health_token", null);
                if (tokenMainId != null && !StringUtils.isBlank(tokenMainId)) {
                    healthAccessToken = AesCrypto.decrypt(tokenMainId);
                } else {
                    healthAccessToken = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                healthAccessToken = "";
            }
        } else {
            healthAccessToken = SessionHolder.healthToken;
            Intrinsics.checkNotNull(healthAccessToken);
        }
        LoginResultCallback listener = new LoginResultCallback(this.callback, this.account, this.resultCallback, this.activity, this.showProgress);
        ApiRequests.initChatContact(
                this.activity,
                healthAccessToken,
                this.account.code,
                -1,
                this.requestCode,
                -1,
                passwordHashed,
                1,
                listener
        );
    }

    /**
     * Left empty, so a hasher that reports a pair of hashes triggers no request.
     */
    @Override
    public final void onHashedPair(String mainPassword, String safetyPassword) {
    }
}
