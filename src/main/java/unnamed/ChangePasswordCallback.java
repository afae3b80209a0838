/*
 * Sends a password change once both hashes are ready. onHashedPair locks the screen's submit,
 * cancel and back buttons, picks a session token, signs the token and the two hashes, and posts
 * them to the server with act_method and the language. ChangePasswordResponseListener receives the
 * outcome and is the code that unlocks the buttons again.
 */
package unnamed;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.activity.ChangePasswordActivity;

import java.util.HashMap;

public final class ChangePasswordCallback implements PasswordHasher.Callback {
    
    public final ChangePasswordActivity activity;
    /**
     * Passed on unchanged as the act_method request field.
     */
    public final String actMethod;

    public ChangePasswordCallback(ChangePasswordActivity activity, String actMethod) {
        this.activity = activity;
        this.actMethod = actMethod;
    }

    @Override
    public void onHashed(String passwordHash) {
        Intrinsics.checkNotNullParameter((Object)passwordHash, (String)"passwordHashed");
    }

    @Override
    public void onHashedPair(String oldPasswordHash, String newPasswordHash) {
        ChangePasswordActivity changePasswordActivity = this.activity;
        // Disabled before the request goes out so the form can't be submitted twice. They stay off
        // until the listener's onError turns them back on; its other path logs out instead.
        ((ChangePasswordBinding) changePasswordActivity.getBinding()).btnOk.setEnabled(false);
        ((ChangePasswordBinding) changePasswordActivity.getBinding()).btnNoActive.setEnabled(false);
        ((ChangePasswordBinding) changePasswordActivity.getBinding()).btnActive.setEnabled(false);
        ChangePasswordResponseListener listener = new ChangePasswordResponseListener(changePasswordActivity);
        // Prefer the cached token, else fall back to the stored one
        String cachedToken = AppCache.healthToken;
        String token;
        if (cachedToken != null && !StringUtils.isEmpty(cachedToken)) {
            token = AppCache.healthToken;
        } else {
            try {
                // The stored copy goes through TokenCrypto.decrypt before use; a missing or empty
                // entry leaves the token empty.
                String storedToken = Prefs.getString("health_token", null);
                if (storedToken != null && !StringUtils.isEmpty(storedToken)) {
                    token = TokenCrypto.decrypt(storedToken);
                } else {
                    token = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                token = "";
            }
        }
        HashMap map = new HashMap<>();
        // The signature covers token, old hash and new hash in this order. The same three values,
        // in the same order, also go to sendRequest as its last argument.
        String[] signParams = {token, oldPasswordHash, newPasswordHash};
        RequestSigner.addSignature(map, "PIfOZ43dJgaaXxuduLKsM6PIfr3IGE", signParams);
        // These fields are added after the signature has been computed.
        map.put("token", token);
        map.put("old_password", oldPasswordHash);
        map.put("new_password", newPasswordHash);
        map.put("act_method", this.actMethod);
        RequestParams.putAndWrap(map, "lang", LanguageUtils.getLanguage(), map, "data");
        // The URL is the configured base URL plus the same path string that is passed as the third
        // argument.
        ApiRequests.sendRequest(listener, changePasswordActivity,
                StringHelper.concat(HealthyApplication.holder.getInstance().getServerConfig().baseUrl, "/PIfOZ43dJgaaXxuduLKsM6PIfr3IGE"),
                "PIfOZ43dJgaaXxuduLKsM6PIfr3IGE", "changePassword", map, null, false,
                new String[]{token, oldPasswordHash, newPasswordHash});
    }
}
