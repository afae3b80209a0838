/*
 * Runs a verification-code screen for one of three flows picked by typeVerify: email change (3),
 * phone account change (2), and phone sign-up (any other value). loadData reads the type and new
 * password from the intent and creates the login manager. initViews reads the flow's extras, so it
 * relies on loadData having run first. When the pin view is full it calls verifySmsCode, which
 * stores pending state for change flows and posts the code to a flow-specific request; its
 * callback logs in after sign-up, or shows a confirmation dialog after a change. The resend icon
 * sends a per-flow resend request, the fields survive recreation through the saved-state bundle,
 * and onResume uses SharedPrefs flags to re-run verification or login.
 */
package com.gardatix.dho.mbr.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.LoginController;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.utility.SystemUtils;
import com.gardatix.dho.mbr.view.CTextView;
import com.gardatix.dho.mbr.view.Toolbar;

import java.util.HashMap;

import me.philio.pinentry.PinEntryView;

import unnamed.AesCrypto;
import unnamed.ApiRequestUtil;
import unnamed.ApiRequests;
import unnamed.ConfirmDialog;
import unnamed.ErrorCallback2;
import unnamed.FeatureFlags;
import unnamed.LanguageUtils;
import unnamed.MapUtils;
import unnamed.PreRequestCallback;
import unnamed.SessionHolder;
import unnamed.SessionManager;
import unnamed.SharedPrefs;
import unnamed.StringConcat;
import unnamed.StringUtils;
import unnamed.ThrottledClickListener;
import unnamed.ToolbarBinding;
import unnamed.VerifyCodeBinding;
import unnamed.VerifyCodeCallback;

/**
 * Registers itself as the LoginController listener in loadData, so login failures after sign-up
 * arrive in onError at the end of this class.
 */
public final class VerifyCodeActivity extends BaseActionBarActivity implements LoginController.LoginListener {
    public static final int DEFAULT_VERIFY_TYPE = 0;
    /**
     * Set from the intent extra with a default of 1 and restored from saved state; every branch
     * treats values other than 2 and 3 as the sign-up flow.
     */
    public int typeVerify;
    /**
     * updateResendButton disables the icon once this reaches 2, and the click handler ignores
     * clicks only once it exceeds 2; it is saved and restored with the instance state.
     */
    public int countResendCode;
    /**
     * The dialog shown after a successful change; each path dismisses and nulls any previous one
     * before showing a new one, and onStop clears it, so at most one is held.
     */
    public ConfirmDialog loadingDialog3;
    public LoginController mLoginManager;
    public String newEmail = "";
    public String phoneNumber = "";
    public String countryPhoneCode = "";
    /**
     * Read from the intent, "" when absent; sent with change-flow verification requests and used
     * as the password for the login that follows a sign-up.
     */
    public String newPasswordEncrypted = "";
    /**
     * Filled only in the email flow and passed to changeEmail when resending the code.
     */
    public String oldPasswordEncrypted = "";

    @Override
    public final BaseActionBarActivity getActivityInstance() {
        return this;
    }

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_verify_code, null, false);
        // missingId always holds the ID being looked up next, so a failed lookup reports exactly
        // the view that was not found.
        int missingId = R.id.ivResendCode;
        ImageView resendIcon = ViewBindings.findChildViewById(view, R.id.ivResendCode);
        if (resendIcon != null) {
            missingId = R.id.toolBar;
            View toolbarView = ViewBindings.findChildViewById(view, R.id.toolBar);
            if (toolbarView != null) {
                ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);
                missingId = R.id.tvEmailOrPhone;
                CTextView emailOrPhoneText = ViewBindings.findChildViewById(view, R.id.tvEmailOrPhone);
                if (emailOrPhoneText != null) {
                    missingId = R.id.tvStatusConfirmCode;
                    CTextView statusText = ViewBindings.findChildViewById(view, R.id.tvStatusConfirmCode);
                    if (statusText != null) {
                        missingId = R.id.tvTitle;
                        // tvTitle must exist in the layout but is not kept in the binding.
                        if (ViewBindings.findChildViewById(view, R.id.tvTitle) != null) {
                            missingId = R.id.vPinCode;
                            PinEntryView pinEntry = ViewBindings.findChildViewById(view, R.id.vPinCode);
                            if (pinEntry != null) {
                                return new VerifyCodeBinding((ConstraintLayout) view, resendIcon, toolbarBinding,
                                        emailOrPhoneText, statusText, pinEntry);
                            }
                        }
                    }
                }
            }
        }
        // For example, if the toolbar is absent, missingId is still R.id.toolBar and the exception
        // message names that resource.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void loadData() {
        // With no extra, the value is 1, which selects the sign-up branches.
        typeVerify = getIntent().getIntExtra("bundle.extra.type_verify_code", 1);
        Intent intent = getIntent();
        // A null intent or a missing extra both leave the password as "".
        String extra = intent != null ? intent.getStringExtra("bundle.extra.password_encrypted") : null;
        newPasswordEncrypted = extra == null ? "" : extra;
        mLoginManager = new LoginController(this);
        mLoginManager.listener = this;
    }

    @Override
    public final void initViews() {
        // typeVerify has three cases: 1 (verify sign up), 2 (verify change account), 3 (verify change email)
        final int resIdTitle;
        // The email flow shows the new email; both phone flows show the country code and number
        // joined with no separator, e.g. "+81" and "9012345678" give "+819012345678".
        if (3 == typeVerify) {
            newEmail = getIntent().getStringExtra("bundle.extra.email");
            if (newEmail == null) newEmail = "";
            oldPasswordEncrypted = getIntent().getStringExtra("bundle.extra.old_password_encrypted");
            if (oldPasswordEncrypted == null) oldPasswordEncrypted = "";
            ((VerifyCodeBinding) getBinding()).emailOrPhoneText.setText(newEmail);
            resIdTitle = R.string.STR_CHANGE_EMAIL_ACTIVITY_CHANGE_EMAIL;
        } else {
            phoneNumber = getIntent().getStringExtra("bundle.extra.phone_number");
            if (phoneNumber == null) phoneNumber = "";
            countryPhoneCode = getIntent().getStringExtra("bundle.extra.country_code");
            if (countryPhoneCode == null) countryPhoneCode = "";
            ((VerifyCodeBinding) getBinding()).emailOrPhoneText.setText(countryPhoneCode + phoneNumber);
            // Flow 2 gets the change-mobile title; any other non-email flow gets the sign-up
            // title.
            resIdTitle = (2 == typeVerify) ? R.string.STR_CHANGE_MOBILE_NUMBER : R.string.STR_SIGN_UP_BY_MOBILE_NUMBER;
        }
        Toolbar toolbar = ((VerifyCodeBinding) getBinding()).toolbar.toolbarView;
        Toolbar.Builder builder = new Toolbar.Builder(this);
        builder.setTitle(resIdTitle);
        builder.setNavigationClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                onBackPressed();
            }
        });
        toolbar.setBuilder(builder);
        getPinEditText().setInputType((3 == typeVerify) ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_CLASS_NUMBER);
        // The code is verified as soon as its last digit is typed.
        ((VerifyCodeBinding) getBinding()).pinEntry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 6) {
                    verifySmsCode(s.toString());
                }
            }
        });
        ((VerifyCodeBinding) getBinding()).statusText.setText(getString(R.string.STR_VERIFICATION_CODE_IS_VALID_FOR_10_MINUTES, "10"));
        ((VerifyCodeBinding) getBinding()).statusText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray_9));
        ((VerifyCodeBinding) getBinding()).resendIcon.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // Clicks do nothing once the resend count is above 2.
                if (2 < countResendCode) return;
                ((VerifyCodeBinding) getBinding()).resendIcon.setEnabled(false);
                SystemUtils.hideKeyboard(VerifyCodeActivity.this);
                // Request paths pass an empty message here, while response handlers and onStop
                // pass null, pairing the start and end of each request.
                BaseActionBarActivity.showProgress(VerifyCodeActivity.this, "");
                // One callback instance serves whichever of the three resend requests the switch
                // sends.
                VerifyCodeCallback callback = new VerifyCodeCallback(VerifyCodeActivity.this);
                switch (typeVerify) {
                    // Phone-change resend: unlike the sign-up branch, it also sends a session
                    // token, and r_type is 1 instead of 0.
                    case 2: {
                        String[] params = new String[2];
                        params[0] = phoneNumber;
                        params[1] = countryPhoneCode;
                        HealthyApplication.Companion companion = HealthyApplication.Companion;
                        companion.getInstance().prepareApi();
                        HashMap map = new HashMap<>();
                        // The signature covers the phone number and then the country code, the
                        // same pair repeated as the last argument of sendRequest.
                        ApiRequestUtil.addSignature(map, "diqdfjeih091jdlaHdMDdfjkdlkdalf0", params);
                        // Prefer the in-memory session token, otherwise decrypt the stored one
                        String token = "";
                        // The in-memory token is used when it is non-blank; otherwise the stored
                        // one is decrypted, and a missing value or a decryption failure leaves
                        // token as "" while the request still goes out.
                        String sessionToken = SessionHolder.token;
                        if (sessionToken != null && !StringUtils.isBlank(sessionToken)) {
                            token = SessionHolder.token;
                        } else {
                            try {
                                String storedToken = SharedPrefs.getString("health_token", null);
                                if (storedToken != null && !StringUtils.isBlank(storedToken)) {
                                    token = AesCrypto.decrypt(storedToken);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        map.put("token", token);
                        map.put("r_type", String.valueOf(1));
                        map.put("country_code", countryPhoneCode);
                        map.put("phone", phoneNumber);
                        map.put("lang", LanguageUtils.getLanguage());
                        // app_env is "0" in the dev environment and "1" otherwise.
                        MapUtils.putAndWrap(map, "app_env", FeatureFlags.isDevEnv() ? "0" : "1", map, "data");
                        // The URL is the configured base URL plus "/" and the same path string
                        // that is passed as the request name.
                        ApiRequests.sendRequest(callback, VerifyCodeActivity.this,
                                StringConcat.concat(companion.getInstance().getApiConfig().baseUrl, "/diqdfjeih091jdlaHdMDdfjkdlkdalf0"),
                                "diqdfjeih091jdlaHdMDdfjkdlkdalf0", "resendCodeChangePhone", map, null, true,
                                new String[]{phoneNumber, countryPhoneCode});
                        break;
                    }
                    case 3:
                        // Email-flow resend is delegated with the new email and the old encrypted
                        // password.
                        ApiRequests.changeEmail(VerifyCodeActivity.this, newEmail, oldPasswordEncrypted, callback);
                        break;
                    // Sign-up resend: same shape as the phone-change branch but without a token
                    // and with r_type 0.
                    default: {
                        String[] params = new String[2];
                        params[0] = phoneNumber;
                        params[1] = countryPhoneCode;
                        HealthyApplication.Companion companion = HealthyApplication.Companion;
                        companion.getInstance().prepareApi();
                        HashMap map = new HashMap<>();
                        ApiRequestUtil.addSignature(map, "uzvmqccvw5qGXmh9gnS4d93b2xVIHHoT", params);
                        map.put("r_type", String.valueOf(0));
                        map.put("country_code", countryPhoneCode);
                        map.put("phone", phoneNumber);
                        map.put("lang", LanguageUtils.getLanguage());
                        MapUtils.putAndWrap(map, "app_env", FeatureFlags.isDevEnv() ? "0" : "1", map, "data");
                        ApiRequests.sendRequest(callback, VerifyCodeActivity.this,
                                StringConcat.concat(companion.getInstance().getApiConfig().baseUrl, "/uzvmqccvw5qGXmh9gnS4d93b2xVIHHoT"),
                                "uzvmqccvw5qGXmh9gnS4d93b2xVIHHoT", "resendCodeRegisterPhone", map, null, true,
                                new String[]{phoneNumber, countryPhoneCode});
                    }
                }
            }
        });
        // Sets the icon state from the current count before the keyboard is focused on the pin
        // field.
        updateResendButton();
        SystemUtils.showKeyboard(VerifyCodeActivity.this, getPinEditText());
    }

    /** The EditText that PinEntryView types into; the view keeps it as one of its children. */
    public final EditText getPinEditText() {
        PinEntryView pinEntry = ((VerifyCodeBinding) getBinding()).pinEntry;
        for (int i = 0; i < pinEntry.getChildCount(); i++) {
            if (pinEntry.getChildAt(i) instanceof EditText) {
                return (EditText) pinEntry.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * For example, a count of 2 shows the grey icon and disables it, while a count of 0 or 1 shows
     * the normal enabled icon.
     */
    public final void updateResendButton() {
        if (2 <= countResendCode) {
            ((VerifyCodeBinding) getBinding()).resendIcon.setImageResource(R.drawable.btn_resend_gray);
            ((VerifyCodeBinding) getBinding()).resendIcon.setEnabled(false);
            return;
        }
        ((VerifyCodeBinding) getBinding()).resendIcon.setImageResource(R.drawable.btn_resend);
        ((VerifyCodeBinding) getBinding()).resendIcon.setEnabled(true);
    }

    public final void verifySmsCode(@NonNull final String smsCode) {
        // Progress is shown and any earlier confirmation dialog is removed before a new attempt
        // starts.
        BaseActionBarActivity.showProgress(this, "");
        if (loadingDialog3 != null && loadingDialog3.isShowing()) {
            loadingDialog3.dismiss();
            loadingDialog3 = null;
        }
        SystemUtils.hideKeyboard(VerifyCodeActivity.this);
        // The account identifier is the email for flow 3; phone flows join code and number with
        // "~", e.g. "+81~9012345678".
        final String email = (3 == typeVerify)
                ? newEmail
                : StringConcat.concat(countryPhoneCode, "~", phoneNumber);
        // Change flows persist a flag, the account, the password and the encrypted code before the
        // request is sent, so these stay stored if no response arrives; both response paths later
        // call clearTempSecurityData.
        if (2 == typeVerify || 3 == typeVerify) {
            HealthyApplication.Companion.getInstance();
            SharedPrefs.putBoolean("pref.key.verifycode.change.account.notresponse", true);
            SessionHolder.setAccount(email);
            SessionHolder.setPasswordEncrypted(newPasswordEncrypted);
            // Keep the entered code encrypted; store null when it is blank or cannot be encrypted
            boolean codeSaved = false;
            // A null or blank code, or an encryption failure, stores null instead of a value.
            if (smsCode != null && !StringUtils.isBlank(smsCode)) {
                try {
                    SharedPrefs.putString("pref.key.sm.code.temp.security", AesCrypto.encrypt(smsCode));
                    codeSaved = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!codeSaved) {
                SharedPrefs.putString("pref.key.sm.code.temp.security", null);
            }
        }
        final ErrorCallback2 callback = new ErrorCallback2() {
            @Override
            public void onSuccess(String response) {
                // Sign-up success sets the flag that onResume checks, so a later resume retries
                // the login rather than verifying the code again.
                if (2 != typeVerify && 3 != typeVerify) {
                    HealthyApplication.Companion.getInstance();
                    SharedPrefs.putBoolean("pref.key.verifycode.signup.success.butnotlogin", true);
                    SessionHolder.setAccount(email);
                    SessionHolder.setPasswordEncrypted(newPasswordEncrypted);
                    mLoginManager.loginWithAccount(email, newPasswordEncrypted, false);
                    return;
                }
                // Change success hides progress, clears the status text and temporary data,
                // records the success flag, and replaces any dialog with the confirmation dialog.
                BaseActionBarActivity.showProgress(VerifyCodeActivity.this, null);
                ((VerifyCodeBinding) getBinding()).statusText.setText("");
                HealthyApplication.Companion companion = HealthyApplication.Companion;
                companion.getInstance();
                HealthyApplication.clearTempSecurityData();
                companion.getInstance();
                SharedPrefs.putBoolean("pref.key.verifycode.chang.account.success.butnotlogout", true);
                if (loadingDialog3 != null && loadingDialog3.isShowing()) {
                    loadingDialog3.dismiss();
                    loadingDialog3 = null;
                }
                loadingDialog3 = SessionManager.showPasswordChangedDialog(VerifyCodeActivity.this);
            }

            @Override
            public void onError(int apiErrorCode, String message, boolean isNetworkError2) {
                BaseActionBarActivity.showProgress(VerifyCodeActivity.this, null);
                // These four codes clear the status text and offer a network retry that resubmits
                // the same code through VerifySmsCallback; temporary data is kept.
                switch (apiErrorCode) {
                    case 17042018:
                    case 18042018:
                    case 19042018:
                    case 20042018:
                        ((VerifyCodeBinding) getBinding()).statusText.setText("");
                        SessionManager.checkNetworkAndRetry(VerifyCodeActivity.this,
                                new VerifySmsCallback(VerifyCodeActivity.this, smsCode));
                        break;
                    default:
                        // Any other error discards the change flow's stored temporary data before
                        // the message is shown.
                        if (2 == typeVerify || 3 == typeVerify) {
                            HealthyApplication.Companion.getInstance();
                            HealthyApplication.clearTempSecurityData();
                        }
                        String textError;
                        // 955 and 976 share one message, and 914 has its own text only in flow 1,
                        // so 914 in flow 2 shows the generic wrong-code message.
                        if (955 == apiErrorCode) {
                            textError = getString(R.string.STR_MSG_CODE_955);
                        } else if (971 == apiErrorCode) {
                            textError = getString(R.string.STR_MSG_CODE_971);
                        } else if (976 == apiErrorCode) {
                            textError = getString(R.string.STR_MSG_CODE_955);
                        } else if (1 == typeVerify && 914 == apiErrorCode) {
                            textError = getString(R.string.STR_MSG_CODE_914);
                        } else {
                            textError = getString(R.string.STR_WRONG_VERIFICATION_CODE);
                        }
                        ((VerifyCodeBinding) getBinding()).statusText.setText(textError);
                        ((VerifyCodeBinding) getBinding()).statusText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.red));
                        // Clear code
                        getPinEditText().setText("");
                        // Reopens the keyboard on the now-empty pin field so the user can type a
                        // new code.
                        SystemUtils.showKeyboard(VerifyCodeActivity.this, getPinEditText());
                }
            }
        };
        // Flows 2 and 3 use dedicated request helpers; sign-up builds its signed request inline
        // like the resend branches.
        switch (typeVerify) {
            case 2:
                ApiRequests.verifySmsCodeChangeAccount(VerifyCodeActivity.this, countryPhoneCode, phoneNumber, smsCode, newPasswordEncrypted, callback);
                break;
            case 3:
                ApiRequests.verifySmsCodeChangeEmail(VerifyCodeActivity.this, smsCode, newPasswordEncrypted, callback);
                break;
            default: {
                HealthyApplication.Companion companion = HealthyApplication.Companion;
                companion.getInstance().prepareApi();
                HashMap map = new HashMap<>();
                // Here the signature covers only the SMS code, which is also the last argument of
                // sendRequest.
                ApiRequestUtil.addSignature(map, "5AG6g1GHoAbw7v2QHrE605hCpBHjsP", new String[]{smsCode});
                map.put("country_code", countryPhoneCode);
                map.put("phone", phoneNumber);
                map.put("sms_code", smsCode);
                map.put("lang", LanguageUtils.getLanguage());
                MapUtils.putAndWrap(map, "app_env", FeatureFlags.isDevEnv() ? "0" : "1", map, "data");
                ApiRequests.sendRequest(callback, VerifyCodeActivity.this,
                        StringConcat.concat(companion.getInstance().getApiConfig().baseUrl, "/5AG6g1GHoAbw7v2QHrE605hCpBHjsP"),
                        "5AG6g1GHoAbw7v2QHrE605hCpBHjsP", "verifySmsCodeRegisterPhone", map, null, true,
                        new String[]{smsCode});
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Change flows return RESULT_OK to the caller and finish; sign-up uses the default back
        // behaviour.
        if (2 == typeVerify || 3 == typeVerify) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Each restored string falls back to "", matching the initial field values, so later
        // concatenations never see null.
        newEmail = savedInstanceState.getString("newEmail");
        if (newEmail == null) newEmail = "";
        phoneNumber = savedInstanceState.getString("phoneNumber");
        if (phoneNumber == null) phoneNumber = "";
        countryPhoneCode = savedInstanceState.getString("countryCode");
        if (countryPhoneCode == null) countryPhoneCode = "";
        newPasswordEncrypted = savedInstanceState.getString("newPasswordEncrypted");
        if (newPasswordEncrypted == null) newPasswordEncrypted = "";
        oldPasswordEncrypted = savedInstanceState.getString("oldPasswordEncrypted");
        if (oldPasswordEncrypted == null) oldPasswordEncrypted = "";
        // A missing key yields 0 for both ints.
        typeVerify = savedInstanceState.getInt("typeVerify");
        countResendCode = savedInstanceState.getInt("countResendCode");
        // Refreshes the resend icon for the restored count.
        updateResendButton();
    }

    @Override
    public final void onResume() {
        super.onResume();
        HealthyApplication.Companion companion = HealthyApplication.Companion;
        companion.getInstance();
        // When the application reports the account change as verified, the confirmation dialog is
        // shown instead of resubmitting the code.
        if (HealthyApplication.isAccountChangeVerified()) {
            if (loadingDialog3 != null && loadingDialog3.isShowing()) {
                loadingDialog3.dismiss();
                loadingDialog3 = null;
            }
            loadingDialog3 = SessionManager.showPasswordChangedDialog(VerifyCodeActivity.this);
            return;
        }

        final String smsCode = StringUtils.trim(getPinEditText().getText().toString()).toString();
        final String email = (3 == typeVerify)
                ? newEmail
                : StringConcat.concat(countryPhoneCode, "~", phoneNumber);
        // Only a six-character code is resubmitted; partial input is left for the user to finish.
        if (smsCode.length() > 0 && smsCode.length() == 6) {
            // The retry path repeats the immediate branch below: log in if sign-up already
            // succeeded, otherwise verify the code again.
            PreRequestCallback retryListener = new PreRequestCallback() {
                @Override
                public void onPreRequest() {
                    HealthyApplication.Companion.getInstance();
                    if (SharedPrefs.getBoolean("pref.key.verifycode.signup.success.butnotlogin", false)) {
                        BaseActionBarActivity.showProgress(VerifyCodeActivity.this, "");
                        mLoginManager.loginWithAccount(email, newPasswordEncrypted, false);
                        return;
                    }
                    verifySmsCode(smsCode);
                }
            };
            // When the check returns true, the work runs at once; otherwise the listener is left
            // to perform it on retry.
            if (SessionManager.checkNetworkAndRetry(VerifyCodeActivity.this, retryListener)) {
                companion.getInstance();
                if (SharedPrefs.getBoolean("pref.key.verifycode.signup.success.butnotlogin", false)) {
                    BaseActionBarActivity.showProgress(this, "");
                    mLoginManager.loginWithAccount(email, newPasswordEncrypted, false);
                    return;
                }
                verifySmsCode(smsCode);
            }
        }
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys mirror onRestoreInstanceState; note the country code is stored under
        // "countryCode".
        outState.putString("newEmail", newEmail);
        outState.putString("phoneNumber", phoneNumber);
        outState.putString("countryCode", countryPhoneCode);
        outState.putString("newPasswordEncrypted", newPasswordEncrypted);
        outState.putString("oldPasswordEncrypted", oldPasswordEncrypted);
        outState.putInt("typeVerify", typeVerify);
        outState.putInt("countResendCode", countResendCode);
    }

    @Override
    public final void onStop() {
        // Hides progress and drops the confirmation dialog before stopping, so neither outlives
        // the visible screen.
        BaseActionBarActivity.showProgress(VerifyCodeActivity.this, null);
        if (loadingDialog3 != null && loadingDialog3.isShowing()) {
            loadingDialog3.dismiss();
            loadingDialog3 = null;
        }
        super.onStop();
    }

    @Override
    public final void onError(int apiErrorCode, String message, boolean isNetworkError) {
        BaseActionBarActivity.showProgress(VerifyCodeActivity.this, null);
        if (!isNetworkError) {
            SessionManager.dismissAlertDialog();
            SessionManager.checkNetworkAndRetry(VerifyCodeActivity.this, new VerifyCodeCallback(VerifyCodeActivity.this));
        }
    }
}
