/*
 * View binding of dialog_filter_time: a start and an end date and the OK button.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CTextView;

/**
 * Holds typed references to the dialog_filter_time views: inflate builds the tree, bind finds the
 * OK button, the two date fields, the divider and viewFormat by id, and getRoot returns the
 * ConstraintLayout root. All five children are required, and bind throws on the first one it
 * cannot find instead of returning a partial binding.
 */
public final class FilterTimeBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final CButton btnOk;
    public final CTextView tvEndDate;
    public final CTextView tvStartDate;
    public final View vDivider;
    public final View viewFormat;

    public FilterTimeBinding(ConstraintLayout rootView, CButton btnOk, CTextView tvEndDate, CTextView tvStartDate, View vDivider, View viewFormat) {
        this.rootView = rootView;
        this.btnOk = btnOk;
        this.tvEndDate = tvEndDate;
        this.tvStartDate = tvStartDate;
        this.vDivider = vDivider;
        this.viewFormat = viewFormat;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static FilterTimeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FilterTimeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and attaches by hand afterwards, so bind always receives the new
        // root. parent may be null only when attachToParent is false.
        View view = inflater.inflate(R.layout.dialog_filter_time, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static FilterTimeBinding bind(View view) {
        int id;
        // The labeled block is left only by a break after a failed lookup. A full pass returns the
        // binding from inside the block, so the code after it runs just for a missing view.
        missingId:
        {
            id = R.id.btnOk;
            CButton btnOk = ViewBindings.findChildViewById(view, id);
            if (btnOk == null) {
                break missingId;
            }
            id = R.id.tvEndDate;
            CTextView tvEndDate = ViewBindings.findChildViewById(view, id);
            if (tvEndDate == null) {
                break missingId;
            }
            id = R.id.tvStartDate;
            CTextView tvStartDate = ViewBindings.findChildViewById(view, id);
            if (tvStartDate == null) {
                break missingId;
            }
            id = R.id.vDivider;
            View vDivider = ViewBindings.findChildViewById(view, id);
            if (vDivider == null) {
                break missingId;
            }
            id = R.id.viewFormat;
            View viewFormat = ViewBindings.findChildViewById(view, id);
            if (viewFormat == null) {
                break missingId;
            }
            // The cast requires the layout root to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new FilterTimeBinding((ConstraintLayout) view, btnOk, tvEndDate, tvStartDate, vDivider, viewFormat);
        }
        // id still holds the failed lookup. If btnOk and tvEndDate are found but tvStartDate is
        // not, this resolves tvStartDate's resource name for the message.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
