/*
 * Shows a password prompt dialog tied to a doctor and sends the authorize request through
 * DoctorClinicHelper. createBinding inflates the layout and requires every view. setUpListeners
 * installs the password visibility toggle and the button listeners, then fills in texts according
 * to mode. onBindView handles the positive and negative buttons through the Callbacks object,
 * which must be assigned before clicks do anything. show and dismiss wrap the base versions so the
 * keyboard opens once on request and always hides on close.
 */
package unnamed;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.utility.SystemUtils;
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CEditText;
import com.gardatix.dho.mbr.view.CTextView;

public final class AuthorizeDialog extends BaseBindingDialog {
    public final AuthorizeType mode;
    public final String doctorName;
    /**
     * Left null by the constructor; until something assigns it, both buttons do nothing when
     * clicked.
     */
    public Callbacks callbacks;
    /**
     * Starts true to match the PasswordTransformationMethod installed in setUpListeners, and is
     * flipped by the eye button on each click.
     */
    public boolean passwordHidden;
    /**
     * One-shot request to show the keyboard on the password field; show clears it before opening
     * the keyboard, so only the next show acts on it.
     */
    public boolean focusPending;

    public AuthorizeDialog(BaseActionBarActivity activity, AuthorizeType mode, String doctorName) {
        super(activity);
        Checks.checkParameterNotNull(doctorName, "doctorName");
        this.mode = mode;
        this.doctorName = doctorName;
        this.passwordHidden = true;
    }

    @Override
    public final ViewBinding createBinding() {
        View root = this.getLayoutInflater().inflate(R.layout.dialog_authorize, null, false);
        // Each lookup first stores its ID in id, so when a view is missing the chain falls out
        // with id still naming that view, and the exception below reports it.
        int id = R.id.btnEyePassword;
        ImageView btnEyePassword = (ImageView)ViewBindings.findChildViewById(root, id);
        if(btnEyePassword != null) {
            id = R.id.btnNegative;
            CButton btnNegative = (CButton)ViewBindings.findChildViewById(root, id);
            if(btnNegative != null) {
                id = R.id.btnPositive;
                CButton btnPositive = (CButton)ViewBindings.findChildViewById(root, id);
                if(btnPositive != null) {
                    id = R.id.edtPassword;
                    CEditText edtPassword = (CEditText)ViewBindings.findChildViewById(root, id);
                    if(edtPassword != null) {
                        id = R.id.groupAuthorizePassword;
                        Group groupAuthorizePassword = (Group)ViewBindings.findChildViewById(root, id);
                        if(groupAuthorizePassword != null) {
                            id = R.id.tvContent;
                            CTextView tvContent = (CTextView)ViewBindings.findChildViewById(root, id);
                            if(tvContent != null) {
                                id = R.id.view_confirm;
                                View viewConfirm = ViewBindings.findChildViewById(root, id);
                                if(viewConfirm != null) {
                                    id = R.id.viewFormat;
                                    View viewFormat = ViewBindings.findChildViewById(root, id);
                                    if(viewFormat != null) {
                                        id = R.id.viewLine;
                                        View viewLine = ViewBindings.findChildViewById(root, id);
                                        if(viewLine != null) {
                                            id = R.id.view_line_2;
                                            View viewLine2 = ViewBindings.findChildViewById(root, id);
                                            if(viewLine2 != null) {
                                                return new DialogAuthorizeBinding((ConstraintLayout)root, btnEyePassword, btnNegative, btnPositive, edtPassword, groupAuthorizePassword, tvContent, viewConfirm, viewFormat, viewLine, viewLine2);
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

        // Reached only when one of the required views is absent from the inflated layout; a
        // partial binding is never returned.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void setUpViews() {
    }

    @Override
    public final void setUpListeners() {
        ((DialogAuthorizeBinding)this.getBinding()).edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        ((DialogAuthorizeBinding)this.getBinding()).btnEyePassword.setOnClickListener(new ThrottledClickListener(0) {
            @Override
            public final void onThrottledClick(View v) {
                // Each click swaps the transformation method, the icon and passwordHidden
                // together; from the start state (hidden), one click shows plain text and a second
                // hides it again.
                AuthorizeDialog dialog = AuthorizeDialog.this;
                boolean hidden;
                if(!dialog.passwordHidden) {
                    ((DialogAuthorizeBinding)dialog.getBinding()).edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    EditText edtPassword = ((DialogAuthorizeBinding)dialog.getBinding()).edtPassword;
                    CharSequence text = ((DialogAuthorizeBinding)dialog.getBinding()).edtPassword.getText();
                    // The cursor is put back at the end of the text after the method change; a
                    // null text gives position 0.
                    edtPassword.setSelection(text != null ? text.length() : 0);
                    ((DialogAuthorizeBinding)dialog.getBinding()).btnEyePassword.setImageResource(R.drawable.ic_eye_closed);
                    hidden = true;
                } else {
                    ((DialogAuthorizeBinding)dialog.getBinding()).edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    EditText edtPassword = ((DialogAuthorizeBinding)dialog.getBinding()).edtPassword;
                    CharSequence text = ((DialogAuthorizeBinding)dialog.getBinding()).edtPassword.getText();
                    edtPassword.setSelection(text != null ? text.length() : 0);
                    ((DialogAuthorizeBinding)dialog.getBinding()).btnEyePassword.setImageResource(R.drawable.ic_eye_open);
                    hidden = false;
                }

                dialog.passwordHidden = hidden;
            }
        });
        ((DialogAuthorizeBinding)this.getBinding()).btnPositive.setOnClickListener(enterAnimator);
        ((DialogAuthorizeBinding)this.getBinding()).btnNegative.setOnClickListener(enterAnimator);
        // The branches rely on AuthorizeType's declaration order, so reordering the enum changes
        // which setup a mode gets. Ordinals 1 and 2 give a non-cancelable OK/Cancel dialog, with
        // the password group shown for 1 and hidden for 2. Ordinal 3 gives a cancelable dialog
        // whose negative button offers a delete request, with the password shown.
        AuthorizeType type = mode;
        int ordinal = type.ordinal();
        String doctorName = this.doctorName;
        if(ordinal != 1) {
            if(ordinal != 2) {
                if(ordinal != 3) {
                    // Ordinal 0 and any ordinal above 3 stop here, after the listeners are set but
                    // with no text, cancelability or group visibility applied.
                    return;
                }
                this.setCancelable(true);
                ((DialogAuthorizeBinding)this.getBinding()).tvContent.setText(HealthyApplication.Companion.getInstance().getAuthorizationMessage(type, doctorName));
                ((DialogAuthorizeBinding)this.getBinding()).btnPositive.setText(R.string.STR_BTN_OK);
                ((DialogAuthorizeBinding)this.getBinding()).btnNegative.setText(R.string.STR_DOCTOR_PROFILE_ACTIVITY_DIALOG_AUTHORIZE_DELETE_REQUEST);
                ((DialogAuthorizeBinding)this.getBinding()).groupAuthorizePassword.setVisibility(View.VISIBLE);
                return;
            }
            this.setCancelable(false);
            ((DialogAuthorizeBinding)this.getBinding()).tvContent.setText(HealthyApplication.Companion.getInstance().getAuthorizationMessage(type, doctorName));
            ((DialogAuthorizeBinding)this.getBinding()).btnPositive.setText(R.string.STR_BTN_OK);
            ((DialogAuthorizeBinding)this.getBinding()).btnNegative.setText(R.string.STR_BTN_CANCEL);
            ((DialogAuthorizeBinding)this.getBinding()).groupAuthorizePassword.setVisibility(View.GONE);
            return;
        }
        this.setCancelable(false);
        ((DialogAuthorizeBinding)this.getBinding()).tvContent.setText(HealthyApplication.Companion.getInstance().getAuthorizationMessage(type, doctorName));
        ((DialogAuthorizeBinding)this.getBinding()).btnPositive.setText(R.string.STR_BTN_OK);
        ((DialogAuthorizeBinding)this.getBinding()).btnNegative.setText(R.string.STR_BTN_CANCEL);
        ((DialogAuthorizeBinding)this.getBinding()).groupAuthorizePassword.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onBindView(View rootView) {
        int id = rootView.getId();
        if(id == ((DialogAuthorizeBinding)this.getBinding()).btnPositive.getId()) {
            Callbacks callbackHandler = this.callbacks;
            if(callbackHandler != null) {
                String memberPwd = DialogUtils.getTextValue(((DialogAuthorizeBinding)this.getBinding()).edtPassword);
                DoctorClinicHelper.AuthorizeListener listener = callbackHandler.listener;
                AuthorizeDialog dialog = callbackHandler.dialog;
                AppCompatActivity activity = callbackHandler.activity;
                Checks.checkParameterNotNull(memberPwd, "memberPwd");
                HealthRecord2 doctor = callbackHandler.doctor;
                // For a doctor that is not archived, the password must be non-empty and at least 8
                // characters before any request is sent; a 6-character entry shows the
                // STR_MSG_CODE_904 toast and returns with the dialog still open. An archived
                // doctor skips both checks, and the request is sent with true as the first
                // boolean.
                if(!doctor.archived) {
                    if(StringUtils.isEmpty(memberPwd)) {
                        ToastUtil.showMessageToast(ToastUtil.INSTANCE, activity, activity.getResources().getString(R.string.STR_TOAST_PLEASE_INSERT_YOUR_PASSWORD));
                        return;
                    }
                    if(memberPwd.length() < 8) {
                        ToastUtil.showMessageToast(ToastUtil.INSTANCE, activity, activity.getResources().getString(R.string.STR_MSG_CODE_904));
                        return;
                    }
                    SystemUtils.hideKeyboard(activity);
                    // Hides the keyboard before the request; this call differs from the archived
                    // one below only in passing false instead of true as the first boolean.
                    DoctorClinicHelper.sendAuthorizeRequest(DoctorClinicHelper.INSTANCE, activity, callbackHandler.doctor, dialog, memberPwd, false, false, listener);
                    return;
                }
                DoctorClinicHelper.sendAuthorizeRequest(DoctorClinicHelper.INSTANCE, activity, doctor, dialog, memberPwd, true, false, listener);
                return;
            }
        } else if(id == ((DialogAuthorizeBinding)this.getBinding()).btnNegative.getId()) {
            Callbacks callbackHandler = this.callbacks;
            if(callbackHandler != null) {
                BaseActionBarActivity activity = callbackHandler.activity;
                AuthorizeDialog dialog = callbackHandler.dialog;
                HealthRecord2 doctor = callbackHandler.doctor;
                // For a doctor flagged deleted, the negative button sends a request instead of
                // closing, with an empty password, the doctor's archived flag and true as the
                // second boolean. Otherwise it just hides the keyboard and dismisses the dialog
                // held by callbacks.
                if(doctor.deleted) {
                    DoctorClinicHelper.sendAuthorizeRequest(DoctorClinicHelper.INSTANCE, activity, doctor, dialog, "", doctor.archived, true, callbackHandler.listener);
                    return;
                }
                CEditText edtPassword = ((DialogAuthorizeBinding)dialog.getBinding()).edtPassword;
                SystemUtils.hideKeyboardFrom(activity, edtPassword);
                // If callbacks.dialog is this dialog, the dismiss override below hides the
                // keyboard once more.
                dialog.dismiss();
            }
        }

    }

    @Override
    public final int getDialogWidth() {
        return -2;
    }

    @Override
    public final int getDialogHeight() {
        return -1;
    }

    /**
     * Applies the cancelable and negative-label part of the ordinal 3 setup to an already built
     * dialog, leaving the message text and password group as they are.
     */
    public final void showDeleteRequestStyle() {
        this.setCancelable(true);
        ((DialogAuthorizeBinding)this.getBinding()).btnNegative.setText(R.string.STR_DOCTOR_PROFILE_ACTIVITY_DIALOG_AUTHORIZE_DELETE_REQUEST);
    }

    @Override
    public final void dismiss() {
        // Every dismissal, from either button or elsewhere, hides the keyboard from the password
        // field before the base class closes the dialog.
        CEditText edtPassword = ((DialogAuthorizeBinding)this.getBinding()).edtPassword;
        SystemUtils.hideKeyboardFrom(this.activity, edtPassword);
        super.dismiss();
    }

    @Override
    public final void show() {
        BaseActionBarActivity activity = this.activity;
        // Showing is skipped entirely when the activity is not alive, and in that case
        // focusPending stays set.
        if(SystemUtils.isActivityAlive(activity)) {
            super.show();
            if(this.focusPending) {
                // Cleared before opening the keyboard, so later calls to show do not open it again
                // unless focusPending is set anew.
                this.focusPending = false;
                SystemUtils.showKeyboard(activity, ((DialogAuthorizeBinding)this.getBinding()).edtPassword);
            }
        }
    }
}
