/*
 * Asks a known account to re-enter its password and passes the sign-in to the login controller of
 * the callback's host. createBinding builds the binding that every other method reads through
 * getBinding, so it has to exist before setUpListeners, onBindView, updateViews, dismiss or show
 * touch a view. setUpListeners attaches the shared enterAnimator listener to the eye icon and both
 * buttons, masks the password and fills the account header; onBindView then branches on the id of
 * the given view. passwordHidden records which transformation the password field currently uses,
 * and the soft keyboard is raised in show and hidden in dismiss.
 */
package unnamed;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.LoginController;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.utility.SystemUtils;
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CEditText;
import com.gardatix.dho.mbr.view.CTextView;
import com.gardatix.dho.mbr.view.RoundedImageViewApp;

public final class ReloginDialog extends BaseBindingDialog {
    /**
     * Sign-in reads loginManager from this callback's host, the switch-account dialog.
     */
    public final ReloginCallback loginCallback;
    /**
     * Supplies the header text and avatar, and the account id that is sent with the password.
     */
    public AccountRecord account;
    /**
     * Starts true to match the PasswordTransformationMethod set in setUpListeners, and flips on
     * every eye click.
     */
    public boolean passwordHidden;

    public ReloginDialog(BaseActionBarActivity baseActionBarActivity, AccountRecord account, ReloginCallback loginCallback) {
        super(baseActionBarActivity);
        Intrinsics.checkNotNullParameter(baseActionBarActivity, "activity");
        Intrinsics.checkNotNullParameter(account, "account");
        this.account = account;
        this.loginCallback = loginCallback;
        this.passwordHidden = true;
    }

    @Override
    public final void dismiss() {
        SystemUtils systemUtils = SystemUtils.INSTANCE;
        // The keyboard is hidden through the password field before the base dismiss runs, so it
        // does not stay open after the dialog closes.
        CEditText cEditText = ((ReloginDialogBinding) getBinding()).edtPasswordSignIn;
        systemUtils.getClass();
        SystemUtils.hideKeyboardFrom(this.activity, cEditText);
        super.dismiss();
    }

    @Override
    public final int getDialogWidth() {
        // -2 equals ViewGroup.LayoutParams.WRAP_CONTENT.
        return -2;
    }

    @Override
    public final ViewBinding createBinding() {
        final View viewInflate = getLayoutInflater().inflate(R.layout.dialog_relogin_account, null, false);
        // i always holds the id being looked up, so when a lookup returns null the exception below
        // can name that view.
        int i = R.id.btnCancel;
        CButton cButton = (CButton) ViewBindings.findChildViewById(viewInflate, R.id.btnCancel);
        if (cButton != null) {
            i = R.id.btnSignIn;
            CButton cButton2 = (CButton) ViewBindings.findChildViewById(viewInflate, R.id.btnSignIn);
            if (cButton2 != null) {
                i = R.id.edtPasswordSignIn;
                CEditText cEditText = (CEditText) ViewBindings.findChildViewById(viewInflate, R.id.edtPasswordSignIn);
                if (cEditText != null) {
                    i = R.id.ivAvatar;
                    RoundedImageViewApp roundedImageViewApp = (RoundedImageViewApp) ViewBindings.findChildViewById(viewInflate, R.id.ivAvatar);
                    if (roundedImageViewApp != null) {
                        i = R.id.ivEyeSignIn;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(viewInflate, R.id.ivEyeSignIn);
                        if (imageView != null) {
                            i = R.id.tvAccount;
                            CTextView cTextView = (CTextView) ViewBindings.findChildViewById(viewInflate, R.id.tvAccount);
                            if (cTextView != null) {
                                i = R.id.tvName;
                                CTextView cTextView2 = (CTextView) ViewBindings.findChildViewById(viewInflate, R.id.tvName);
                                if (cTextView2 != null) {
                                    i = R.id.tvTitle;
                                    // tvTitle must be present, but it is not kept in the binding.
                                    if ((CTextView) ViewBindings.findChildViewById(viewInflate, R.id.tvTitle) != null) {
                                        i = R.id.viewFormat;
                                        View viewFindChildViewById = ViewBindings.findChildViewById(viewInflate, R.id.viewFormat);
                                        if (viewFindChildViewById != null) {
                                            i = R.id.view_format_button;
                                            View viewFindChildViewById2 = ViewBindings.findChildViewById(viewInflate, R.id.view_format_button);
                                            if (viewFindChildViewById2 != null) {
                                                i = R.id.viewLine2;
                                                View viewFindChildViewById3 = ViewBindings.findChildViewById(viewInflate, R.id.viewLine2);
                                                if (viewFindChildViewById3 != null) {
                                                    i = R.id.view_line_button;
                                                    View viewFindChildViewById4 = ViewBindings.findChildViewById(viewInflate, R.id.view_line_button);
                                                    if (viewFindChildViewById4 != null) {
                                                        return new ReloginDialogBinding((ConstraintLayout) viewInflate, cButton, cButton2, cEditText, roundedImageViewApp, imageView, cTextView, cTextView2, viewFindChildViewById, viewFindChildViewById2, viewFindChildViewById3, viewFindChildViewById4);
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
        // Reached when any required child is missing; getResourceName turns the remembered id into
        // a name such as package:id/btnSignIn.
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
    }

    @Override
    public final int getDialogHeight() {
        // -1 equals ViewGroup.LayoutParams.MATCH_PARENT.
        return -1;
    }

    @Override
    public final void setUpViews() {
    }

    @Override
    public final void setUpListeners() {
        // Back press cancels the dialog but a touch outside it does not, so a stray tap cannot
        // discard a half-typed password.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        ((ReloginDialogBinding) getBinding()).ivEyeSignIn.setOnClickListener(this.enterAnimator);
        ((ReloginDialogBinding) getBinding()).btnSignIn.setOnClickListener(this.enterAnimator);
        ((ReloginDialogBinding) getBinding()).btnCancel.setOnClickListener(this.enterAnimator);
        ((ReloginDialogBinding) getBinding()).edtPasswordSignIn.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Runs after the listeners are set and fills the header from account.
        updateViews();
    }

    @Override
    public final void onBindView(final View view) {
        // Eye icon: each click switches the password field between masked and plain text and swaps
        // the icon.
        if (view.getId() == ((ReloginDialogBinding) getBinding()).ivEyeSignIn.getId()) {
            if (!this.passwordHidden) {
                ((ReloginDialogBinding) getBinding()).edtPasswordSignIn.setTransformationMethod(PasswordTransformationMethod.getInstance());
                // Changing the transformation method moves the cursor, so it is put back at the
                // end of the text; a null text gives position 0.
                final CEditText cEditText = ((ReloginDialogBinding) getBinding()).edtPasswordSignIn;
                final CharSequence text = ((ReloginDialogBinding) getBinding()).edtPasswordSignIn.getText();
                cEditText.setSelection(text != null ? text.length() : 0);
                ((ReloginDialogBinding) getBinding()).ivEyeSignIn.setImageResource(R.drawable.ic_eye_closed);
                this.passwordHidden = true;
                return;
            }
            ((ReloginDialogBinding) getBinding()).edtPasswordSignIn.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            final CEditText cEditText2 = ((ReloginDialogBinding) getBinding()).edtPasswordSignIn;
            final CharSequence text2 = ((ReloginDialogBinding) getBinding()).edtPasswordSignIn.getText();
            cEditText2.setSelection(text2 != null ? text2.length() : 0);
            ((ReloginDialogBinding) getBinding()).ivEyeSignIn.setImageResource(R.drawable.ic_eye_open);
            this.passwordHidden = false;
            return;
        }
        if (view.getId() == ((ReloginDialogBinding) getBinding()).btnCancel.getId()) {
            // Cancel only dismisses, which also hides the keyboard; no callback is told.
            dismiss();
            return;
        }
        if (view.getId() == ((ReloginDialogBinding) getBinding()).btnSignIn.getId()) {
            // Sign-in: an empty password and one shorter than 8 characters each show their own
            // toast and return, leaving the dialog open.
            final String password = DialogUtils.getText(((ReloginDialogBinding) getBinding()).edtPasswordSignIn);
            if (password.length() == 0) {
                final AppCompatActivity appCompatActivity = this.activity;
                final String string = appCompatActivity.getResources().getString(R.string.STR_TOAST_PLEASE_INSERT_YOUR_PASSWORD);
                ToastUtil.showMessageToast(ToastUtil.INSTANCE, appCompatActivity, string);
                return;
            }
            // A 7-character password stops here with the STR_MSG_CODE_904 text; one of 8 or more
            // characters goes on to sign in.
            if (password.length() < 8) {
                final AppCompatActivity appCompatActivity2 = this.activity;
                final String string2 = appCompatActivity2.getResources().getString(R.string.STR_MSG_CODE_904);
                ToastUtil.showMessageToast(ToastUtil.INSTANCE, appCompatActivity2, string2);
                return;
            }
            SystemUtils.INSTANCE.getClass();
            // The keyboard is hidden before the request, but the dialog stays open; nothing here
            // dismisses it on success.
            SystemUtils.hideKeyboard(this.activity);
            final AccountRecord account = this.account;
            final ReloginCallback loginCallback = this.loginCallback;
            // getClass is used only to fail with NullPointerException if the callback is null.
            loginCallback.getClass();
            Intrinsics.checkNotNullParameter(account, "account");
            // loginManager is a late-initialized property of the host; if it was never assigned,
            // UninitializedPropertyAccessException is thrown and no sign-in happens.
            final LoginController loginManager = loginCallback.host.loginManager;
            if (loginManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("loginManager");
                throw null;
            }
            // Sends the account id and the typed password, with the third argument fixed to true.
            loginManager.loginAndRemember(account.getDecodedAccount(), password, true);
        }
    }

    /**
     * Fills the name, display account and avatar from account; a null name leaves the name label
     * blank.
     */
    public final void updateViews() {
        final TextView nameText = ((ReloginDialogBinding) getBinding()).tvName;
        final String name = this.account.name;
        nameText.setText(name == null ? "" : name);
        ((ReloginDialogBinding) getBinding()).tvAccount.setText(this.account.getDisplayAccount());
        final String avatar = this.account.avatar;
        // A non-blank avatar string is loaded asynchronously through ImageLoader; only the failure
        // callback does anything, and it returns true.
        if (!StringUtils.isBlank(avatar)) {
            final Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            ImageLoader.loadImageSimple(context, avatar, ((ReloginDialogBinding) getBinding()).ivAvatar, 2002, 0, 0, new ImageLoader.ImageLoadCallback() {
                @Override
                public final void onResourceReady() {
                }

                @Override
                public final boolean onLoadFailed(final ImageResult imageResult) {
                    // Fall back to the default avatar for the account's sex
                    final ReloginDialog reloginDialog = ReloginDialog.this;
                    ((ReloginDialogBinding) reloginDialog.getBinding()).ivAvatar.setImageResource(reloginDialog.account.sex == 0 ? R.drawable.ic_avartar_profile_f_large : R.drawable.ic_avartar_profile_m_large);
                    return true;
                }

                @Override
                public final void onLoadCleared() {
                }
            });
            return;
        }
        // With no avatar, the image view goes through Glide's request manager before the default
        // drawable is set. Sex 0 picks ic_avartar_profile_f_large, and any other value picks
        // ic_avartar_profile_m_large.
        com.bumptech.glide.Glide.with(getContext()).clear(((ReloginDialogBinding) getBinding()).ivAvatar);
        ((ReloginDialogBinding) getBinding()).ivAvatar.setImageResource(this.account.sex == 0 ? R.drawable.ic_avartar_profile_f_large : R.drawable.ic_avartar_profile_m_large);
    }

    @Override
    public final void show() {
        SystemUtils.INSTANCE.getClass();
        // If the activity is no longer alive the dialog is not shown, since a window cannot be
        // added for a finished activity.
        if (!SystemUtils.isActivityAlive(this.activity)) {
            return;
        }
        super.show();
        // The keyboard is requested for the password field only after super.show has created the
        // dialog window.
        SystemUtils.showKeyboard(this.activity, ((ReloginDialogBinding) getBinding()).edtPasswordSignIn);
    }
}
