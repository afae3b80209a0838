/*
 * Shows a dialog for signing in a further account from the switch-account flow. createBinding
 * inflates the layout and checks that every required view is present. setUpListeners sets cancel
 * behaviour, the hint and the masked password field, and onBindView handles clicks on the eye icon
 * and the cancel and sign-in buttons by view id. Sign-in validates the input, then goes through
 * the presenter's SwitchAccountDialog to compare it against the current account and start the
 * login. show and dismiss wrap the base versions with keyboard handling.
 */
package unnamed;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.LoginController;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.model.MemberObject;
import com.gardatix.dho.mbr.utility.SystemUtils;
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CEditText;
import com.gardatix.dho.mbr.view.CTextView;

public final class LoginDialog extends BaseBindingDialog {
    /**
     * Gives access to the SwitchAccountDialog whose current account and login controller the
     * sign-in path uses.
     */
    public final SwitchAccountOwner presenter;
    // true while the password is masked
    public boolean passwordVisible;

    @Override
    public final int getDialogWidth() {
        // -2 equals ViewGroup.LayoutParams.WRAP_CONTENT, and the -1 in getDialogHeight equals
        // MATCH_PARENT.
        return -2;
    }

    @Override
    public final int getDialogHeight() {
        return -1;
    }

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.dialog_add_new_account, null, false);
        // missingId is set to each view's id before that view is looked up, so when the chain
        // breaks the exception names the first view the layout lacks; a layout without btnSignIn,
        // for example, fails naming that id.
        int missingId = R.id.btnCancel;
        CButton btnCancel = (CButton) ViewBindings.findChildViewById(view, R.id.btnCancel);
        if (btnCancel != null) {
            missingId = R.id.btnSignIn;
            CButton btnSignIn = (CButton) ViewBindings.findChildViewById(view, R.id.btnSignIn);
            if (btnSignIn != null) {
                missingId = R.id.edtEmailOrPhoneSignIn;
                CEditText edtEmailOrPhone = (CEditText) ViewBindings.findChildViewById(view, R.id.edtEmailOrPhoneSignIn);
                if (edtEmailOrPhone != null) {
                    missingId = R.id.edtPasswordSignIn;
                    CEditText edtPassword = (CEditText) ViewBindings.findChildViewById(view, R.id.edtPasswordSignIn);
                    if (edtPassword != null) {
                        missingId = R.id.guidelineBottom;
                        // The guideline and the title are checked for presence but are not kept in
                        // the binding.
                        if ((Guideline) ViewBindings.findChildViewById(view, R.id.guidelineBottom) != null) {
                            missingId = R.id.ivEyeSignIn;
                            ImageView ivEyeSignIn = (ImageView) ViewBindings.findChildViewById(view, R.id.ivEyeSignIn);
                            if (ivEyeSignIn != null) {
                                missingId = R.id.tvTitle;
                                if ((CTextView) ViewBindings.findChildViewById(view, R.id.tvTitle) != null) {
                                    missingId = R.id.viewFormat;
                                    View viewFormat = ViewBindings.findChildViewById(view, R.id.viewFormat);
                                    if (viewFormat != null) {
                                        return new LoginDialogBinding((ConstraintLayout) view, btnCancel, btnSignIn,
                                                edtEmailOrPhone, edtPassword, ivEyeSignIn, viewFormat);
                                    }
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
    public final void setUpViews() {
    }

    @Override
    public final void setUpListeners() {
        // The back key can close the dialog, but a touch outside it cannot.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        ((LoginDialogBinding) getBinding()).ivEyeSignIn.setOnClickListener(this.enterAnimator);
        ((LoginDialogBinding) getBinding()).btnSignIn.setOnClickListener(this.enterAnimator);
        ((LoginDialogBinding) getBinding()).btnCancel.setOnClickListener(this.enterAnimator);
        // The hint matches the validation in onBindView: the Taiwan locale accepts an email or a
        // mobile number, and other locales accept only an email.
        if (LanguageUtils.isTaiwanLocale()) {
            ((LoginDialogBinding) getBinding()).edtEmailOrPhone.setHint(getContext().getString(R.string.STR_ENTER_YOUR_EMAIL_OR_MOBILE_NUMBER));
        } else {
            ((LoginDialogBinding) getBinding()).edtEmailOrPhone.setHint(getContext().getString(R.string.STR_LOGIN_ACTIVITY_HINT_EMAIL));
        }
        ((LoginDialogBinding) getBinding()).edtEmailOrPhone.requestFocus();
        ((LoginDialogBinding) getBinding()).edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    public final void onBindView(View v) {
        if (v.getId() == ((LoginDialogBinding) getBinding()).ivEyeSignIn.getId()) {
            // Each eye click toggles between masking and showing the password and flips
            // passwordVisible to match.
            if (!this.passwordVisible) {
                ((LoginDialogBinding) getBinding()).edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                EditText editText = ((LoginDialogBinding) getBinding()).edtPassword;
                CharSequence text = ((LoginDialogBinding) getBinding()).edtPassword.getText();
                // Puts the cursor at the end of the text; a null text gives position 0.
                editText.setSelection(text != null ? text.length() : 0);
                ((LoginDialogBinding) getBinding()).ivEyeSignIn.setImageResource(R.drawable.ic_eye_closed);
                this.passwordVisible = true;
                return;
            }
            ((LoginDialogBinding) getBinding()).edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            EditText passwordEditText = ((LoginDialogBinding) getBinding()).edtPassword;
            CharSequence passwordText = ((LoginDialogBinding) getBinding()).edtPassword.getText();
            passwordEditText.setSelection(passwordText != null ? passwordText.length() : 0);
            ((LoginDialogBinding) getBinding()).ivEyeSignIn.setImageResource(R.drawable.ic_eye_open);
            this.passwordVisible = false;
            return;
        }
        if (v.getId() == ((LoginDialogBinding) getBinding()).btnCancel.getId()) {
            // Goes through this class's dismiss, so the keyboard is hidden as well.
            dismiss();
        } else if (v.getId() == ((LoginDialogBinding) getBinding()).btnSignIn.getId()) {
            // The captcha count is reset on every sign-in click, before any field is checked.
            HealthyApplication.Companion.getInstance().resetLoginCaptchaCount();
            String account = DialogUtils.getText(((LoginDialogBinding) getBinding()).edtEmailOrPhone);
            String password = String.valueOf(((LoginDialogBinding) getBinding()).edtPassword.getText());
            // If either field is empty, one toast is shown and the presenter is never called.
            if (Intrinsics.areEqual(account, "") || password.equals("")) {
                ToastUtil.showMessageToast(ToastUtil.INSTANCE, this.activity, getContext().getResources().getString(R.string.STR_TOAST_INSERT_ALL_FIELDS));
                return;
            }
            if (LanguageUtils.isTaiwanLocale()) {
                // In the Taiwan locale, an all-digit account is handled as a phone number and
                // anything else must be a valid email; both failures show the same toast.
                if (TextUtils2.isDigitsOnly(account)) {
                    String normalizePhone = TextUtils2.normalizePhone(account);
                    // An empty result from normalizePhone is treated as a wrong format, and
                    // sign-in stops there.
                    if (StringUtils.isEmpty(normalizePhone)) {
                        ToastUtil.showMessageToast(ToastUtil.INSTANCE, this.activity, getContext().getResources().getString(R.string.STR_TOAST_WRONG_EMAIL_OR_MOBILE_FORMAT));
                        return;
                    } else {
                        // From here on the account carries this prefix, so both the duplicate
                        // check and the login use that form.
                        account = "+886~".concat(normalizePhone);
                    }
                } else if (!TextUtils2.isValidEmail(account)) {
                    ToastUtil.showMessageToast(ToastUtil.INSTANCE, this.activity, getContext().getResources().getString(R.string.STR_TOAST_WRONG_EMAIL_OR_MOBILE_FORMAT));
                    return;
                }
            } else if (!TextUtils2.isValidEmail(account)) {
                // Outside the Taiwan locale only an email is accepted, and the error message
                // mentions email alone.
                ToastUtil.showMessageToast(ToastUtil.INSTANCE, this.activity, getContext().getResources().getString(R.string.STR_TOAST_WRONG_EMAIL_FORMAT));
                return;
            }
            SystemUtils.INSTANCE.getClass();
            SystemUtils.hideKeyboard(this.activity);
            SwitchAccountOwner presenter = this.presenter;
            presenter.getClass();
            Intrinsics.checkNotNullParameter(account, "account");
            // The rest runs against the presenter's dialog; currentAccount and loginManager must
            // both be set by then, or an exception is thrown.
            SwitchAccountDialog dialog = presenter.dialog;
            MemberObject memberObject = dialog.currentAccount;
            if (memberObject == null) {
                Intrinsics.throwUninitializedPropertyAccessException("currentAccount");
                throw null;
            }
            // Signing in to the account that is already current only shows a toast, and no login
            // is attempted.
            if (Intrinsics.areEqual(memberObject.getAccount(), account)) {
                ToastUtil toastUtil = ToastUtil.INSTANCE;
                Context dialogContext = dialog.activity;
                ToastUtil.showMessageToast(toastUtil, dialogContext, dialogContext.getString(R.string.STR_THIS_ACCOUNT_ALREADY_LOGGED_IN));
                return;
            }
            LoginController loginController = dialog.loginManager;
            if (loginController != null) {
                loginController.loginAndRemember(account, password, true);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("loginManager");
                throw null;
            }
        }
    }

    @Override
    public final void show() {
        SystemUtils.INSTANCE.getClass();
        BaseActionBarActivity activity = this.activity;
        // Nothing is shown when isActivityAlive reports the activity as gone, and the keyboard is
        // requested only after the window is up.
        if (SystemUtils.isActivityAlive(activity)) {
            super.show();
            SystemUtils.showKeyboard(activity, ((LoginDialogBinding) getBinding()).edtPassword);
        }
    }

    @Override
    public final void dismiss() {
        SystemUtils.INSTANCE.getClass();
        // The keyboard is hidden before the base dismiss removes the dialog and its password
        // field.
        SystemUtils.hideKeyboardFrom(this.activity, ((LoginDialogBinding) getBinding()).edtPassword);
        super.dismiss();
    }

    public LoginDialog(BaseActionBarActivity activity, SwitchAccountOwner switchAccountOwner) {
        super(activity);
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.presenter = switchAccountOwner;
        // Starts true because setUpListeners masks the password, so the first eye click reveals
        // it.
        this.passwordVisible = true;
    }
}
