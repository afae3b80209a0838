/*
 * View binding of activity_change_password (ChangePasswordActivity builds it): old, new and repeated password,
 * the password guide, and either the OK button (change) or the terms check with activate / not-activate
 * buttons (first login). The root LinearLayout is held twice, as root and rootView; passwordInput is the
 * password guide under the name FocusColorListener uses.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CEditText;
import com.gardatix.dho.mbr.view.CTextView;

/**
 * When built by bind, root and rootView are the same LinearLayout. getRoot returns root, so the
 * two differ only if the constructor is called directly with different views.
 */
public final class ChangePasswordBinding implements ViewBinding {
    public final LinearLayout root;
    public final CButton btnActive;
    public final CButton btnNoActive;
    public final CButton btnOk;
    public final CEditText edtNewPassword;
    public final CEditText edtOldPassword;
    public final CEditText edtRenewPassword;
    public final ImageView ivChoose;
    /**
     * A second reference to the root layout. bind passes the inflated view for both root and
     * rootView.
     */
    public final LinearLayout rootView;
    public final ToolbarBinding toolBar;
    public final CTextView tvGuide;
    public final CTextView tvGuideInputPassword;
    public final CTextView tvTermsOfUse;
    /**
     * Despite its name this is a CTextView, not an editable field. The constructor sets it to
     * tvGuideInputPassword, so text set here appears in the password guide.
     */
    public final CTextView passwordInput;

    /**
     * Thirteen parameters, while the class has fourteen fields. passwordInput is derived from
     * tvGuideInputPassword and never passed in.
     */
    public ChangePasswordBinding(LinearLayout root, CButton btnActive, CButton btnNoActive, CButton btnOk, CEditText edtNewPassword, CEditText edtOldPassword, CEditText edtRenewPassword, ImageView ivChoose, LinearLayout rootView, ToolbarBinding toolBar, CTextView tvGuide, CTextView tvGuideInputPassword, CTextView tvTermsOfUse) {
        this.root = root;
        this.btnActive = btnActive;
        this.btnNoActive = btnNoActive;
        this.btnOk = btnOk;
        this.edtNewPassword = edtNewPassword;
        this.edtOldPassword = edtOldPassword;
        this.edtRenewPassword = edtRenewPassword;
        this.ivChoose = ivChoose;
        this.rootView = rootView;
        this.toolBar = toolBar;
        this.tvGuide = tvGuide;
        this.tvGuideInputPassword = tvGuideInputPassword;
        this.tvTermsOfUse = tvTermsOfUse;
        // An alias, not a copy. passwordInput == tvGuideInputPassword holds for every instance.
        this.passwordInput = tvGuideInputPassword;
    }

    @Override
    public final View getRoot() {
        // Returns root, not rootView. Any code that swaps one of them must keep both in step.
        return this.root;
    }

    public static ChangePasswordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChangePasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added only when attachToParent is true, so it is
        // never added twice. A true flag with a null parent throws at addView.
        View view = inflater.inflate(R.layout.activity_change_password, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static ChangePasswordBinding bind(View view) {
        int id;
        // gr_active and gr_terms_of_use are checked but not kept. The layout must contain both
        // groups even though the binding offers no field for either.
        id = R.id.gr_active;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.gr_terms_of_use;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        // Both the activate buttons and the OK button are required. A single layout has to hold
        // every control, whichever of them a screen shows.
        id = R.id.btnActive;
        CButton btnActive = ViewBindings.findChildViewById(view, id);
        if (btnActive == null) {
            return missing(view, id);
        }
        id = R.id.btnNoActive;
        CButton btnNoActive = ViewBindings.findChildViewById(view, id);
        if (btnNoActive == null) {
            return missing(view, id);
        }
        id = R.id.btnOk;
        CButton btnOk = ViewBindings.findChildViewById(view, id);
        if (btnOk == null) {
            return missing(view, id);
        }
        id = R.id.edtNewPassword;
        CEditText edtNewPassword = ViewBindings.findChildViewById(view, id);
        if (edtNewPassword == null) {
            return missing(view, id);
        }
        id = R.id.edtOldPassword;
        CEditText edtOldPassword = ViewBindings.findChildViewById(view, id);
        if (edtOldPassword == null) {
            return missing(view, id);
        }
        id = R.id.edtRenewPassword;
        CEditText edtRenewPassword = ViewBindings.findChildViewById(view, id);
        if (edtRenewPassword == null) {
            return missing(view, id);
        }
        id = R.id.ivChoose;
        ImageView ivChoose = ViewBindings.findChildViewById(view, id);
        if (ivChoose == null) {
            return missing(view, id);
        }
        id = R.id.toolBar;
        View toolBarView = ViewBindings.findChildViewById(view, id);
        if (toolBarView == null) {
            return missing(view, id);
        }
        // The toolbar's own views are bound through ToolbarBinding here, before the three guide
        // and terms text views are checked.
        ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
        id = R.id.tvGuide;
        CTextView tvGuide = ViewBindings.findChildViewById(view, id);
        if (tvGuide == null) {
            return missing(view, id);
        }
        id = R.id.tvGuideInputPassword;
        CTextView tvGuideInputPassword = ViewBindings.findChildViewById(view, id);
        if (tvGuideInputPassword == null) {
            return missing(view, id);
        }
        id = R.id.tvTermsOfUse;
        CTextView tvTermsOfUse = ViewBindings.findChildViewById(view, id);
        if (tvTermsOfUse == null) {
            return missing(view, id);
        }
        // The inflated view is passed twice, as root and as rootView. A non-LinearLayout root
        // throws ClassCastException at these casts once every lookup has passed.
        return new ChangePasswordBinding((LinearLayout) view, btnActive, btnNoActive, btnOk, edtNewPassword, edtOldPassword, edtRenewPassword, ivChoose, (LinearLayout) view, toolBar, tvGuide, tvGuideInputPassword, tvTermsOfUse);
    }

    /**
     * Always throws a NullPointerException naming the first missing id, for example
     * package:id/edtOldPassword. It never returns a binding.
     */
    private static ChangePasswordBinding missing(View view, int id) {
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
