/*
 * Signs a member in and loads the app settings that follow a login. The two entry points,
 * loginAndRemember and loginWithAccount, store the account and clear the cached owner ids. They
 * then reach doLogin, loginAndRemember only after PasswordHasher has hashed the uppercased account
 * and password. A successful login response goes to handleLoginResponse, either directly or, when
 * doLogin's withDialog is true, through SessionManager.clearSessionAndLogout and LoginCompletion.
 * That method persists the encrypted credentials, token, ids and account flags. fetchAppSettings
 * fetches the selection lists with the held token, caches them, pushes an updateSetting request
 * and finally loads the member profile through MemberProfileCallback. Failures at each stage hide
 * the progress dialog and report through the shared listener.
 */
package com.gardatix.dho.mbr;

import android.app.Activity;
import android.app.Dialog;

import android.widget.Toast;
import com.gardatix.dho.mbr.model.CountryObject;
import com.gardatix.dho.mbr.model.GeneralObject;
import com.gardatix.dho.mbr.model.MemberObject;
import com.gardatix.dho.mbr.model.SettingObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import unnamed.ActivityDialogListener;
import unnamed.AesCrypto;
import unnamed.ApiConfig;
import unnamed.ApiRequests;
import unnamed.AuthManager;
import unnamed.DebugLog;
import unnamed.DialogUtils;
import unnamed.DoctorClinicHelper;
import unnamed.DoctorJsonParser;
import unnamed.ErrorCallback2;
import unnamed.Intrinsics;
import unnamed.JsonArray;
import unnamed.JsonException;
import unnamed.JsonObject2;
import unnamed.LoadingDialog;
import unnamed.PasswordHasher;
import unnamed.RequestSigner;
import unnamed.SelectionPrefs;
import unnamed.SessionHolder;
import unnamed.SessionManager;
import unnamed.SharedPrefs;
import unnamed.StringUtils;
import unnamed.ToastUtil;

public final class LoginController {
    public final Activity activity;
    /**
     * Created lazily by showProgress and set back to null whenever it is dismissed, so a null
     * value means no dialog is on screen.
     */
    public LoadingDialog progressDialog;
    /**
     * Optional receiver for failures; every caller null-checks it except MemberProfileCallback's
     * MainActivity branch, which requires it to be set.
     */
    public LoginListener listener;
    /**
     * Set by loginAndRemember and passed by the hash callback as doLogin's withDialog argument, so
     * remembering the account routes the login through clearSessionAndLogout.
     */
    public boolean rememberAccount;
    /**
     * Must be set before the hash callback fires, because onHashed asserts it is non-null and logs
     * in with it in its original case.
     */
    public String account;
    /**
     * Bridges the asynchronous hashing started in loginAndRemember back into doLogin; only the
     * single-hash result is used.
     */
    public final PasswordHasher.Callback passwordCallback;

    /**
     * Receives an error code, a message and a flag; the flag is true only when
     * MemberProfileCallback signals a finished login from MainActivity.
     */
    public interface LoginListener {
        void onError(int code, String message, boolean loginFinished);
    }

    public LoginController(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        // onHashed continues the login on the controller's own activity and reads account and
        // rememberAccount at the moment hashing completes, not when it was started.
        this.passwordCallback = new PasswordHasher.Callback() {
            @Override
            public void onHashed(String passwordHashed) {
                Intrinsics.checkNotNullParameter(passwordHashed, "passwordHashed");
                LoginController loginController = LoginController.this;
                Activity activity = loginController.activity;
                String account = loginController.account;
                Intrinsics.checkNotNull(account);
                loginController.doLogin(activity, account, passwordHashed, loginController.rememberAccount);
            }

            @Override
            public void onHashedPair(String encryptedEmail, String encryptedHashedPassword) {
            }
        };
    }

    /**
     * A non-null message shows the dialog or updates it, and null dismisses it; any exception
     * thrown by the dialog calls is printed and ignored.
     */
    public final void showProgress(String message) {
        try {
            if (message != null) {
                Dialog dialog = this.progressDialog;
                // If a dialog is already showing, only its text changes, so repeated calls never
                // stack dialogs.
                if (dialog != null && dialog.isShowing()) {
                    LoadingDialog loadingDialog = this.progressDialog;
                    Intrinsics.checkNotNull(loadingDialog);
                    loadingDialog.setMessage(message);
                    return;
                }
                if (this.progressDialog == null) {
                    this.progressDialog = new LoadingDialog(this.activity);
                }
                // The dialog is made non-cancelable so the user cannot dismiss it while a request
                // is still pending; only a later showProgress(null) removes it.
                Dialog dialog2 = this.progressDialog;
                Intrinsics.checkNotNull(dialog2);
                dialog2.setCancelable(false);
                Dialog dialog3 = this.progressDialog;
                Intrinsics.checkNotNull(dialog3);
                dialog3.setCanceledOnTouchOutside(false);
                LoadingDialog loadingDialog4 = this.progressDialog;
                Intrinsics.checkNotNull(loadingDialog4);
                loadingDialog4.setMessage(message);
                LoadingDialog loadingDialog5 = this.progressDialog;
                Intrinsics.checkNotNull(loadingDialog5);
                loadingDialog5.show();
                return;
            }
            Dialog dialog4 = this.progressDialog;
            if (dialog4 != null && dialog4.isShowing()) {
                Dialog dialog5 = this.progressDialog;
                Intrinsics.checkNotNull(dialog5);
                dialog5.dismiss();
                // Clearing the field after dismissal means the next non-null call builds a fresh
                // LoadingDialog for the current activity.
                this.progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests getAppSetting, and on a parsed response caches twelve selection lists, sends
     * updateSetting and starts the member profile fetch.
     */
    public final void fetchAppSettings(Activity activity) {
        String token;

        Intrinsics.checkNotNullParameter(activity, "activity");
        // The in-memory token is preferred; otherwise the AES-encrypted copy saved by
        // handleLoginResponse is decrypted, and a missing value or decrypt failure falls back to
        // an empty token.
        if (SessionHolder.token != null && !unnamed.StringUtils.isEmpty(SessionHolder.token)) {

            token = SessionHolder.token;
            Intrinsics.checkNotNull(token);
        } else {
            try {
                String tokenAes = SharedPrefs.getString("health_token", null);
                if (tokenAes == null || unnamed.StringUtils.isEmpty(tokenAes)) {
                    token = "";
                } else {
                    token = AesCrypto.decrypt(tokenAes);
                }
            }catch (Exception e){
                e.printStackTrace();
                token = "";
            }
        }
        // Held in a separate variable so the anonymous callback can capture it for the follow-up
        // updateSetting request.
        String requestToken = token;
        ErrorCallback2 callback = new ErrorCallback2() {
            @Override
            public void onError2(int code, String message, boolean showToast) {
                showProgress(null);
                if (listener != null) {
                    listener.onError(code, message, false);
                }
            }

            @Override
            public void onFailure(String response) {
                ArrayList doctor_status = new ArrayList();
                ArrayList consulation_status = new ArrayList();
                ArrayList Zones = new ArrayList();
                ArrayList Languages = new ArrayList();
                ArrayList Divisions = new ArrayList();
                ArrayList Countries = new ArrayList();
                ArrayList Education = new ArrayList();
                ArrayList Occupation = new ArrayList();
                ArrayList Annual_income = new ArrayList();
                ArrayList personal_history = new ArrayList();
                ArrayList family_history = new ArrayList();
                ArrayList medications = new ArrayList();
                // All arrays are parsed before anything is stored, so an exception part-way
                // through leaves every previously cached list unchanged.
                try {
                    JsonObject2 jsonData = new JsonObject2(response);
                    JsonArray doctor_arr = jsonData.getJsonArray("doctor_status");
                    int doctor_status_size = doctor_arr.values.size();
                    for (int i = 0; i < doctor_status_size; i++) {
                        JsonObject2 j = doctor_arr.getJsonObject(i);
                        doctor_status.add(new SettingObject(j));
                    }
                    JsonArray consulation_arr = jsonData.getJsonArray("consultation_status");
                    int consulation_status_size = consulation_arr.values.size();
                    for (int i = 0; i < consulation_status_size; i++) {
                        JsonObject2 j = consulation_arr.getJsonObject(i);
                        consulation_status.add(new SettingObject(j));
                    }
                    JsonArray division_arr = jsonData.getJsonArray("division");
                    int division_status_size = division_arr.values.size();
                    for (int i = 0; i < division_status_size; i++) {
                        JsonObject2 j = division_arr.getJsonObject(i);
                        Divisions.add(new SettingObject(j));
                    }
                    JsonArray language_arr = jsonData.getJsonArray("language");
                    int language_status_size = language_arr.values.size();
                    for (int i = 0; i < language_status_size; i++) {
                        JsonObject2 j = language_arr.getJsonObject(i);
                        Languages.add(new SettingObject(j));
                    }
                    // Each country entry is read twice, as a SettingObject for the Zones list and
                    // as a CountryObject for the Countries list, so both lists keep the same
                    // length and order.
                    JsonArray country_arr = jsonData.getJsonArray("country");
                    int country_status_size = country_arr.values.size();
                    for (int i = 0; i < country_status_size; i++) {
                        JsonObject2 j = country_arr.getJsonObject(i);
                        Zones.add(new SettingObject(j));
                        Countries.add(new CountryObject(j));
                    }
                    JsonArray education_arr = jsonData.getJsonArray("education");
                    int education_size = education_arr.values.size();
                    for (int i = 0; i < education_size; i++) {
                        JsonObject2 j = education_arr.getJsonObject(i);
                        Education.add(new SettingObject(j));
                    }
                    JsonArray occupation_arr = jsonData.getJsonArray("occupation");
                    int occupation_size = occupation_arr.values.size();
                    for (int i = 0; i < occupation_size; i++) {
                        JsonObject2 j = occupation_arr.getJsonObject(i);
                        Occupation.add(new SettingObject(j));
                    }
                    JsonArray annual_arr = jsonData.getJsonArray("annual_income");
                    int annual_size = annual_arr.values.size();
                    for (int i = 0; i < annual_size; i++) {
                        JsonObject2 j = annual_arr.getJsonObject(i);
                        Annual_income.add(new SettingObject(j));
                    }
                    // The three history arrays use GeneralObject, while the other lists use
                    // SettingObject.
                    JsonArray personal_arr = jsonData.getJsonArray("personal_history");
                    int personal_history_size = personal_arr.values.size();
                    for (int i = 0; i < personal_history_size; i++) {
                        JsonObject2 j = personal_arr.getJsonObject(i);
                        personal_history.add(new GeneralObject(j));
                    }
                    JsonArray family_arr = jsonData.getJsonArray("family_history");
                    int family_history_size = family_arr.values.size();
                    for (int i = 0; i < family_history_size; i++) {
                        JsonObject2 j = family_arr.getJsonObject(i);
                        family_history.add(new GeneralObject(j));
                    }
                    JsonArray medication_arr = jsonData.getJsonArray("medications_health_supplement");
                    int medications_size = medication_arr.values.size();
                    for (int i = 0; i < medications_size; i++) {
                        JsonObject2 j = medication_arr.getJsonObject(i);
                        medications.add(new GeneralObject(j));
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                    ex.printStackTrace();
                    showProgress(null);
                    showProgress(null);
                    ToastUtil.showMessageToast(ToastUtil.INSTANCE, activity, activity.getString(R.string.STR_TOAST_LOGIN_FAILED));
                    LoginListener listener =  LoginController.this.listener;
                    if (listener != null) {
                        listener.onError(31052018, "GetAppSetting_ParseJson_Error", false);
                    }
                    return;
                }
                // Each list is saved under its own prefs key; readers elsewhere must use the same
                // key strings.
                SelectionPrefs.saveListToPrefs("_doctor_status", doctor_status);
                SelectionPrefs.saveListToPrefs("_type_consulation_status", consulation_status);
                SelectionPrefs.saveListToPrefs("_Zones", Zones);
                SelectionPrefs.saveListToPrefs("_Languages", Languages);
                SelectionPrefs.saveListToPrefs("_Divisions", Divisions);
                SelectionPrefs.saveListToPrefs("_Countries", Countries);

                SelectionPrefs.saveListToPrefs("_Education", Education);
                SelectionPrefs.saveListToPrefs("_Occupation", Occupation);
                SelectionPrefs.saveListToPrefs("_Annual_income", Annual_income);
                SelectionPrefs.saveListToPrefs("_personal_history", personal_history);
                SelectionPrefs.saveListToPrefs("_family_history", family_history);
                SelectionPrefs.saveListToPrefs("_medications", medications);
                // Builds the updateSetting request: signValues and requestValues hold the same
                // token and "0" in the same order as the token and setting entries added to the
                // map.
                HashMap<String, String> settingMap = new HashMap<>();
                String[] requestValues = new String[2];
                String[] signValues = new String[2];
                signValues[0] = requestToken;
                signValues[1] = "0";
                requestValues[0] = requestToken;
                requestValues[1] = "0";
                RequestSigner.sign(settingMap, "K2CkmGOeUO6REALTPsmpxRhd2haiT3", signValues);
                settingMap.put("token", requestToken);
                settingMap.put("setting", "0");
                DebugLog.print("data", settingMap);
                String settingUrl = DialogUtils.concat(HealthyApplication.Companion.getInstance().getServerConfig().baseUrl, "/K2CkmGOeUO6REALTPsmpxRhd2haiT3");
                // No callback is passed, so the outcome of updateSetting is not handled here and
                // the profile fetch below starts without waiting for it.
                ApiRequests.sendRequest(null, activity, settingUrl, "K2CkmGOeUO6REALTPsmpxRhd2haiT3", "updateSetting", settingMap, null, false, requestValues);
                // restoreSecurityData is false here, so MemberProfileCallback will not call
                // saveSecurityData again after the profile loads.
                DoctorClinicHelper.fetchMemberProfile(LoginController.this.activity, new MemberProfileCallback(LoginController.this, false), true, false);
            }
        };
        // The getAppSetting request is signed over the token alone, and the same single value is
        // passed as the request values.
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        String[] signValues = {token};
        RequestSigner.sign(map, "GlqidlaDksalruvuwe", signValues);
        DebugLog.print("data", map);
        ApiRequests.sendRequest(callback, activity, DialogUtils.concat(HealthyApplication.Companion.getInstance().getServerConfig().baseUrl, "/GlqidlaDksalruvuwe"), "GlqidlaDksalruvuwe",
                "getAppSetting", map, null, false, new String[]{token});
    }

    /**
     * Sends the login request and marks the application as logging in until an error arrives or
     * the response has been handled.
     */
    public final void doLogin(Activity activity, String account, String hashedPassword, boolean withDialog) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(account, "account");
        Intrinsics.checkNotNullParameter(hashedPassword, "hashedPassword");
        HealthyApplication.Companion.getInstance().setLoggingIn(true);
        if (withDialog) {
            // Only a non-null message matters to showProgress, so this shows the dialog without
            // changing its text.
            showProgress("");
        }
        ApiRequests.login(activity, account, hashedPassword, false,true,new ErrorCallback2() {
            @Override
            public void onError2(int err, String msg, boolean showToast) {
                showProgress(null);
                if (showToast) {
                    ToastUtil.showErrorToast(ToastUtil.INSTANCE, activity, err, msg);
                }
                if (listener != null) {
                    listener.onError(err, msg, false);
                }
                HealthyApplication.Companion.getInstance().setLoggingIn(false);
            }

            @Override
            public void onFailure(String response) {
                LoginController loginController = LoginController.this;
                // With the dialog path, the existing session is cleared first; LoginCompletion
                // then calls handleLoginResponse and clears the logging-in flag, so neither
                // happens here.
                if (withDialog) {
                    loginController.account = account;
                    SessionManager.clearSessionAndLogout(activity, 7, loginController.progressDialog, new LoginCompletion(loginController, account, hashedPassword, response));
                    return;
                }
                // Without the dialog path the response is handled immediately and the logging-in
                // flag is cleared right after.
                LoginController.handleLoginResponse(loginController, account, hashedPassword, response);
                HealthyApplication.Companion.getInstance().setLoggingIn(false);
            }
        });
    }

    /**
     * Logs in with an already hashed password; doLogin is always given false, so withDialog here
     * only decides whether the progress dialog appears.
     */
    public final void loginWithAccount(String account, String hashedPassword, boolean withDialog) {
        Intrinsics.checkNotNullParameter(account, "account");
        Intrinsics.checkNotNullParameter(hashedPassword, "hashedPassword");
        if (withDialog) {
            showProgress("");
        }
        // Owner ids are cleared in memory and in prefs before the request, so no id from a
        // previous account remains if the login fails.
        HealthyApplication.Companion.getInstance().setOwnerDhoId(null);
        SharedPrefs.putString("key.id", null);
        HealthyApplication.Companion.getInstance().setOwnerFreeppId(null);
        SharedPrefs.putString("pref.key.owner.freepp.id", null);
        this.account = account;
        doLogin(this.activity, account, hashedPassword, false);
    }

    /**
     * Hashes the credentials before logging in; the progress dialog is shown first, and the login
     * continues asynchronously in passwordCallback.onHashed.
     */
    public final void loginAndRemember(String account, String password, boolean remember) {
        Intrinsics.checkNotNullParameter(account, "account");
        showProgress("");
        this.rememberAccount = remember;
        HealthyApplication.Companion.getInstance().setOwnerDhoId(null);
        SharedPrefs.putString("key.id", null);
        HealthyApplication.Companion.getInstance().setOwnerFreeppId(null);
        SharedPrefs.putString("pref.key.owner.freepp.id", null);
        this.account = account;
        PasswordHasher pwdHasher = new PasswordHasher();
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "getDefault(...)");
        // Only the hashing input is uppercased; this.account keeps the typed case and is what
        // doLogin and handleLoginResponse later store.
        String upperCase = account.toUpperCase(locale);
        Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(locale)");
        pwdHasher.hashCredentials(upperCase, password, this.passwordCallback);
    }

    /**
     * Turns a successful login response into persisted session state, then hands control to the
     * force-update check.
     */
    public static final void handleLoginResponse(LoginController loginController, String account, String hashedPassword, String response) {
        // Clears the temporary signup and account-change values before the response is parsed, so
        // they are gone even if parsing fails.
        SharedPrefs.putBoolean("pref.key.show.dho.store.default", true);
        HealthyApplication.Companion.getInstance();
        HealthyApplication.Companion.getInstance();
        SharedPrefs.putBoolean("pref.key.verifycode.signup.success.butnotlogin", false);
        SharedPrefs.putString("pref.key.account.signup.or.change.account.temp.security", null);
        SharedPrefs.putString("pref.key.password.signup.or.change.account.temp.security", null);
        Intrinsics.checkNotNullParameter(account, "account");
        Intrinsics.checkNotNullParameter(hashedPassword, "passwordHashed");
        String emailSecurity= null;
        String pwdSecurity=null;
        // An empty account stores null, and an encryption failure also stores null and leaves
        // emailSecurity null for saveSecurityData.
        try {
            if(unnamed.StringUtils.isEmpty(account)){
                SharedPrefs.putString("PREF_EMAIL_SECURITY",null);
            }else {
                emailSecurity = AesCrypto.encrypt(account);
                SharedPrefs.putString("PREF_EMAIL_SECURITY", emailSecurity);
            }
        }catch (Exception e){
            e.printStackTrace();
            SharedPrefs.putString("PREF_EMAIL_SECURITY",null);
            emailSecurity = null;
        }
        // The hashed password follows the same rule: its ciphertext is stored, or null on empty
        // input or failure.
        try {
            if(unnamed.StringUtils.isEmpty(hashedPassword)){
                SharedPrefs.putString("PREF_PWD_HASHED_SECURITY", null);
            }else {
                pwdSecurity = AesCrypto.encrypt(hashedPassword);
                SharedPrefs.putString("PREF_PWD_HASHED_SECURITY", pwdSecurity);
            }
        }catch (Exception e){
            e.printStackTrace();
            SharedPrefs.putString("PREF_PWD_HASHED_SECURITY", null);
            pwdSecurity = null;
        }
        // Receives the two ciphertexts, or null where encryption was skipped or failed;
        // MemberProfileCallback can repeat this call from the saved prefs.
        ApiConfig.saveSecurityData( emailSecurity, pwdSecurity);
        Activity activity = loginController.activity;
        try {
            JsonObject2 json_data = new JsonObject2(response);
            // A missing server_time defaults to 0, and missing string fields default to an empty
            // string.
            long server_time = json_data.optLong(0L, "server_time");
            HealthyApplication.Companion.getInstance();
            HealthyApplication.setServerTime(server_time);
            String token = json_data.optString("token", "");
            String acc = json_data.optString("freepp_account", "");
            String ipcam_account = json_data.optString("ipcam_account", "");
            String owner_id = json_data.optString("id", "");
            String freepp_id = json_data.optString("freepp_id", "");
            HealthyApplication.Companion.getInstance().setOwnerFreeppId(freepp_id);
            SharedPrefs.putString("pref.key.owner.freepp.id", freepp_id);
            HealthyApplication.Companion.getInstance().setOwnerDhoId(owner_id);
            SharedPrefs.putString("key.id", owner_id);
            // Each flag arrives as a string and is converted by DoctorJsonParser.isTrue, so an
            // absent field yields whatever isTrue returns for an empty string.
            boolean isTestingAccount = DoctorJsonParser.isTrue(json_data.optString("is_testing", ""));
            String accCreateTime = json_data.optString("created_time", "");
            boolean hasProfile = DoctorJsonParser.isTrue(json_data.optString("has_profile", ""));
            boolean changePassword = DoctorJsonParser.isTrue(json_data.optString("change_pwd", ""));
            boolean changeDamPassword = DoctorJsonParser.isTrue(json_data.optString("is_dam", ""));
            boolean changeDgmPassword = DoctorJsonParser.isTrue(json_data.optString("is_dgm", ""));
            HealthyApplication.Companion.getInstance();
            SharedPrefs.putBoolean("pref.key.testing.account", isTestingAccount);
            HealthyApplication.Companion.getInstance().setDeepLinkUri(null);
            MemberObject member = HealthyApplication.Companion.getInstance().getMember();
            // A cached member is dropped only when its id differs from the id just returned, so
            // logging in again as the same owner keeps it.
            if (member != null && !Intrinsics.areEqual(member.getId(), owner_id)) {
                HealthyApplication.Companion.getInstance().setMember(null);
            }
            DoctorRegistry.instance.clear(0);
            DoctorRegistry.instance.clear(1);
            // The token is held in memory before it is persisted, so fetchAppSettings can use it
            // even if encryption below fails.
            SessionHolder.token = token;
            boolean tokenSaved = false;
            if (!StringUtils.isEmpty( token)) {
                try {
                    String tokenAes = AesCrypto.encrypt(token);
                    SharedPrefs.putString("health_token", tokenAes);
                    tokenSaved = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!tokenSaved) {
                // Empty token or failed encryption: store the held value as is and reset the auth flags
                SharedPrefs.putString("health_token", SessionHolder.token);
                AuthManager.authorized = false;
                AuthManager.verified = false;
                AuthManager.synced = false;
            }
            SharedPrefs.putString("freepp_account", acc);
            SharedPrefs.putString("ipcam_account", ipcam_account);
            SharedPrefs.putString("key_acc_created_time", accCreateTime);
            HealthyApplication.Companion.getInstance();
            SharedPrefs.putBoolean("key_has_profile", hasProfile);
            HealthyApplication.Companion.getInstance();
            SharedPrefs.putBoolean("KEY.CHANGE.PASSWORD", changePassword);
            SharedPrefs.putBoolean("PREF.KEY.CHANGE.DAM", changeDamPassword);
            SharedPrefs.putBoolean("PREF.KEY.CHANGE.DGM", changeDgmPassword);
            // The response's app_status object goes to the force-update check, with an
            // ActivityDialogListener built for this controller.
            SessionManager.checkForceUpdate(activity, json_data.optJsonObject("app_status"), new ActivityDialogListener(loginController));
        } catch (Exception ex) {
            ex.printStackTrace();
            loginController.showProgress(null);
            ToastUtil.showToast(activity, activity.getString(R.string.STR_TOAST_LOGIN_FAILED), Toast.LENGTH_SHORT);
            LoginListener listener =  loginController.listener;
            if (listener != null) {
                listener.onError(31052018, "Login_ParseJson_Error", false);
            }
        }

        // Runs after both the success and the parse-failure paths.
        HealthyApplication.Companion.getInstance().logOpenAppEvent(1);
    }
}
