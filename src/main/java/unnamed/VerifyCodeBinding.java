/*
 * View binding of activity_verify_code (VerifyCodeActivity builds it): the email or phone the code went to,
 * the PIN entry, the code status text and the resend button.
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
import com.gardatix.dho.mbr.view.CTextView;
import me.philio.pinentry.PinEntryView;

/**
 * Holds the views of one inflated activity_verify_code layout; instances come from bind, which
 * checks every required id first.
 */
public final class VerifyCodeBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView resendIcon;
    /**
     * Binding of the included toolbar layout, made by ToolbarBinding.bind from the view found
     * under toolBar.
     */
    public final ToolbarBinding toolbar;
    public final CTextView emailOrPhoneText;
    public final CTextView statusText;
    public final PinEntryView pinEntry;

    public VerifyCodeBinding(ConstraintLayout rootView, ImageView resendIcon, ToolbarBinding toolbar, CTextView emailOrPhoneText, CTextView statusText, PinEntryView pinEntry) {
        this.rootView = rootView;
        this.resendIcon = resendIcon;
        this.toolbar = toolbar;
        this.emailOrPhoneText = emailOrPhoneText;
        this.statusText = statusText;
        this.pinEntry = pinEntry;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root gets no parent layout params.
     */
    public static VerifyCodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static VerifyCodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so the parent's layout params still apply, then adds
        // the view itself only when asked.
        View view = inflater.inflate(R.layout.activity_verify_code, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static VerifyCodeBinding bind(View view) {
        // The views are checked in a fixed order, so the exception names the first missing id even
        // when several are missing.
        int id;
        // tvTitle must exist but is not kept in the binding.
        id = R.id.tvTitle;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.ivResendCode;
        ImageView resendIcon = ViewBindings.findChildViewById(view, id);
        if (resendIcon == null) {
            return missing(view, id);
        }
        id = R.id.toolBar;
        View toolbarView = ViewBindings.findChildViewById(view, id);
        if (toolbarView == null) {
            return missing(view, id);
        }
        ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
        id = R.id.tvEmailOrPhone;
        CTextView emailOrPhoneText = ViewBindings.findChildViewById(view, id);
        if (emailOrPhoneText == null) {
            return missing(view, id);
        }
        id = R.id.tvStatusConfirmCode;
        CTextView statusText = ViewBindings.findChildViewById(view, id);
        if (statusText == null) {
            return missing(view, id);
        }
        id = R.id.vPinCode;
        PinEntryView pinEntry = ViewBindings.findChildViewById(view, id);
        if (pinEntry == null) {
            return missing(view, id);
        }
        // The root is cast to ConstraintLayout, so a layout with another root type fails here with
        // ClassCastException.
        return new VerifyCodeBinding((ConstraintLayout) view, resendIcon, toolbar, emailOrPhoneText, statusText, pinEntry);
    }

    /**
     * Declared to return a binding only so bind can write return missing(...); it always throws,
     * naming the id in the package:id/entry form, for example ending in id/vPinCode.
     */
    private static VerifyCodeBinding missing(View view, int id) {
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
