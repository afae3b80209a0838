/*
 * Lets a member change their login email or mobile number. loadData takes registerType from the
 * current member, where 1 selects phone mode and anything else selects email mode. initViews shows
 * the matching fields and title, and onClick checks the input. onClick then passes the old and new
 * account names plus the password to PasswordHasher.hashAccounts with a callback that carries the
 * new value. startVerifyCode opens VerifyCodeActivity with request code 1, and a RESULT_OK for
 * that code clears the form.
 */
package com.gardatix.dho.mbr.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.model.MemberObject;
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CEditText;
import com.gardatix.dho.mbr.view.CTextView;
import com.gardatix.dho.mbr.view.Toolbar;

import java.util.Locale;

import unnamed.ChangeEmailOrPhoneBinding;
import unnamed.ChangePhoneCallback;
import unnamed.DialogUtils;
import unnamed.LoginCredentialsCallback;
import unnamed.PasswordHasher;
import unnamed.StringUtils;
import unnamed.TextInputFilter;
import unnamed.TextUtils2;
import unnamed.ThrottledClickListener;
import unnamed.ToastUtil;
import unnamed.ToolbarBinding;

public final class ChangeEmailOrPhoneActivity extends BaseActionBarActivity {

    public static final int DEFAULT_VALUE = 0;

    /**
     * 1 means phone registration; any other value, including the 0 used when no member is loaded,
     * means email.
     */
    public int registerType;
    /**
     * Fixed prefix for the new phone account name and for the verify screen. The old account name
     * uses the member's stored country code instead.
     */
    public final String countryCode = "+886";

    @Override
    public final BaseActionBarActivity getActivityInstance() {
        return this;
    }

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_change_email_or_phone, null, false);
        // missingId always holds the ID about to be looked up, so the exception names the first
        // required view that is absent.
        int missingId = R.id.btnConFirm;
        CButton confirmButton = (CButton) ViewBindings.findChildViewById(view, R.id.btnConFirm);
        if (confirmButton != null) {
            missingId = R.id.edtCountryCode;
            CTextView countryCodeView = (CTextView) ViewBindings.findChildViewById(view, R.id.edtCountryCode);
            if (countryCodeView != null) {
                missingId = R.id.edtEmail;
                CEditText emailInput = (CEditText) ViewBindings.findChildViewById(view, R.id.edtEmail);
                if (emailInput != null) {
                    missingId = R.id.edtPassword;
                    CEditText passwordInput = (CEditText) ViewBindings.findChildViewById(view, R.id.edtPassword);
                    if (passwordInput != null) {
                        missingId = R.id.edtPhoneNumber;
                        CEditText phoneInput = (CEditText) ViewBindings.findChildViewById(view, R.id.edtPhoneNumber);
                        if (phoneInput != null) {
                            missingId = R.id.toolBar;
                            View toolBarView = ViewBindings.findChildViewById(view, R.id.toolBar);
                            if (toolBarView != null) {
                                ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolBarView);
                                missingId = R.id.tvInfor;
                                CTextView infoView = (CTextView) ViewBindings.findChildViewById(view, R.id.tvInfor);
                                if (infoView != null) {
                                    return new ChangeEmailOrPhoneBinding((LinearLayout) view, confirmButton,
                                            countryCodeView, emailInput, passwordInput, phoneInput, toolbarBinding,
                                            infoView);
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void loadData() {
        // A null member gives 0, which selects email mode.
        registerType = (null == HealthyApplication.Companion.getInstance().member ?
                0 :
                HealthyApplication.Companion.getInstance().member.getTypeRegister());
    }

    @Override
    public final void initViews() {
        // The phone field is capped at 18 characters on top of TextInputFilter(1).
        InputFilter[] filters = new InputFilter[]{new TextInputFilter(1), new InputFilter.LengthFilter(18)};
        ((ChangeEmailOrPhoneBinding) getBinding()).phoneInput.setFilters(filters);
        int titleId;

        // In phone mode the country code and phone field show and the email field hides; email
        // mode does the reverse.
        if (1 == registerType) {
            titleId = R.string.STR_CHANGE_MOBILE_NUMBER;
            ((ChangeEmailOrPhoneBinding) getBinding()).infoView.setText(getString(R.string.STR_PLEASE_ENTER_YOUR_NEW_MOBILE_NUMBER_AND_YOUR_LOGIN_PASSWORD_OF_DR_HEREONLINE));
            ((ChangeEmailOrPhoneBinding) getBinding()).countryCodeView.setVisibility(View.VISIBLE);
            ((ChangeEmailOrPhoneBinding) getBinding()).phoneInput.setVisibility(View.VISIBLE);
            ((ChangeEmailOrPhoneBinding) getBinding()).emailInput.setVisibility(View.GONE);

        } else {
            titleId = R.string.STR_CHANGE_EMAIL_ACTIVITY_CHANGE_EMAIL;
            ((ChangeEmailOrPhoneBinding) getBinding()).infoView.setText(getString(R.string.STR_CHANGEEMAIL_ACTIVITY_EMAIL_PROMPT));
            ((ChangeEmailOrPhoneBinding) getBinding()).countryCodeView.setVisibility(View.GONE);
            ((ChangeEmailOrPhoneBinding) getBinding()).phoneInput.setVisibility(View.GONE);
            ((ChangeEmailOrPhoneBinding) getBinding()).emailInput.setVisibility(View.VISIBLE);
        }
        ((ChangeEmailOrPhoneBinding) getBinding()).confirmButton.setOnClickListener(clickListener);
        ((ChangeEmailOrPhoneBinding) getBinding()).passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        Toolbar toolbar = ((ChangeEmailOrPhoneBinding) getBinding()).toolBar.toolbar;
        Toolbar.Builder toolBarBuilder = new Toolbar.Builder(this);
        toolBarBuilder.setTitle(titleId);
        toolBarBuilder.setBackClickListener(new ThrottledClickListener() {

            @Override
            public void onThrottledClick(View v) {

                finish();
            }
        });
        toolbar.setBuilder(toolBarBuilder);
    }

    @Override
    public final void onResultReceived(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches startVerifyCode, so a successful verification clears all three
        // fields and refocuses the field for the current mode.
        if (Activity.RESULT_OK == resultCode && 1 == requestCode) {
            ((ChangeEmailOrPhoneBinding) getBinding()).phoneInput.setText("");
            ((ChangeEmailOrPhoneBinding) getBinding()).passwordInput.setText("");
            ((ChangeEmailOrPhoneBinding) getBinding()).emailInput.setText("");
            if (1 == registerType) {
                ((ChangeEmailOrPhoneBinding) getBinding()).phoneInput.requestFocus();
            } else {
                ((ChangeEmailOrPhoneBinding) getBinding()).emailInput.requestFocus();
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == ((ChangeEmailOrPhoneBinding) getBinding()).confirmButton.getId()) {
            String email = DialogUtils.getText(((ChangeEmailOrPhoneBinding) getBinding()).emailInput);
            String phone = DialogUtils.getText(((ChangeEmailOrPhoneBinding) getBinding()).phoneInput);
            String password = String.valueOf(((ChangeEmailOrPhoneBinding) getBinding()).passwordInput.getText());

            // Only the case where both the email and the password are empty gets the generic
            // "insert all fields" toast. In phone mode an empty email is normal, so a filled
            // password continues to the phone checks.
            if (email.length() == 0 && StringUtils.isBlank(password)) {
                ToastUtil.INSTANCE.showMessageToast(ToastUtil.INSTANCE, this, getString(R.string.STR_TOAST_INSERT_ALL_FIELDS));
                return;
            }

            if (1 == registerType) {
                if (phone.length() == 0) {
                    ToastUtil.INSTANCE.showMessageToast(ToastUtil.INSTANCE, this, getString(R.string.STR_PLEASE_INPUT_YOUR_NEW_MOBILE_NUMBER));
                    return;
                }
                // An empty result after normalising is treated as a bad format, separately from
                // the earlier empty-input check.
                phone = TextUtils2.normalizePhone(phone);
                if (phone.length() == 0) {
                    ToastUtil.INSTANCE.showMessageToast(ToastUtil.INSTANCE, this, getResources().getString(R.string.STR_TOAST_WRONG_MOBILE_FORMAT));
                    return;
                }
            } else {
                if (email.length() == 0) {
                    ToastUtil.INSTANCE.showMessageToast(ToastUtil.INSTANCE, this, getString(R.string.STR_CHANGEEMAIL_ACTIVITY_EMAIL_IS_REQUIRED));
                    return;
                } else if (!TextUtils2.isValidEmail(email)) {
                    ToastUtil.INSTANCE.showMessageToast(ToastUtil.INSTANCE, this, getResources().getString(R.string.STR_WRONG_EMAIL_FORMAT));
                    return;
                }
            }

            // The password is checked last, so a format error is reported before a missing
            // password.
            if (StringUtils.isBlank(password)) {
                ToastUtil.INSTANCE.showMessageToast(ToastUtil.INSTANCE, this, getString(R.string.STR_CHANGEEMAIL_ACTIVITY_PASSWORD_IS_REQUIRED));
            } else {
                if (1 == registerType) {
                    MemberObject memberObject = HealthyApplication.Companion.getInstance().member;
                    // The current account name is the member's country code and phone joined by
                    // "~", for example "+886~912345678". This assumes a loaded member, although
                    // loadData allows none.
                    String username = memberObject.getCountryCode() + "~" + memberObject.getPhone();
                    // The progress indicator is shown before hashAccounts, which reports through
                    // the callback given to it.
                    BaseActionBarActivity.showProgress(this, "");
                    new PasswordHasher().hashAccounts(
                            username,
                            DialogUtils.joinWithSeparator(countryCode, "~", phone),
                            password,
                            new ChangePhoneCallback(this, phone));
                } else {
                    MemberObject memberObject = HealthyApplication.Companion.getInstance().member;
                    if (memberObject == null) {
                        return;
                    }
                    String registeredEmail = memberObject.getEmail();

                    BaseActionBarActivity.showProgress(this, "");

                    PasswordHasher hasher = new PasswordHasher();
                    // Both the old and new emails are uppercased with the default locale before
                    // being passed on, so case alone does not differ between them.
                    hasher.hashAccounts(registeredEmail.toUpperCase(Locale.getDefault()), email.toUpperCase(Locale.getDefault()), password, new LoginCredentialsCallback(this, email));
                }
            }
        }
    }

    /**
     * For type 2 the first value is stored as the phone number along with this activity's country
     * code. Otherwise it is stored as the email along with the old password value. The new
     * password value is always added, and request code 1 routes the result back to
     * onResultReceived.
     */
    public static final void startVerifyCode(ChangeEmailOrPhoneActivity fromActivity, String email, String passwordText, String passwordNewText, int type) {
        Intent startView = new Intent(fromActivity, VerifyCodeActivity.class);
        startView.putExtra("bundle.extra.type_verify_code", type);
        if (2 == type) {
            startView.putExtra("bundle.extra.phone_number", email);
            startView.putExtra("bundle.extra.country_code", fromActivity.countryCode);
        } else {
            startView.putExtra("bundle.extra.email", email);
            startView.putExtra("bundle.extra.old_password_encrypted", passwordText);
        }
        startView.putExtra("bundle.extra.password_encrypted", passwordNewText);
        fromActivity.startActivityWithRequest(startView, 1);
    }
}
