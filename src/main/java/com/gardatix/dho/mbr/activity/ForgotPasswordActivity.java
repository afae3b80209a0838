/*
 * Asks for the address used to reset a password. It accepts an email, or also a mobile number when
 * phone login is enabled. The same flag sets the guide text, the hint and the validation rules. A
 * value that passes is handed, with the inputs locked, to a Play services check whose
 * ForgotPasswordCallback2 receives the activity and the final text. Leaving the screen always
 * hides the keyboard first.
 */
package com.gardatix.dho.mbr.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.utility.SystemUtils;
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CEditText;
import com.gardatix.dho.mbr.view.CTextView;
import com.gardatix.dho.mbr.view.Toolbar;

import unnamed.DialogUtils;
import unnamed.FeatureFlags;
import unnamed.ForgotPasswordBinding;
import unnamed.ForgotPasswordCallback2;
import unnamed.Intrinsics;
import unnamed.PlayServicesHelper;
import unnamed.TextUtils2;
import unnamed.ThrottledClickListener;
import unnamed.ToastUtil;
import unnamed.ToolbarBinding;

public final class ForgotPasswordActivity extends BaseActionBarActivity {

    @Override
    public final BaseActionBarActivity getActivityInstance() {
        return this;
    }

    @Override
    public final ViewBinding createBinding() {
        final View inflate = this.getLayoutInflater().inflate(R.layout.activity_forgot_password, null, false);
        // n tracks the view being looked up so the exception names the first missing one. The
        // toolbar include is bound through ToolbarBinding.bind.
        int n = R.id.btnConfirm;
        final CButton btnConfirm = (CButton) ViewBindings.findChildViewById(inflate, R.id.btnConfirm);
        if (btnConfirm != null) {
            n = R.id.edtEmailOrPhone;
            final CEditText edtEmailOrPhone = (CEditText) ViewBindings.findChildViewById(inflate, R.id.edtEmailOrPhone);
            if (edtEmailOrPhone != null) {
                n = R.id.toolBar;
                final View toolBar = ViewBindings.findChildViewById(inflate, R.id.toolBar);
                if (toolBar != null) {
                    final ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolBar);
                    n = R.id.tvGuide;
                    final CTextView tvGuide = (CTextView) ViewBindings.findChildViewById(inflate, R.id.tvGuide);
                    if (tvGuide != null) {
                        return new ForgotPasswordBinding((LinearLayout)inflate, btnConfirm, edtEmailOrPhone, toolbarBinding, tvGuide);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(n)));
    }

    /**
     * Nothing to read from the intent; this screen starts from an empty field.
     */
    @Override
    public final void loadData() {
    }

    @Override
    public final void initViews() {
        final Toolbar.Builder builder = new Toolbar.Builder(this);
        builder.setTitleRes(R.string.STR_FORGOT_PASSWORD_ACTIVITY_FORGOT_PASSWORD);
        builder.setLeftClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(final View view) {
                // RESULT_OK is set only for the toolbar back button. The system back
                // key goes through onBackPressed without setting a result.
                ForgotPasswordActivity.this.setResult(RESULT_OK);
                ForgotPasswordActivity.this.onBackPressed();
            }
        });
        final Toolbar toolbar = ((ForgotPasswordBinding)this.getBinding()).toolBar.toolbarView;
        toolbar.setBuilder(builder);
        ((ForgotPasswordBinding)this.getBinding()).btnConfirm.setOnClickListener(this.clickListener);
        // The guide text and the hint follow the same flag that picks the validation branch in
        // onClick, so the prompt always matches what is accepted.
        if (FeatureFlags.isPhoneLoginEnabled()) {
            ((ForgotPasswordBinding)this.getBinding()).tvGuide.setText((CharSequence)this.getString(R.string.STR_PLEASE_ENTER_YOUR_EMAIL_OR_MOBILE_NUMBER_FINISH_THIS_PROCESS));
            ((ForgotPasswordBinding)this.getBinding()).edtEmailOrPhone.setHint((CharSequence)this.getString(R.string.STR_ENTER_YOUR_EMAIL_OR_MOBILE_NUMBER));
        }
        else {
            ((ForgotPasswordBinding)this.getBinding()).tvGuide.setText((CharSequence)this.getString(R.string.STR_FORGOT_PASSWORD_ACTIVITY_GUIDE));
            ((ForgotPasswordBinding)this.getBinding()).edtEmailOrPhone.setHint((CharSequence)this.getString(R.string.STR_LOGIN_ACTIVITY_HINT_EMAIL));
        }
    }

    @Override
    public final void onBackPressed() {
        final SystemUtils instance = SystemUtils.INSTANCE;
        instance.getClass();
        // The keyboard is hidden before the base back handling, so it does not linger over the
        // previous screen.
        SystemUtils.hideKeyboard(this);
        super.onBackPressed();
    }

    @Override
    public void onClick(final View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onClick(view);
        if (view.getId() == ((ForgotPasswordBinding)this.getBinding()).btnConfirm.getId()) {
            String text = DialogUtils.getText(((ForgotPasswordBinding)this.getBinding()).edtEmailOrPhone);
            if (FeatureFlags.isPhoneLoginEnabled()) {
                // An empty entry is rejected with the combined email-or-mobile prompt before any
                // format check.
                if (text.length() == 0) {
                    ToastUtil.showMessageToast(ToastUtil.INSTANCE, this, this.getResources().getString(R.string.STR_ENTER_YOUR_EMAIL_OR_MOBILE_NUMBER));
                    return;
                }
                // An all-digit entry is treated as a phone number and replaced by its normalized
                // form. An empty result means a bad format. Any entry with other characters, for
                // example "a1", must instead pass isValidEmail.
                if (TextUtils2.isDigitsOnly(text)) {
                    text = TextUtils2.normalizePhone(text);
                    if (text.length() == 0) {
                        ToastUtil.showMessageToast(ToastUtil.INSTANCE, this, this.getResources().getString(R.string.STR_TOAST_WRONG_EMAIL_OR_MOBILE_FORMAT));
                        return;
                    }
                }
                else if (!TextUtils2.isValidEmail(text)) {
                    ToastUtil.showMessageToast(ToastUtil.INSTANCE, this, this.getResources().getString(R.string.STR_TOAST_WRONG_EMAIL_OR_MOBILE_FORMAT));
                    return;
                }
            }
            else {
                // In email-only mode, an empty field and a bad format get different messages, and
                // digits receive no special handling.
                if (text.length() == 0) {
                    ToastUtil.showMessageToast(ToastUtil.INSTANCE, this, this.getResources().getString(R.string.STR_MSG_ENTER_YOUR_EMAIL));
                    return;
                }
                if (!TextUtils2.isValidEmail(text)) {
                    ToastUtil.showMessageToast(ToastUtil.INSTANCE, this, this.getResources().getString(R.string.STR_TOAST_WRONG_EMAIL_FORMAT));
                    return;
                }
            }
            ((ForgotPasswordBinding)this.getBinding()).btnConfirm.setEnabled(false);
            final Toolbar toolbar = ((ForgotPasswordBinding)this.getBinding()).toolBar.toolbarView;
            toolbar.setBtnLeftEnable(false);
            // For phone input the callback receives the normalized number, not the raw text.
            PlayServicesHelper.checkPlayServices(this, new ForgotPasswordCallback2(this, text));
        }
    }
}
