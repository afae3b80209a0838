/*
 * After the password is hashed, onHashedPair builds and sends the change-phone request for the
 * activity's new number. It joins the country code and phone into a mobile value, finds a session
 * token, then signs and fills a parameter map. The map is wrapped as a JSON payload under "data"
 * and posted with a ChangePhoneResultCallback, which later receives the outcome. onHashed, which
 * gets a single hash, only checks its argument.
 */
package unnamed;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.activity.ChangeEmailOrPhoneActivity;

import java.util.HashMap;

/**
 * Sends the change-phone request once the password has been hashed.
 */
public final class ChangePhoneCallback implements PasswordHasher.Callback {
    public final ChangeEmailOrPhoneActivity activity;
    public final String phone;

    public ChangePhoneCallback(ChangeEmailOrPhoneActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public final void onHashed(String passwordHashed) {
        Intrinsics.checkNotNullParameter(passwordHashed, "passwordHashed");
    }

    @Override
    public final void onHashedPair(final String passwordHashed1, final String passwordHashed2) {
        ChangeEmailOrPhoneActivity activity = this.activity;
        String phone = this.phone;
        // Built from the activity's country code, a "~" separator and the raw phone; the result
        // callback gets the raw phone, not this value.
        final String mobile = DialogUtils.concatWithSeparator(activity.countryCode, "~", phone);
        ChangePhoneResultCallback result = new ChangePhoneResultCallback(activity, phone, passwordHashed1, passwordHashed2);
        // Prefer the cached token, otherwise read it back from preferences.
        String token;
        String cachedToken = AppCache.token;
        // A null or blank cached token falls through to preferences. A missing, blank or
        // unreadable stored value gives an empty token, and the request is still sent.
        if (cachedToken != null && !StringUtils.isBlank(cachedToken)) {
            token = AppCache.token;
        } else {
            try {
                String storedToken = PreferenceStore.getString("health_token", null);
                if (storedToken != null && !StringUtils.isBlank(storedToken)) {
                    token = TokenCodec.decode(storedToken);
                } else {
                    token = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                token = "";
            }
        }
        HashMap map = new HashMap<>();
        // Signed with the token and mobile before the other fields are added; the same constant
        // string is also the URL path and an argument of sendRequest.
        RequestSigner.sign(map, "f1ajiadfljqHSjldJAqSSJK23Kjkd1", new String[]{token, mobile});
        map.put("token", token);
        map.put("phone", mobile);
        map.put("code_type", "1");
        map.put("password", passwordHashed1);
        // "0" for the primary environment, "1" otherwise.
        map.put("app_env", EnvConfig.isPrimaryEnv() ? "0" : "1");
        map.put("lang", LanguageUtils.currentLanguage());
        JsonPayload payload = new JsonPayload(map);
        // The same map is reused: once the payload has been built, the map is cleared and then
        // carries only the serialized payload under "data".
        map.clear();
        map.put("data", payload.toString());
        // The token and mobile array is passed again and matches the values used for signing.
        ApiRequests.sendRequest(result, activity,
                DialogUtils.concat(HealthyApplication.Companion.getInstance().getHostConfig().baseUrl, "/f1ajiadfljqHSjldJAqSSJK23Kjkd1"),
                "f1ajiadfljqHSjldJAqSSJK23Kjkd1", "changePhone", map, null, true, new String[]{token, mobile});
    }
}
