/*
 * View binding of tip_dialog (TipDialog inflates it): the tip icon, the tip text and the guide image the user
 * taps to close.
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

/**
 * Binds the guide image, tip icon and tip text of tip_dialog. inflate builds the view tree from
 * the layout and hands it to bind, which resolves the three children by id in a fixed order and
 * wraps them with the root. The first child not found stops the binding with a
 * NullPointerException naming its id, so no binding is built with a null view field.
 */
public final class TipDialogBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView ivGuide;
    public final ImageView ivIcon;
    public final CTextView tvTip;

    public TipDialogBinding(ConstraintLayout rootView, ImageView ivGuide, ImageView ivIcon, CTextView tvTip) {
        this.rootView = rootView;
        this.ivGuide = ivGuide;
        this.ivIcon = ivIcon;
        this.tvTip = tvTip;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static TipDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TipDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching; the parent only provides layout
        // parameters, and the view is added just below when attachToParent is true.
        View view = inflater.inflate(R.layout.tip_dialog, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static TipDialogBinding bind(View view) {
        int id;
        id = R.id.ivGuide;
        ImageView ivGuide = ViewBindings.findChildViewById(view, id);
        if (ivGuide == null) {
            return missing(view, id);
        }
        id = R.id.ivIcon;
        ImageView ivIcon = ViewBindings.findChildViewById(view, id);
        if (ivIcon == null) {
            return missing(view, id);
        }
        id = R.id.tvTip;
        CTextView tvTip = ViewBindings.findChildViewById(view, id);
        if (tvTip == null) {
            return missing(view, id);
        }
        // The root of tip_dialog has to be a ConstraintLayout for this cast to succeed.
        return new TipDialogBinding((ConstraintLayout) view, ivGuide, ivIcon, tvTip);
    }

    /**
     * Never returns: it resolves the id to its resource name and always throws, so callers can
     * write return missing(...) to leave bind at the first missing view.
     */
    private static TipDialogBinding missing(View view, int id) {
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
