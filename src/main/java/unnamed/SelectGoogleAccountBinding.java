/*
 * View binding of dialog_select_google_account (AccountPickerDialog builds it): the choice between the current
 * Google account and adding another, and the positive / negative buttons.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;

/**
 * Holds the account-choice dialog's radio group, the current-account button and three spacer
 * views. bind also requires six other views, including both buttons, the icon, the add-account
 * option and the title, but only checks that they exist. It throws through missing on the first id
 * that is absent, in a fixed order, so a returned binding has every field set. inflate creates the
 * layout and passes its root to bind.
 */
public final class SelectGoogleAccountBinding implements ViewBinding {
    /**
     * The dialog's root, returned by getRoot; bind casts the inflated view to ConstraintLayout, so
     * another root type throws ClassCastException.
     */
    public final ConstraintLayout layout;
    public final AppCompatRadioButton rdNameAccount;
    public final RadioGroup rdgAccount;
    public final View viewBetweenButton;
    public final View viewFormat;
    public final View viewFormatControlButton;

    public SelectGoogleAccountBinding(ConstraintLayout layout, AppCompatRadioButton rdNameAccount, RadioGroup rdgAccount, View viewBetweenButton, View viewFormat, View viewFormatControlButton) {
        this.layout = layout;
        this.rdNameAccount = rdNameAccount;
        this.rdgAccount = rdgAccount;
        this.viewBetweenButton = viewBetweenButton;
        this.viewFormat = viewFormat;
        this.viewFormatControlButton = viewFormatControlButton;
    }

    @Override
    public final View getRoot() {
        return this.layout;
    }

    public static SelectGoogleAccountBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SelectGoogleAccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the layout root that bind needs rather
        // than the parent; addView attaches it when asked.
        View view = inflater.inflate(R.layout.dialog_select_google_account, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static SelectGoogleAccountBinding bind(View view) {
        int id;
        // The first six ids (btnNegative, btnPositive, ivIcon, rdAddAccount, tvTitle,
        // viewLineTitle) are only checked for presence; no field keeps them, so callers must look
        // them up again from layout.
        id = R.id.btnNegative;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.btnPositive;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.ivIcon;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.rdAddAccount;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.tvTitle;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.viewLineTitle;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        // Presence checks come first, so if a button and rdNameAccount are both missing, the
        // message names the button.
        id = R.id.rdNameAccount;
        AppCompatRadioButton rdNameAccount = ViewBindings.findChildViewById(view, id);
        if (rdNameAccount == null) {
            return missing(view, id);
        }
        id = R.id.rdgAccount;
        RadioGroup rdgAccount = ViewBindings.findChildViewById(view, id);
        if (rdgAccount == null) {
            return missing(view, id);
        }
        id = R.id.viewBetweenButton;
        View viewBetweenButton = ViewBindings.findChildViewById(view, id);
        if (viewBetweenButton == null) {
            return missing(view, id);
        }
        // The resource id is view_format while the field is viewFormat; renaming the id in the
        // layout means changing it here, not the field name.
        id = R.id.view_format;
        View viewFormat = ViewBindings.findChildViewById(view, id);
        if (viewFormat == null) {
            return missing(view, id);
        }
        id = R.id.viewFormatControlButton;
        View viewFormatControlButton = ViewBindings.findChildViewById(view, id);
        if (viewFormatControlButton == null) {
            return missing(view, id);
        }
        return new SelectGoogleAccountBinding((ConstraintLayout) view, rdNameAccount, rdgAccount, viewBetweenButton, viewFormat, viewFormatControlButton);
    }

    /**
     * Always throws with the missing id's resource name, e.g. "<package>:id/btnPositive"; the
     * return type only lets bind write return missing(...).
     */
    private static SelectGoogleAccountBinding missing(View view, int id) {
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
