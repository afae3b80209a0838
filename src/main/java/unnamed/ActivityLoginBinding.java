/*
 * View binding of activity_login (LoginActivity builds it): the sign-in / sign-up chooser (includeSelect), the
 * sign-in and sign-up panels, the thank-you-for-joining panel and the toolbar. The login helpers reach
 * the panels under other names: inputs, loginLayout and passwordLayout are the sign-in panel and
 * loginForm the sign-up panel.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CTextView;

/**
 * Holds the activity_login views; the sign-in and sign-up panels are bound by their own binding
 * classes, while the chooser and thank-you panels are assembled here from single child lookups.
 */
public final class ActivityLoginBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MultiLayoutBinding includeSelect;
    public final IncludeSignInBinding includeSignIn;
    public final IncludeSignUpBinding includeSignUp;
    public final ThankForSignUpBinding includeThankForSignUp;
    public final ToolbarBinding toolBar;
    /**
     * The four alias fields are assigned the same references as includeSignIn or includeSignUp, so
     * they point at the same binding objects, not at copies.
     */
    public final IncludeSignInBinding inputs;
    public final IncludeSignInBinding loginLayout;
    public final IncludeSignInBinding passwordLayout;
    public final IncludeSignUpBinding loginForm;

    public ActivityLoginBinding(LinearLayout rootView, MultiLayoutBinding includeSelect, IncludeSignInBinding includeSignIn, IncludeSignUpBinding includeSignUp, ThankForSignUpBinding includeThankForSignUp, ToolbarBinding toolBar) {
        this.rootView = rootView;
        this.includeSelect = includeSelect;
        this.includeSignIn = includeSignIn;
        this.includeSignUp = includeSignUp;
        this.includeThankForSignUp = includeThankForSignUp;
        this.toolBar = toolBar;
        this.inputs = includeSignIn;
        this.loginLayout = includeSignIn;
        this.passwordLayout = includeSignIn;
        this.loginForm = includeSignUp;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with the parent for layout params but unattached, so the root itself comes back
        // for bind.
        View view = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static ActivityLoginBinding bind(View view) {
        int id;
        id = R.id.includeSelect;
        // The chooser include is looked up in the root, and its three texts are then looked up
        // inside it, so their ids need only be unique within the include.
        View selectView = ViewBindings.findChildViewById(view, id);
        if (selectView == null) {
            return missing(view, id);
        }
        // The cast runs before the chooser's children are checked, so a chooser whose root is not
        // a LinearLayout throws ClassCastException even if one of its texts is also missing.
        LinearLayout selectRoot = (LinearLayout) selectView;
        id = R.id.tvCopyright;
        CTextView tvCopyright = ViewBindings.findChildViewById(selectView, id);
        if (tvCopyright == null) {
            // The id passed is the child's, while the resources come from the outer view, which
            // shares the same resources.
            return missing(view, id);
        }
        id = R.id.tvSelectSignIn;
        CTextView tvSelectSignIn = ViewBindings.findChildViewById(selectView, id);
        if (tvSelectSignIn == null) {
            return missing(view, id);
        }
        id = R.id.tvSelectSignUp;
        CTextView tvSelectSignUp = ViewBindings.findChildViewById(selectView, id);
        if (tvSelectSignUp == null) {
            return missing(view, id);
        }
        // Built as LoginActivity builds it: the panel root twice, the copyright, sign-in and
        // sign-up texts, then 5.
        MultiLayoutBinding includeSelect = new MultiLayoutBinding(selectRoot, selectRoot, tvCopyright,
                tvSelectSignIn, tvSelectSignUp, 5);
        id = R.id.includeSignIn;
        View includeSignInView = ViewBindings.findChildViewById(view, id);
        if (includeSignInView == null) {
            return missing(view, id);
        }
        // The sign-in panel's own children are checked inside IncludeSignInBinding.bind, not here.
        IncludeSignInBinding includeSignIn = IncludeSignInBinding.bind(includeSignInView);
        id = R.id.includeSignUp;
        View includeSignUpView = ViewBindings.findChildViewById(view, id);
        if (includeSignUpView == null) {
            return missing(view, id);
        }
        IncludeSignUpBinding includeSignUp = IncludeSignUpBinding.bind(includeSignUpView);
        id = R.id.includeThankForSignUp;
        View thankView = ViewBindings.findChildViewById(view, id);
        if (thankView == null) {
            return missing(view, id);
        }
        // The thank-you panel is checked child by child; the sign-in button is kept, while ivLogo
        // is only checked to exist.
        id = R.id.btnThankForSignIn;
        CButton btnThankForSignIn = ViewBindings.findChildViewById(thankView, id);
        if (btnThankForSignIn == null) {
            return missing(view, id);
        }
        id = R.id.ivLogo;
        if (ViewBindings.findChildViewById(thankView, id) == null) {
            return missing(view, id);
        }
        ConstraintLayout thankRoot = (ConstraintLayout) thankView;
        // These five texts are only checked for presence, in this order, and the first absent one
        // is named in the error.
        int[] checkedIds = {R.id.tvThankForDes1, R.id.tvThankForDes2, R.id.tvThankForTitle1, R.id.tvThankForTitle2,
                R.id.tvThanksForJoining};
        for (int checkedId : checkedIds) {
            if (ViewBindings.findChildViewById(thankView, checkedId) == null) {
                // The loop variable is passed rather than id, because id still holds ivLogo at
                // this point.
                return missing(view, checkedId);
            }
        }
        // Looked up again after the loop, which has already proved it exists, so it cannot be null
        // here.
        CTextView tvThankForTitle1 = ViewBindings.findChildViewById(thankView, R.id.tvThankForTitle1);
        // Built as LoginActivity builds it: the panel root as root and content, the sign-in button
        // and the first title, then 5.
        ThankForSignUpBinding includeThankForSignUp = new ThankForSignUpBinding(thankRoot, btnThankForSignIn, thankRoot,
                tvThankForTitle1, 5);
        id = R.id.toolBar;
        View toolBarView = ViewBindings.findChildViewById(view, id);
        if (toolBarView == null) {
            return missing(view, id);
        }
        ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
        // The root must be a LinearLayout; the toolbar is bound last, after every panel has passed
        // its checks.
        return new ActivityLoginBinding((LinearLayout) view, includeSelect, includeSignIn, includeSignUp, includeThankForSignUp, toolBar);
    }

    /**
     * Never returns normally; its return type lets each failed check in bind end with a return
     * statement.
     */
    private static ActivityLoginBinding missing(View view, int id) {
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
