/*
 * View binding of activity_forgot_password (ForgotPasswordActivity builds it): the guide text, the email or
 * phone field and the confirm button.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CEditText;
import com.gardatix.dho.mbr.view.CTextView;

/**
 * Holds typed references to the activity_forgot_password views, including a nested ToolbarBinding
 * for the included toolbar layout. inflate builds the tree, and bind collects each view by id in a
 * fixed order, stopping at the first missing one. getRoot returns the LinearLayout root.
 */
public final class ForgotPasswordBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final CButton btnConfirm;
    public final CEditText edtEmailOrPhone;
    public final ToolbarBinding toolBar;
    public final CTextView tvGuide;

    public ForgotPasswordBinding(LinearLayout rootView, CButton btnConfirm, CEditText edtEmailOrPhone, ToolbarBinding toolBar, CTextView tvGuide) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.edtEmailOrPhone = edtEmailOrPhone;
        this.toolBar = toolBar;
        this.tvGuide = tvGuide;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ForgotPasswordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ForgotPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, then added by hand, so bind sees the new root either way. A
        // true attachToParent with a null parent throws in addView.
        View view = inflater.inflate(R.layout.activity_forgot_password, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static ForgotPasswordBinding bind(View view) {
        int id;
        id = R.id.btnConfirm;
        CButton btnConfirm = ViewBindings.findChildViewById(view, id);
        if (btnConfirm == null) {
            return missing(view, id);
        }
        id = R.id.edtEmailOrPhone;
        CEditText edtEmailOrPhone = ViewBindings.findChildViewById(view, id);
        if (edtEmailOrPhone == null) {
            return missing(view, id);
        }
        // The toolbar is an included layout. It is found as a plain View first, then
        // ToolbarBinding.bind wraps its own children, and only after that is tvGuide looked up.
        id = R.id.toolBar;
        View toolBarView = ViewBindings.findChildViewById(view, id);
        if (toolBarView == null) {
            return missing(view, id);
        }
        ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
        id = R.id.tvGuide;
        CTextView tvGuide = ViewBindings.findChildViewById(view, id);
        if (tvGuide == null) {
            return missing(view, id);
        }
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new ForgotPasswordBinding((LinearLayout) view, btnConfirm, edtEmailOrPhone, toolBar, tvGuide);
    }

    /**
     * Never returns normally: it always throws, and the binding return type only lets bind end
     * each branch with return missing(view, id). With btnConfirm found but edtEmailOrPhone absent,
     * the message carries edtEmailOrPhone's resource name.
     */
    private static ForgotPasswordBinding missing(View view, int id) {
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
