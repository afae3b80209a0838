/*
 * View binding of include_sign_in, the sign-in panel of the login screen: account field with its suggestion
 * list, password field with the show-password eye, forgot-password link and sign-in button. The root is
 * held twice, as rootView and root. The login helpers reach the same views under other names:
 * accountInput and loginNameText (account field), passwordInput and inputView (password field) and
 * suggestContainer (the card around the suggestion list).
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CConstraintLayout;
import com.gardatix.dho.mbr.view.CEditText;
import com.gardatix.dho.mbr.view.CTextView;

/**
 * The five alias fields are filled from constructor arguments rather than passed in, so each
 * always points at the same view as its source field, and a change made through one name shows
 * under the other.
 */
public final class IncludeSignInBinding implements ViewBinding {
    public final CConstraintLayout rootView;
    public final CButton btnSignIn;
    public final CEditText edtEmailOrPhoneSignIn;
    public final CEditText edtPasswordSignIn;
    public final Group grSignIn;
    public final CardView groupRycAccount;
    public final ImageView ivEyeSignIn;
    public final ImageView ivLogoText;
    /**
     * bind passes the inflated view for both rootView and root, so the two fields hold one object.
     */
    public final CConstraintLayout root;
    public final RecyclerView rycAccount;
    public final CTextView tvForgotPassword;
    /**
     * Not a constructor parameter; the constructor assigns it from edtEmailOrPhoneSignIn, as it
     * does the other aliases below.
     */
    public final CEditText accountInput;
    public final CEditText loginNameText;
    public final CEditText passwordInput;
    public final CEditText inputView;
    public final CardView suggestContainer;

    /**
     * Takes eleven views; root comes ninth, between ivLogoText and rycAccount, so a direct caller
     * must keep that order.
     */
    public IncludeSignInBinding(CConstraintLayout rootView, CButton btnSignIn, CEditText edtEmailOrPhoneSignIn, CEditText edtPasswordSignIn, Group grSignIn, CardView groupRycAccount, ImageView ivEyeSignIn, ImageView ivLogoText, CConstraintLayout root, RecyclerView rycAccount, CTextView tvForgotPassword) {
        this.rootView = rootView;
        this.btnSignIn = btnSignIn;
        this.edtEmailOrPhoneSignIn = edtEmailOrPhoneSignIn;
        this.edtPasswordSignIn = edtPasswordSignIn;
        this.grSignIn = grSignIn;
        this.groupRycAccount = groupRycAccount;
        this.ivEyeSignIn = ivEyeSignIn;
        this.ivLogoText = ivLogoText;
        this.root = root;
        this.rycAccount = rycAccount;
        this.tvForgotPassword = tvForgotPassword;
        // Aliases are set after the named fields from the same arguments, so bind never looks them
        // up on their own.
        this.accountInput = edtEmailOrPhoneSignIn;
        this.loginNameText = edtEmailOrPhoneSignIn;
        this.passwordInput = edtPasswordSignIn;
        this.inputView = edtPasswordSignIn;
        this.suggestContainer = groupRycAccount;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static IncludeSignInBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, then adds the view by hand when asked; with attachToParent true,
     * a null parent throws NullPointerException at addView.
     */
    public static IncludeSignInBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.include_sign_in, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static IncludeSignInBinding bind(View view) {
        int id;
        // Lookups run in this order, so the first absent id here is the one reported; with
        // btnSignIn and tvForgotPassword both absent, the message names btnSignIn.
        id = R.id.btnSignIn;
        CButton btnSignIn = ViewBindings.findChildViewById(view, id);
        if (btnSignIn == null) {
            // missing never returns normally; writing return lets the method end here without a
            // value.
            return missing(view, id);
        }
        id = R.id.edtEmailOrPhoneSignIn;
        CEditText edtEmailOrPhoneSignIn = ViewBindings.findChildViewById(view, id);
        if (edtEmailOrPhoneSignIn == null) {
            return missing(view, id);
        }
        id = R.id.edtPasswordSignIn;
        CEditText edtPasswordSignIn = ViewBindings.findChildViewById(view, id);
        if (edtPasswordSignIn == null) {
            return missing(view, id);
        }
        id = R.id.grSignIn;
        Group grSignIn = ViewBindings.findChildViewById(view, id);
        if (grSignIn == null) {
            return missing(view, id);
        }
        id = R.id.groupRycAccount;
        CardView groupRycAccount = ViewBindings.findChildViewById(view, id);
        if (groupRycAccount == null) {
            return missing(view, id);
        }
        id = R.id.ivEyeSignIn;
        ImageView ivEyeSignIn = ViewBindings.findChildViewById(view, id);
        if (ivEyeSignIn == null) {
            return missing(view, id);
        }
        id = R.id.ivLogoText;
        ImageView ivLogoText = ViewBindings.findChildViewById(view, id);
        if (ivLogoText == null) {
            return missing(view, id);
        }
        // The suggestion list is looked up separately from the card around it, and both must be
        // present.
        id = R.id.rycAccount;
        RecyclerView rycAccount = ViewBindings.findChildViewById(view, id);
        if (rycAccount == null) {
            return missing(view, id);
        }
        id = R.id.tvForgotPassword;
        CTextView tvForgotPassword = ViewBindings.findChildViewById(view, id);
        if (tvForgotPassword == null) {
            return missing(view, id);
        }
        // view is cast twice, once for rootView and once for root; a root of another type fails
        // with ClassCastException.
        return new IncludeSignInBinding((CConstraintLayout) view, btnSignIn, edtEmailOrPhoneSignIn, edtPasswordSignIn, grSignIn, groupRycAccount, ivEyeSignIn, ivLogoText, (CConstraintLayout) view, rycAccount, tvForgotPassword);
    }

    /**
     * Declared to return the binding type only so callers can write return missing(...); it always
     * ends by throwing.
     */
    private static IncludeSignInBinding missing(View view, int id) {
        // The full resource name, in package:id/entry form, makes the message name the absent
        // view.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
