/*
 * View binding of include_sign_up, the sign-up panel of the login screen: email or phone (country code and
 * number), password and repeat with their eyes, the password guide, the register-by-phone choice, terms
 * of use, the have-an-account link and the sign-up button. The root ScrollView is held twice, as rootView
 * and root; inputText is the password guide under the name FocusColorListener uses.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CEditText;
import com.gardatix.dho.mbr.view.CTextView;

/**
 * Besides the views it stores, bind requires four more ids to be present, so the layout must keep
 * them even though no field refers to them.
 */
public final class IncludeSignUpBinding implements ViewBinding {
    public final ScrollView rootView;
    public final CButton btnSignUp;
    public final CEditText edtCountryCodeSignUp;
    public final CEditText edtEmailSignUp;
    public final CEditText edtPasswordSignUp;
    public final CEditText edtPhoneNumberSignUp;
    public final CEditText edtRePasswordSignUp;
    public final Group grSignUp;
    public final Group grSignUpByPhone;
    public final Group groupRegisterByPhoneNumber;
    public final ImageView ivChoose;
    public final ImageView ivEyeSignupPw;
    public final ImageView ivEyeSignupRepw;
    /**
     * Same object as rootView; bind passes the inflated ScrollView for both.
     */
    public final ScrollView root;
    public final CTextView tvExistAccount;
    public final CTextView tvGuideInputPassword;
    public final CTextView tvTermsOfUse;
    public final View viewFormatSignUpOr;
    /**
     * Not a constructor parameter; the constructor sets it from tvGuideInputPassword, so both
     * names reach the same text view.
     */
    public final CTextView inputText;

    /**
     * Takes eighteen views in the order bind supplies them; root comes fourteenth, after
     * ivEyeSignupRepw and before tvExistAccount, so a direct caller must keep that order.
     */
    public IncludeSignUpBinding(ScrollView rootView, CButton btnSignUp, CEditText edtCountryCodeSignUp, CEditText edtEmailSignUp, CEditText edtPasswordSignUp, CEditText edtPhoneNumberSignUp, CEditText edtRePasswordSignUp, Group grSignUp, Group grSignUpByPhone, Group groupRegisterByPhoneNumber, ImageView ivChoose, ImageView ivEyeSignupPw, ImageView ivEyeSignupRepw, ScrollView root, CTextView tvExistAccount, CTextView tvGuideInputPassword, CTextView tvTermsOfUse, View viewFormatSignUpOr) {
        this.rootView = rootView;
        this.btnSignUp = btnSignUp;
        this.edtCountryCodeSignUp = edtCountryCodeSignUp;
        this.edtEmailSignUp = edtEmailSignUp;
        this.edtPasswordSignUp = edtPasswordSignUp;
        this.edtPhoneNumberSignUp = edtPhoneNumberSignUp;
        this.edtRePasswordSignUp = edtRePasswordSignUp;
        this.grSignUp = grSignUp;
        this.grSignUpByPhone = grSignUpByPhone;
        this.groupRegisterByPhoneNumber = groupRegisterByPhoneNumber;
        this.ivChoose = ivChoose;
        this.ivEyeSignupPw = ivEyeSignupPw;
        this.ivEyeSignupRepw = ivEyeSignupRepw;
        this.root = root;
        this.tvExistAccount = tvExistAccount;
        this.tvGuideInputPassword = tvGuideInputPassword;
        this.tvTermsOfUse = tvTermsOfUse;
        this.viewFormatSignUpOr = viewFormatSignUpOr;
        this.inputText = tvGuideInputPassword;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Without a parent, the root's layout_ attributes are dropped, as there is nothing to resolve
     * them against.
     */
    public static IncludeSignUpBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed with attach false so layout params come from it; the view is added by
     * hand only when attachToParent is true, and then a null parent throws NullPointerException.
     */
    public static IncludeSignUpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.include_sign_up, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static IncludeSignUpBinding bind(View view) {
        // Holds the view under test and is handed to missing, so the message names the exact
        // lookup that failed.
        int id;
        // The first four lookups are presence checks only: the result is dropped, but a layout
        // without the logo text, the register-by-phone icon and label, or the or-title still fails
        // to bind.
        id = R.id.ivLogoTextSignUp;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        // The register-by-phone icon is checked before its label, so with both absent the icon's
        // id is reported.
        id = R.id.iv_register_by_phone_number;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.tv_register_by_phone_number;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        // This is the last of the presence-only checks; from here on each found view is kept for
        // the constructor.
        id = R.id.tv_title_sign_up_or;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        // Lookups that keep their result start here, in field order; with btnSignUp and
        // tvTermsOfUse both absent, only btnSignUp is named.
        id = R.id.btnSignUp;
        CButton btnSignUp = ViewBindings.findChildViewById(view, id);
        if (btnSignUp == null) {
            return missing(view, id);
        }
        // Country code and phone number are separate fields, each checked on its own.
        id = R.id.edtCountryCodeSignUp;
        CEditText edtCountryCodeSignUp = ViewBindings.findChildViewById(view, id);
        if (edtCountryCodeSignUp == null) {
            return missing(view, id);
        }
        id = R.id.edtEmailSignUp;
        CEditText edtEmailSignUp = ViewBindings.findChildViewById(view, id);
        if (edtEmailSignUp == null) {
            return missing(view, id);
        }
        id = R.id.edtPasswordSignUp;
        CEditText edtPasswordSignUp = ViewBindings.findChildViewById(view, id);
        if (edtPasswordSignUp == null) {
            return missing(view, id);
        }
        id = R.id.edtPhoneNumberSignUp;
        CEditText edtPhoneNumberSignUp = ViewBindings.findChildViewById(view, id);
        if (edtPhoneNumberSignUp == null) {
            return missing(view, id);
        }
        // The repeat-password field and both eye icons below are required like every other view;
        // none is optional.
        id = R.id.edtRePasswordSignUp;
        CEditText edtRePasswordSignUp = ViewBindings.findChildViewById(view, id);
        if (edtRePasswordSignUp == null) {
            return missing(view, id);
        }
        id = R.id.grSignUp;
        Group grSignUp = ViewBindings.findChildViewById(view, id);
        if (grSignUp == null) {
            return missing(view, id);
        }
        id = R.id.grSignUpByPhone;
        Group grSignUpByPhone = ViewBindings.findChildViewById(view, id);
        if (grSignUpByPhone == null) {
            return missing(view, id);
        }
        id = R.id.groupRegisterByPhoneNumber;
        Group groupRegisterByPhoneNumber = ViewBindings.findChildViewById(view, id);
        if (groupRegisterByPhoneNumber == null) {
            return missing(view, id);
        }
        id = R.id.ivChoose;
        ImageView ivChoose = ViewBindings.findChildViewById(view, id);
        if (ivChoose == null) {
            return missing(view, id);
        }
        id = R.id.ivEyeSignupPw;
        ImageView ivEyeSignupPw = ViewBindings.findChildViewById(view, id);
        if (ivEyeSignupPw == null) {
            return missing(view, id);
        }
        id = R.id.ivEyeSignupRepw;
        ImageView ivEyeSignupRepw = ViewBindings.findChildViewById(view, id);
        if (ivEyeSignupRepw == null) {
            return missing(view, id);
        }
        id = R.id.tvExistAccount;
        CTextView tvExistAccount = ViewBindings.findChildViewById(view, id);
        if (tvExistAccount == null) {
            return missing(view, id);
        }
        // The guide is found once here and stored under both tvGuideInputPassword and inputText by
        // the constructor.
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
        // The id is view_format_sign_up_or with underscores while the field is viewFormatSignUpOr;
        // a rename in the layout must be matched here.
        id = R.id.view_format_sign_up_or;
        View viewFormatSignUpOr = ViewBindings.findChildViewById(view, id);
        if (viewFormatSignUpOr == null) {
            return missing(view, id);
        }
        // view is cast twice, for rootView and root; a root that is not a ScrollView fails with
        // ClassCastException rather than the missing-view message.
        return new IncludeSignUpBinding((ScrollView) view, btnSignUp, edtCountryCodeSignUp, edtEmailSignUp, edtPasswordSignUp, edtPhoneNumberSignUp, edtRePasswordSignUp, grSignUp, grSignUpByPhone, groupRegisterByPhoneNumber, ivChoose, ivEyeSignupPw, ivEyeSignupRepw, (ScrollView) view, tvExistAccount, tvGuideInputPassword, tvTermsOfUse, viewFormatSignUpOr);
    }

    /**
     * Returns the binding type only so bind can write return missing(...); it always throws, with
     * the name from getResourceName in package:id/entry form.
     */
    private static IncludeSignUpBinding missing(View view, int id) {
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
