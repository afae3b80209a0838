/*
 * View binding of dialog_relogin_account (ReloginDialog builds it): the account's avatar, name and login, the
 * password field with its show-password eye and the sign-in / cancel buttons.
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
import com.gardatix.dho.mbr.view.CTextView;
import com.gardatix.dho.mbr.view.RoundedImageViewApp;

/**
 * Every view of the inflated layout sits in a final field, and bind fills all of them at once. The
 * tvTitle view is checked in bind but not kept here, so the layout must still contain it.
 */
public final class ReloginDialogBinding implements ViewBinding {
    /**
     * This is the view handed to bind, cast to its layout root type; getRoot returns it.
     */
    public final ConstraintLayout rootView;
    public final CButton btnCancel;
    public final CButton btnSignIn;
    public final CEditText edtPasswordSignIn;
    public final RoundedImageViewApp ivAvatar;
    public final ImageView ivEyeSignIn;
    public final CTextView tvAccount;
    public final CTextView tvName;
    public final View viewFormat;
    public final View viewFormatButton;
    public final View viewLine2;
    public final View viewLineButton;

    /**
     * The constructor stores the views as given, with no checks; bind is the path that rejects a
     * missing view before construction.
     */
    public ReloginDialogBinding(ConstraintLayout rootView, CButton btnCancel, CButton btnSignIn, CEditText edtPasswordSignIn, RoundedImageViewApp ivAvatar, ImageView ivEyeSignIn, CTextView tvAccount, CTextView tvName, View viewFormat, View viewFormatButton, View viewLine2, View viewLineButton) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnSignIn = btnSignIn;
        this.edtPasswordSignIn = edtPasswordSignIn;
        this.ivAvatar = ivAvatar;
        this.ivEyeSignIn = ivEyeSignIn;
        this.tvAccount = tvAccount;
        this.tvName = tvName;
        this.viewFormat = viewFormat;
        this.viewFormatButton = viewFormatButton;
        this.viewLine2 = viewLine2;
        this.viewLineButton = viewLineButton;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * With a null parent the root's layout params are not resolved against any container, and
     * nothing is attached.
     */
    public static ReloginDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ReloginDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attach false even when the caller asked to attach, and the
        // view is added afterwards. This way parent still supplies layout params, but bind
        // receives the layout root rather than parent, which inflate would return with attach
        // true.
        View view = inflater.inflate(R.layout.dialog_relogin_account, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this line throws.
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static ReloginDialogBinding bind(View view) {
        // id is set before each lookup, so missing always reports the id whose lookup just failed.
        int id;
        // tvTitle only has to exist; its view is not stored in the binding.
        id = R.id.tvTitle;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.btnCancel;
        CButton btnCancel = ViewBindings.findChildViewById(view, id);
        if (btnCancel == null) {
            return missing(view, id);
        }
        id = R.id.btnSignIn;
        CButton btnSignIn = ViewBindings.findChildViewById(view, id);
        if (btnSignIn == null) {
            return missing(view, id);
        }
        id = R.id.edtPasswordSignIn;
        CEditText edtPasswordSignIn = ViewBindings.findChildViewById(view, id);
        if (edtPasswordSignIn == null) {
            return missing(view, id);
        }
        id = R.id.ivAvatar;
        RoundedImageViewApp ivAvatar = ViewBindings.findChildViewById(view, id);
        if (ivAvatar == null) {
            return missing(view, id);
        }
        id = R.id.ivEyeSignIn;
        ImageView ivEyeSignIn = ViewBindings.findChildViewById(view, id);
        if (ivEyeSignIn == null) {
            return missing(view, id);
        }
        id = R.id.tvAccount;
        CTextView tvAccount = ViewBindings.findChildViewById(view, id);
        if (tvAccount == null) {
            return missing(view, id);
        }
        id = R.id.tvName;
        CTextView tvName = ViewBindings.findChildViewById(view, id);
        if (tvName == null) {
            return missing(view, id);
        }
        id = R.id.viewFormat;
        View viewFormat = ViewBindings.findChildViewById(view, id);
        if (viewFormat == null) {
            return missing(view, id);
        }
        id = R.id.view_format_button;
        View viewFormatButton = ViewBindings.findChildViewById(view, id);
        if (viewFormatButton == null) {
            return missing(view, id);
        }
        id = R.id.viewLine2;
        View viewLine2 = ViewBindings.findChildViewById(view, id);
        if (viewLine2 == null) {
            return missing(view, id);
        }
        id = R.id.view_line_button;
        View viewLineButton = ViewBindings.findChildViewById(view, id);
        if (viewLineButton == null) {
            return missing(view, id);
        }
        // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
        // with ClassCastException.
        return new ReloginDialogBinding((ConstraintLayout) view, btnCancel, btnSignIn, edtPasswordSignIn, ivAvatar, ivEyeSignIn, tvAccount, tvName, viewFormat, viewFormatButton, viewLine2, viewLineButton);
    }

    /**
     * The return type lets callers write return missing(...), but the method always throws and
     * never returns.
     */
    private static ReloginDialogBinding missing(View view, int id) {
        // getResourceName gives the name in package:type/entry form, for example ending in
        // id/btnCancel, so the message names the view rather than a bare number.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
