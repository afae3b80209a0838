/*
 * View binding of layout_header_setup, the header of the service setup screens: the service icon,
 * the value and unit, the help icon and the description.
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
import com.gardatix.dho.mbr.view.CTextView;

/**
 * Binds layout_header_setup; all fields are final and fixed to one inflated view tree.
 */
public final class HeaderSetupBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView ivServiceTypeIcon;
    public final CTextView tvValue;
    public final CTextView tvUnit;
    public final ImageView ivHelp;
    public final CTextView tvDescription;

    /**
     * Stores the five child views and the root as given, with no lookup or checking.
     */
    public HeaderSetupBinding(LinearLayout rootView, ImageView ivServiceTypeIcon, CTextView tvValue, CTextView tvUnit, ImageView ivHelp, CTextView tvDescription) {
        this.rootView = rootView;
        this.ivServiceTypeIcon = ivServiceTypeIcon;
        this.tvValue = tvValue;
        this.tvUnit = tvUnit;
        this.ivHelp = ivHelp;
        this.tvDescription = tvDescription;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static HeaderSetupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches the view itself; addView runs only when attachToParent is true,
     * and then parent must be non-null, or a NullPointerException is thrown.
     */
    public static HeaderSetupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.layout_header_setup, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static HeaderSetupBinding bind(View view) {
        // Holds the id of the current lookup, so a break leaves it naming the view that was not
        // found.
        int id;
        // Each null result breaks to the throw after this block; a full set of five views reaches
        // the return.
        missingId:
        {
            id = R.id.ivServiceTypeIcon;
            // Searches below view, not view itself, so the root's own id is never matched.
            ImageView ivServiceTypeIcon = ViewBindings.findChildViewById(view, id);
            if (ivServiceTypeIcon == null) {
                break missingId;
            }
            id = R.id.tvValue;
            CTextView tvValue = ViewBindings.findChildViewById(view, id);
            if (tvValue == null) {
                break missingId;
            }
            id = R.id.tvUnit;
            CTextView tvUnit = ViewBindings.findChildViewById(view, id);
            if (tvUnit == null) {
                break missingId;
            }
            id = R.id.ivHelp;
            ImageView ivHelp = ViewBindings.findChildViewById(view, id);
            if (ivHelp == null) {
                break missingId;
            }
            // Looked up last, so it is reported only when every earlier view is present.
            id = R.id.tvDescription;
            CTextView tvDescription = ViewBindings.findChildViewById(view, id);
            if (tvDescription == null) {
                break missingId;
            }
            // The layout's root must be a LinearLayout, otherwise the cast throws
            // ClassCastException.
            return new HeaderSetupBinding((LinearLayout) view, ivServiceTypeIcon, tvValue, tvUnit, ivHelp, tvDescription);
        }
        // Example: with tvUnit missing, the lookups of ivServiceTypeIcon and tvValue succeed, id
        // stays R.id.tvUnit, and the message ends with that id's resource name.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
