/*
 * View binding of dialog_add_new_account (LoginDialog builds it): the add-account sign-in form with account
 * and password fields, the show-password eye and the sign-in / cancel buttons.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CEditText;

/**
 * Holds the views of one inflated dialog_add_new_account layout; inflate and bind build it only
 * after every required id has been found.
 */
public final class LoginDialogBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final CButton btnCancel;
    public final CButton btnSignIn;
    public final CEditText edtEmailOrPhone;
    public final CEditText edtPassword;
    public final ImageView ivEyeSignIn;
    public final View viewFormat;

    public LoginDialogBinding(ConstraintLayout rootView, CButton btnCancel, CButton btnSignIn, CEditText edtEmailOrPhone, CEditText edtPassword, ImageView ivEyeSignIn, View viewFormat) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnSignIn = btnSignIn;
        this.edtEmailOrPhone = edtEmailOrPhone;
        this.edtPassword = edtPassword;
        this.ivEyeSignIn = ivEyeSignIn;
        this.viewFormat = viewFormat;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static LoginDialogBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent and without attaching.
        return inflate(inflater, null, false);
    }

    public static LoginDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches by itself; the view is added afterwards only when asked, so
        // parent must be non-null whenever attachToParent is true.
        View view = inflater.inflate(R.layout.dialog_add_new_account, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static LoginDialogBinding bind(View view) {
        // id always holds the id being checked, so a failure names the right one.
        int id;
        // guidelineBottom and tvTitle are only checked for presence and are not kept, yet a layout
        // lacking either one still fails to bind.
        id = R.id.guidelineBottom;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.tvTitle;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.btnCancel;
        // The lookup's type is inferred from the assignment, so a view of another class under this
        // id fails with a ClassCastException instead of the missing-view message.
        CButton btnCancel = ViewBindings.findChildViewById(view, id);
        if (btnCancel == null) {
            return missing(view, id);
        }
        id = R.id.btnSignIn;
        CButton btnSignIn = ViewBindings.findChildViewById(view, id);
        if (btnSignIn == null) {
            return missing(view, id);
        }
        id = R.id.edtEmailOrPhoneSignIn;
        CEditText edtEmailOrPhone = ViewBindings.findChildViewById(view, id);
        if (edtEmailOrPhone == null) {
            return missing(view, id);
        }
        id = R.id.edtPasswordSignIn;
        CEditText edtPassword = ViewBindings.findChildViewById(view, id);
        if (edtPassword == null) {
            return missing(view, id);
        }
        id = R.id.ivEyeSignIn;
        ImageView ivEyeSignIn = ViewBindings.findChildViewById(view, id);
        if (ivEyeSignIn == null) {
            return missing(view, id);
        }
        id = R.id.viewFormat;
        View viewFormat = ViewBindings.findChildViewById(view, id);
        if (viewFormat == null) {
            return missing(view, id);
        }
        // The root itself is cast to ConstraintLayout, so the layout's top element must be one.
        return new LoginDialogBinding((ConstraintLayout) view, btnCancel, btnSignIn, edtEmailOrPhone, edtPassword, ivEyeSignIn, viewFormat);
    }

    /**
     * Never returns normally; the return type only lets callers write return missing(...). The
     * message carries the full resource name from getResourceName, in package:type/entry form.
     */
    private static LoginDialogBinding missing(View view, int id) {
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
