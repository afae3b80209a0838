/*
 * Sends the registration request once a password hash is ready. PasswordHasher calls onHashed,
 * which builds the register parameter map and posts it, with RegisterCallback handling the
 * response. onHashedPair does nothing here.
 */
package unnamed;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.activity.LoginActivity;

import java.util.HashMap;

public final class RegisterRequest implements PasswordHasher.Callback {
    public final LoginActivity activity;
    public final String email;
    public final int regType;
    public final String phoneNumber;

    public RegisterRequest(LoginActivity loginActivity, String email, int regType, String phoneNumber) {
        this.activity = loginActivity;
        this.email = email;
        this.regType = regType;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final void onHashedPair(String firstHash, String secondHash) {
    }

    @Override
    public final void onHashed(String passwordHashed) {
        Intrinsics.checkNotNullParameter(passwordHashed, "passwordHashed");
        ApiRequests apiRequests = ApiRequests.INSTANCE;
        String str = this.email;
        LoginActivity loginActivity = this.activity;
        // The hashed password and phone number go to the callback, which forwards them to the
        // verify-code screen.
        RegisterCallback registerCallback = new RegisterCallback(loginActivity, this.phoneNumber, passwordHashed);
        apiRequests.getClass();
        // The register captcha count is reset before the request is built.
        HealthyApplication.Companion.getInstance().resetRegisterCaptchaCount();
        HashMap<String, String> map = new HashMap<>();
        ApiRequestUtil.INSTANCE.getClass();
        // Only the email is part of the common-param values, and the same one-element array is
        // passed as the last argument of sendRequest.
        ApiRequestUtil.addCommonMapParams(map, "Rps7alfiPw3ifd0fkdffdM", new String[]{str});
        map.put("email", str);
        map.put("password", passwordHashed);
        // code_type is fixed at "0", and reg_type is regType as a decimal string; for example, 2
        // becomes "2".
        map.put("code_type", "0");
        map.put("reg_type", String.valueOf(this.regType));
        map.put("lang", LanguageUtils.getLanguage());
        ServerConfig.instance.getClass();
        // app_env is "1" outside the dev environment and "0" in it. The map is then wrapped under
        // "data".
        MapUtils.putAndWrapData(map, "app_env", !ServerConfig.isDevEnvironment() ? "1" : "0", map, "data");
        ApiRequests.sendRequest(registerCallback, loginActivity, DialogUtils.buildUrl(HealthyApplication.Companion.getInstance().getApiConfig().domain, "/Rps7alfiPw3ifd0fkdffdM"), "Rps7alfiPw3ifd0fkdffdM", "register", map, null, true, new String[]{str});
    }
}
