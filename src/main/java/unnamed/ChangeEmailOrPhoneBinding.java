/*
 * View binding of activity_change_email_or_phone (ChangeEmailOrPhoneActivity builds it): the info text, the
 * new email or the country code and phone number, the login password and the confirm button.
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
 * bind requires every one of these views, including both the email field and the phone field with
 * its country code. A layout missing either one fails to bind.
 */
public final class ChangeEmailOrPhoneBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final CButton confirmButton;
    public final CTextView countryCodeView;
    public final CEditText emailInput;
    public final CEditText passwordInput;
    public final CEditText phoneInput;
    /**
     * Held as a nested ToolbarBinding built from the included toolbar view, not as a plain View.
     * Reach the toolbar's own children through it.
     */
    public final ToolbarBinding toolBar;
    public final CTextView infoView;

    public ChangeEmailOrPhoneBinding(LinearLayout rootView, CButton confirmButton, CTextView countryCodeView, CEditText emailInput, CEditText passwordInput, CEditText phoneInput, ToolbarBinding toolBar, CTextView infoView) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.countryCodeView = countryCodeView;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.phoneInput = phoneInput;
        this.toolBar = toolBar;
        this.infoView = infoView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ChangeEmailOrPhoneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChangeEmailOrPhoneBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and then added by hand only when attachToParent is true.
        // A true flag with a null parent throws NullPointerException at addView.
        View view = inflater.inflate(R.layout.activity_change_email_or_phone, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static ChangeEmailOrPhoneBinding bind(View view) {
        int id;
        // Several ids differ from the field names: btnConFirm feeds confirmButton, edtCountryCode
        // feeds countryCodeView and tvInfor feeds infoView. Search the layout by these id names.
        id = R.id.btnConFirm;
        CButton confirmButton = ViewBindings.findChildViewById(view, id);
        if (confirmButton == null) {
            return missing(view, id);
        }
        id = R.id.edtCountryCode;
        CTextView countryCodeView = ViewBindings.findChildViewById(view, id);
        if (countryCodeView == null) {
            return missing(view, id);
        }
        id = R.id.edtEmail;
        CEditText emailInput = ViewBindings.findChildViewById(view, id);
        if (emailInput == null) {
            return missing(view, id);
        }
        id = R.id.edtPassword;
        CEditText passwordInput = ViewBindings.findChildViewById(view, id);
        if (passwordInput == null) {
            return missing(view, id);
        }
        id = R.id.edtPhoneNumber;
        CEditText phoneInput = ViewBindings.findChildViewById(view, id);
        if (phoneInput == null) {
            return missing(view, id);
        }
        id = R.id.toolBar;
        View toolBarView = ViewBindings.findChildViewById(view, id);
        if (toolBarView == null) {
            return missing(view, id);
        }
        // The nested toolbar binding is built at this point in the sequence, after its view was
        // found and before tvInfor is checked.
        ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
        id = R.id.tvInfor;
        CTextView infoView = ViewBindings.findChildViewById(view, id);
        if (infoView == null) {
            return missing(view, id);
        }
        // The inflated root must be a LinearLayout, or this cast throws ClassCastException after
        // all lookups succeed.
        return new ChangeEmailOrPhoneBinding((LinearLayout) view, confirmButton, countryCodeView, emailInput, passwordInput, phoneInput, toolBar, infoView);
    }

    /**
     * Always throws, with the full resource name of the first absent id in the message. The return
     * type only lets bind write return missing(...).
     */
    private static ChangeEmailOrPhoneBinding missing(View view, int id) {
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
