/*
 * Runs the change-password screen, which works in two modes chosen by firstLogin. In the normal
 * mode the user changes their password with btnOk. In first-login mode the user sets a password
 * and must accept linked terms before btnActive works, or logs out with btnNoActive. loadData sets
 * firstLogin before initViews lays out the mode. onClick checks the three fields in a fixed order.
 * It then builds the account key from the member's phone or email and hands hashing and the
 * request to a KeyDerivationTask run through TaskLauncher.runOnDefaultDispatcher. ChangePasswordCallback receives
 * the result together with the login type.
 */
package com.gardatix.dho.mbr.activity;

import android.graphics.Rect;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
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

import unnamed.ChangePasswordBinding;
import unnamed.ChangePasswordCallback;
import unnamed.FocusColorListener;
import unnamed.FormatUtils;
import unnamed.KeyDerivationTask;
import unnamed.LanguageUtils;
import unnamed.LinkSpan;
import unnamed.ThrottledClickListener;
import unnamed.PasswordHasher;
import unnamed.SessionManager;
import unnamed.StringHelper;
import unnamed.StringUtils;
import unnamed.SwitchAccountSnackbar;
import unnamed.TaskLauncher;
import unnamed.TextUtils2;
import unnamed.ToastUtil;
import unnamed.ToolbarBinding;
import unnamed.ViewLayoutHelper;

public final class ChangePasswordActivity extends BaseActionBarActivity {
    public static final int DEFAULT_ZERO;
    /**
     * Starts false, so first-login mode opens with btnActive disabled until the user ticks
     * ivChoose.
     */
    public boolean termsAccepted;
    /**
     * Set by loadData and read by initViews, onBackPressed and onClick to pick between first-login
     * and normal behaviour.
     */
    public boolean firstLogin;

    static {
        DEFAULT_ZERO = 0;
    }

    @Override
    public final BaseActionBarActivity getActivityInstance() {
        return this;
    }

    @Override
    public final ViewBinding createBinding() {
        // Each required view is looked up in turn, and id always holds the one being sought. When
        // a lookup fails, the thrown exception therefore names the first view that is missing, not
        // a later one.
        View view = getLayoutInflater().inflate(R.layout.activity_change_password, null, false);
        int id = R.id.btnActive;
        CButton btnActive = (CButton) ViewBindings.findChildViewById(view, R.id.btnActive);
        if (btnActive != null) {
            id = R.id.btnNoActive;
            CButton btnNoActive = (CButton) ViewBindings.findChildViewById(view, R.id.btnNoActive);
            if (btnNoActive != null) {
                id = R.id.btnOk;
                CButton btnOk = (CButton) ViewBindings.findChildViewById(view, R.id.btnOk);
                if (btnOk != null) {
                    id = R.id.edtNewPassword;
                    CEditText edtNewPassword = (CEditText) ViewBindings.findChildViewById(view, R.id.edtNewPassword);
                    if (edtNewPassword != null) {
                        id = R.id.edtOldPassword;
                        CEditText edtOldPassword = (CEditText) ViewBindings.findChildViewById(view, R.id.edtOldPassword);
                        if (edtOldPassword != null) {
                            id = R.id.edtRenewPassword;
                            CEditText edtRenewPassword = (CEditText) ViewBindings.findChildViewById(view,
                                    R.id.edtRenewPassword);
                            if (edtRenewPassword != null) {
                                id = R.id.gr_active;
                                // The two groups are only checked for presence and are not stored
                                // in the binding; initViews reaches them again through
                                // findViewById.
                                if ((Group) ViewBindings.findChildViewById(view, R.id.gr_active) != null) {
                                    id = R.id.gr_terms_of_use;
                                    if ((Group) ViewBindings.findChildViewById(view, R.id.gr_terms_of_use) != null) {
                                        id = R.id.ivChoose;
                                        ImageView ivChoose = (ImageView) ViewBindings.findChildViewById(view,
                                                R.id.ivChoose);
                                        if (ivChoose != null) {
                                            LinearLayout rootView = (LinearLayout) view;
                                            id = R.id.toolBar;
                                            View toolBarView = ViewBindings.findChildViewById(view, R.id.toolBar);
                                            if (toolBarView != null) {
                                                ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
                                                id = R.id.tvGuide;
                                                CTextView tvGuide = (CTextView) ViewBindings.findChildViewById(view,
                                                        R.id.tvGuide);
                                                if (tvGuide != null) {
                                                    id = R.id.tvGuideInputPassword;
                                                    CTextView tvGuideInputPassword = (CTextView) ViewBindings
                                                            .findChildViewById(view, R.id.tvGuideInputPassword);
                                                    if (tvGuideInputPassword != null) {
                                                        id = R.id.tvTermsOfUse;
                                                        CTextView tvTermsOfUse = (CTextView) ViewBindings
                                                                .findChildViewById(view, R.id.tvTermsOfUse);
                                                        if (tvTermsOfUse != null) {
                                                            // rootView is passed twice because the inflated root
                                                            // LinearLayout is both the binding root and its
                                                            // rootView field, which initViews uses as the
                                                            // snackbar anchor.
                                                            return new ChangePasswordBinding(rootView, btnActive,
                                                                    btnNoActive, btnOk, edtNewPassword, edtOldPassword,
                                                                    edtRenewPassword, ivChoose, rootView, toolBar,
                                                                    tvGuide, tvGuideInputPassword, tvTermsOfUse);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void loadData() {
        HealthyApplication.INSTANCE.getInstance();
        // initViews branches on this flag, so loadData has to run before it.
        this.firstLogin = HealthyApplication.isPasswordChangeRequired();
    }

    @Override
    public final void initViews() {
        Toolbar toolbar = ((ChangePasswordBinding) getBinding()).toolBar.toolBar;
        Toolbar.Builder title = new Toolbar.Builder(this);
        title.setTitle(R.string.STR_CHANGE_PASS_ACTIVITY_RESET_PASSWORD);
        title.setBackListener(new ThrottledClickListener() {
            @Override
            public final void onThrottledClick(View v) {
                ChangePasswordActivity.this.onBackPressed();
            }
        });
        toolbar.setBuilder(title);
        // First-login mode shows the terms and activate/logout groups and hides btnOk; the else
        // branch does the reverse.
        if (this.firstLogin) {
            ((ChangePasswordBinding) getBinding()).tvGuide.setText(R.string.STR_SET_PASSWORD_FIRST_LOGIN);
            findViewById(R.id.gr_terms_of_use).setVisibility(View.VISIBLE);
            findViewById(R.id.gr_active).setVisibility(View.VISIBLE);
            ((ChangePasswordBinding) getBinding()).btnOk.setVisibility(View.GONE);
            // Brings ivChoose and btnActive in line with termsAccepted, which leaves btnActive
            // disabled at first.
            setTermsChecked(this.termsAccepted);
            // The sentence is built from five array entries joined by single spaces. The last one
            // gets a leading space only for right-to-left languages. Its length matters for the
            // span offsets below.
            String[] stringArray = getResources().getStringArray(R.array.STR_I_READ_ACCEPT_TERMS_OF_USE_AND_PRIVACY_DATA_PROTECTION);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(stringArray[0]);
            String str = stringArray[1];
            spannableStringBuilder.append(" ").append(str);
            spannableStringBuilder.append(" ").append(stringArray[2]);
            String str2 = stringArray[3];
            spannableStringBuilder.append(" ").append(str2);
            spannableStringBuilder.append(LanguageUtils.isRightToLeft() ? " " : "").append(stringArray[4]);
            ChangePasswordActivity changePasswordActivity2 = this;
            // Clickable spans over the second and the fourth part of the sentence
            spannableStringBuilder.setSpan(new LinkSpan(changePasswordActivity2, 0), stringArray[0].length(), stringArray[0].length() + str.length() + 1, 0);
            spannableStringBuilder.setSpan(new LinkSpan(changePasswordActivity2, 1), stringArray[0].length() + str.length() + 1 + stringArray[2].length() + 1, spannableStringBuilder.length() - stringArray[4].length(), 0);
            ((ChangePasswordBinding) getBinding()).tvTermsOfUse.setMovementMethod(LinkMovementMethod.getInstance());
            ((ChangePasswordBinding) getBinding()).tvTermsOfUse.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
            ((ChangePasswordBinding) getBinding()).tvTermsOfUse.setHighlightColor(0);
            ((ChangePasswordBinding) getBinding()).btnActive.setText(R.string.STR_BTN_OK);
        } else {
            ((ChangePasswordBinding) getBinding()).tvGuide.setText(R.string.STR_CHANGE_PASSWORD_ACTIVITY_PLEASE_INPUT_YOUR_OLD_PASSWORD_AND_NEW_PASSWORD);
            findViewById(R.id.gr_terms_of_use).setVisibility(View.GONE);
            findViewById(R.id.gr_active).setVisibility(View.GONE);
            ((ChangePasswordBinding) getBinding()).btnOk.setVisibility(View.VISIBLE);
        }
        ((ChangePasswordBinding) getBinding()).edtOldPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        ((ChangePasswordBinding) getBinding()).edtNewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        ((ChangePasswordBinding) getBinding()).edtRenewPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        ((ChangePasswordBinding) getBinding()).tvGuideInputPassword.setVisibility(View.GONE);
        // The hidden guide text's bounds, margins included, go to the FocusColorListener on the
        // new-password field.
        CTextView tvGuideInputPassword = ((ChangePasswordBinding) getBinding()).tvGuideInputPassword;
        Rect rect = ViewLayoutHelper.getViewRectWithMargins(tvGuideInputPassword);
        ((ChangePasswordBinding) getBinding()).edtNewPassword.setOnFocusChangeListener(new FocusColorListener(this, rect, 2));
        ((ChangePasswordBinding) getBinding()).btnOk.setOnClickListener(clickListener);
        ((ChangePasswordBinding) getBinding()).btnActive.setOnClickListener(clickListener);
        ((ChangePasswordBinding) getBinding()).btnNoActive.setOnClickListener(clickListener);
        ((ChangePasswordBinding) getBinding()).ivChoose.setOnClickListener(clickListener);
        // The snackbar is shown once. Removing the extra stops a later initViews on the same
        // intent from showing it again.
        if (getIntent().getBooleanExtra("bundle.extra.switch.account.success", false)) {
            LinearLayout rootView = ((ChangePasswordBinding) getBinding()).rootView;
            SwitchAccountSnackbar.showSwitchAccountSnackbar(rootView, HealthyApplication.INSTANCE.getInstance().member);
            getIntent().removeExtra("bundle.extra.switch.account.success");
        }
    }

    /**
     * Keeps the flag, the checkbox image and btnActive's background and enabled state in step.
     * Every change to termsAccepted from the UI goes through here.
     */
    public final void setTermsChecked(boolean b) {
        if (b) {
            this.termsAccepted = true;
            ((ChangePasswordBinding) getBinding()).ivChoose.setImageResource(R.drawable.ic_invoice_check);
            ((ChangePasswordBinding) getBinding()).btnActive.setBackgroundResource(R.drawable.rounded_button_purple);
            ((ChangePasswordBinding) getBinding()).btnActive.setEnabled(true);
            return;
        }
        this.termsAccepted = false;
        ((ChangePasswordBinding) getBinding()).ivChoose.setImageResource(R.drawable.ic_invoice_uncheck);
        ((ChangePasswordBinding) getBinding()).btnActive.setBackgroundResource(R.drawable.rounded_button_gray_999);
        ((ChangePasswordBinding) getBinding()).btnActive.setEnabled(false);
    }

    @Override
    public final void onBackPressed() {
        // In first-login mode back does not simply close the screen; it goes to
        // SessionManager.logout instead of finish().
        if (this.firstLogin) {
            SessionManager.INSTANCE.logout(this, 3, 1, "change password", "password has changed", null);
            return;
        }
        finish();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        // btnActive (first-login mode) and btnOk (normal mode) submit the same form.
        if (id == ((ChangePasswordBinding) getBinding()).btnActive.getId() || id == ((ChangePasswordBinding) getBinding()).btnOk.getId()) {
            String oldPassword = String.valueOf(((ChangePasswordBinding) getBinding()).edtOldPassword.getText());
            String newPassword = String.valueOf(((ChangePasswordBinding) getBinding()).edtNewPassword.getText());
            String renewPassword = String.valueOf(((ChangePasswordBinding) getBinding()).edtRenewPassword.getText());
            // The checks run in a fixed order and the first failure shows a toast and returns: any
            // empty field, then any field under 8 characters, then a weak new password, then a
            // mismatch between the new password and its repeat, then unticked terms in first-login
            // mode.
            if (!FormatUtils.isAnyEmpty(oldPassword, newPassword, renewPassword)) {
                if (oldPassword.length() >= 8 && newPassword.length() >= 8 && renewPassword.length() >= 8) {
                    if (!TextUtils2.isStrongPassword(newPassword)) {
                        ToastUtil.showMessageToast(ToastUtil.INSTANCE, this, getResources().getString(R.string.STR_RULE_PASSWORD));
                        return;
                    }
                    if (!newPassword.equals(renewPassword)) {
                        ToastUtil.showMessageToast(ToastUtil.INSTANCE, this, getResources().getString(R.string.STR_ERROR_VALD_1008));
                        return;
                    }
                    if (this.firstLogin && !this.termsAccepted) {
                        ToastUtil.showMessageToast(ToastUtil.INSTANCE, getApplicationContext(), getString(R.string.STR_LOGIN_ACTIVITY_ACCEPT_TERMS_OF_USE));
                        return;
                    }
                    // With no member, or with a missing phone or email for the member's register
                    // type, onClick returns without any message or progress.
                    MemberObject member = HealthyApplication.INSTANCE.getInstance().member;
                    if (member != null) {
                        String account;
                        String typeLogin;
                        // Register type 1 uses country code and phone joined with "~" as the
                        // account, with login type "1". Every other type uses the email, with
                        // login type "0".
                        if (1 == member.getTypeRegister()) {
                            if (StringUtils.isNullOrEmpty(member.getPhone())) {
                                return;
                            }
                            account = StringHelper.concat(member.getCountryCode(), "~", member.getPhone());
                            typeLogin = "1";
                        } else {
                            if (StringUtils.isNullOrEmpty(member.getEmail())) {
                                return;
                            }
                            account = member.getEmail();
                            typeLogin = "0";
                        }
                        // The progress indicator is shown here, before the background task starts;
                        // closing it is up to the callback.
                        BaseActionBarActivity.showProgress(this, "");
                        PasswordHasher passwordHasher = new PasswordHasher();
                        Locale locale = Locale.getDefault();
                        String upperCase = account.toUpperCase(locale);
                        ChangePasswordCallback callback = new ChangePasswordCallback(this, typeLogin);
                        TaskLauncher.runOnDefaultDispatcher(new KeyDerivationTask(upperCase, passwordHasher, oldPassword, newPassword, callback));
                        return;
                    }
                    return;
                }
                ToastUtil.showMessageToast(ToastUtil.INSTANCE, this, getResources().getString(R.string.STR_MSG_CODE_904));
                return;
            }
            ToastUtil.showMessageToast(ToastUtil.INSTANCE, this, getResources().getString(R.string.STR_TOAST_INSERT_ALL_FIELDS));
            return;
        }
        if (id == ((ChangePasswordBinding) getBinding()).btnNoActive.getId()) {
            // btnNoActive is the logout choice shown in first-login mode.
            SessionManager.INSTANCE.logout(this, 3, 1, "screen change password type import", "press on logout button", null);
        } else if (id == ((ChangePasswordBinding) getBinding()).ivChoose.getId()) {
            // Tapping the checkbox flips the terms state.
            setTermsChecked(!this.termsAccepted);
        }
    }
}
