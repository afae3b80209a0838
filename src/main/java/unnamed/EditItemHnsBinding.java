/*
 * View binding of the return-date part of activity_edit_item_hns: the date text that
 * ReturnDateListener fills.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CTextView;

/**
 * Instances come only from bind, so returnDateView is always the found tvDate child.
 */
public final class EditItemHnsBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final CTextView returnDateView;

    public EditItemHnsBinding(ConstraintLayout rootView, CTextView returnDateView) {
        this.rootView = rootView;
        this.returnDateView = returnDateView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static EditItemHnsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EditItemHnsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching; the parent only supplies layout params, and addView attaches
        // by hand when asked.
        View view = inflater.inflate(R.layout.activity_edit_item_hns, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static EditItemHnsBinding bind(View view) {
        int id;
        // Breaking out of the labelled block skips the return, so only a missing view falls
        // through to the throw below it.
        missingId:
        {
            id = R.id.tvDate;
            CTextView returnDateView = ViewBindings.findChildViewById(view, id);
            if (returnDateView == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new EditItemHnsBinding((ConstraintLayout) view, returnDateView);
        }
        // getResourceName gives the full "package:id/tvDate" name for the message.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
