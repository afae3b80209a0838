/*
 * View binding of dialog_authorize (AuthorizeDialog builds it): the authorization message, the member password
 * group with its show-password eye, and the positive / negative buttons.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CEditText;
import com.gardatix.dho.mbr.view.CTextView;

/**
 * An instance exists only after every lookup in bind succeeded, so no field of a built binding is
 * null.
 */
public final class DialogAuthorizeBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView btnEyePassword;
    public final CButton btnNegative;
    public final CButton btnPositive;
    public final CEditText edtPassword;
    /**
     * A ConstraintLayout Group: a visibility change on it applies to every view the layout lists
     * as its member.
     */
    public final Group groupAuthorizePassword;
    public final CTextView tvContent;
    public final View viewConfirm;
    public final View viewFormat;
    public final View viewLine;
    public final View viewLine2;

    public DialogAuthorizeBinding(ConstraintLayout rootView, ImageView btnEyePassword, CButton btnNegative, CButton btnPositive, CEditText edtPassword, Group groupAuthorizePassword, CTextView tvContent, View viewConfirm, View viewFormat, View viewLine, View viewLine2) {
        this.rootView = rootView;
        this.btnEyePassword = btnEyePassword;
        this.btnNegative = btnNegative;
        this.btnPositive = btnPositive;
        this.edtPassword = edtPassword;
        this.groupAuthorizePassword = groupAuthorizePassword;
        this.tvContent = tvContent;
        this.viewConfirm = viewConfirm;
        this.viewFormat = viewFormat;
        this.viewLine = viewLine;
        this.viewLine2 = viewLine2;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and stays
     * detached.
     */
    public static DialogAuthorizeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout params to the inflater; attaching happens by hand and only
     * when attachToParent is true, which then needs a non-null parent.
     */
    public static DialogAuthorizeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_authorize, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static DialogAuthorizeBinding bind(View view) {
        // Reassigned before each lookup, so missing always receives the id of the view that was
        // not found.
        int id;
        // Lookups run in this fixed order, so when several views are absent only the first one in
        // this order is reported.
        id = R.id.btnEyePassword;
        ImageView btnEyePassword = ViewBindings.findChildViewById(view, id);
        if (btnEyePassword == null) {
            return missing(view, id);
        }
        id = R.id.btnNegative;
        CButton btnNegative = ViewBindings.findChildViewById(view, id);
        if (btnNegative == null) {
            return missing(view, id);
        }
        id = R.id.btnPositive;
        CButton btnPositive = ViewBindings.findChildViewById(view, id);
        if (btnPositive == null) {
            return missing(view, id);
        }
        id = R.id.edtPassword;
        CEditText edtPassword = ViewBindings.findChildViewById(view, id);
        if (edtPassword == null) {
            return missing(view, id);
        }
        id = R.id.groupAuthorizePassword;
        // The Group is looked up like any other child, since it is itself a View in the layout
        // tree.
        Group groupAuthorizePassword = ViewBindings.findChildViewById(view, id);
        if (groupAuthorizePassword == null) {
            return missing(view, id);
        }
        id = R.id.tvContent;
        CTextView tvContent = ViewBindings.findChildViewById(view, id);
        if (tvContent == null) {
            return missing(view, id);
        }
        // Ids mix snake_case, such as view_confirm and view_line_2, with camelCase; each R.id name
        // must match the layout id exactly or this lookup fails.
        id = R.id.view_confirm;
        View viewConfirm = ViewBindings.findChildViewById(view, id);
        if (viewConfirm == null) {
            return missing(view, id);
        }
        id = R.id.viewFormat;
        View viewFormat = ViewBindings.findChildViewById(view, id);
        if (viewFormat == null) {
            return missing(view, id);
        }
        id = R.id.viewLine;
        View viewLine = ViewBindings.findChildViewById(view, id);
        if (viewLine == null) {
            return missing(view, id);
        }
        id = R.id.view_line_2;
        View viewLine2 = ViewBindings.findChildViewById(view, id);
        if (viewLine2 == null) {
            return missing(view, id);
        }
        // The cast needs a ConstraintLayout root; another root type throws ClassCastException.
        return new DialogAuthorizeBinding((ConstraintLayout) view, btnEyePassword, btnNegative, btnPositive, edtPassword, groupAuthorizePassword, tvContent, viewConfirm, viewFormat, viewLine, viewLine2);
    }

    /**
     * Never returns normally: the declared return type only lets each check in bind end with
     * return missing(view, id) in one statement.
     */
    private static DialogAuthorizeBinding missing(View view, int id) {
        // Turns the numeric id into its full resource name so the exception says which view the
        // layout lacks.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
