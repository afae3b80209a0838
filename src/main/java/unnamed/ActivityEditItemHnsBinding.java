/*
 * View binding of activity_edit_item_hns (EditItemHNSActivity): the follow-up item's name with its
 * suggestion list, the interval wheel, the date row and the confirm button. vDivider wraps the
 * divider view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import antistatic.spinnerwheel.WheelHorizontalView;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CEditText;
import com.gardatix.dho.mbr.view.CTextView;

/**
 * Gives direct field access to the views of the follow-up item editor, filled by bind once every
 * one of them is found.
 */
public final class ActivityEditItemHnsBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final CButton btnConfirm;
    public final CEditText edtName;
    public final WheelHorizontalView intervalWheel;
    public final ImageView ivDate;
    public final ImageView ivDeleteName;
    public final RecyclerView rycAdvanceCountry;
    public final ToolbarBinding toolBar;
    public final CTextView tvDate;
    public final CTextView tvTitleDate;
    public final CTextView tvValueDefault;
    /**
     * Holds an IncludedLayoutBinding that bind constructs directly from the divider view, not one
     * produced by a bind call.
     */
    public final IncludedLayoutBinding vDivider;

    /**
     * Stores the arguments as given; the only caller shown is bind, which passes it non-null
     * views.
     */
    public ActivityEditItemHnsBinding(ConstraintLayout rootView, CButton btnConfirm, CEditText edtName, WheelHorizontalView intervalWheel, ImageView ivDate, ImageView ivDeleteName, RecyclerView rycAdvanceCountry, ToolbarBinding toolBar, CTextView tvDate, CTextView tvTitleDate, CTextView tvValueDefault, IncludedLayoutBinding vDivider) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.edtName = edtName;
        this.intervalWheel = intervalWheel;
        this.ivDate = ivDate;
        this.ivDeleteName = ivDeleteName;
        this.rycAdvanceCountry = rycAdvanceCountry;
        this.toolBar = toolBar;
        this.tvDate = tvDate;
        this.tvTitleDate = tvTitleDate;
        this.tvValueDefault = tvValueDefault;
        this.vDivider = vDivider;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ActivityEditItemHnsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets parent only for layout params; attaching is done here only when
     * attachToParent is true, which needs a non-null parent.
     */
    public static ActivityEditItemHnsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_edit_item_hns, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static ActivityEditItemHnsBinding bind(View view) {
        // Holds the id of the lookup in progress, which is the one named in the error after a
        // break.
        int id;
        // A failed lookup breaks here to reach the shared error code after the block; success
        // always leaves the block by the return.
        missingId:
        {
            id = R.id.btnConfirm;
            CButton btnConfirm = ViewBindings.findChildViewById(view, id);
            if (btnConfirm == null) {
                break missingId;
            }
            id = R.id.edtName;
            CEditText edtName = ViewBindings.findChildViewById(view, id);
            if (edtName == null) {
                break missingId;
            }
            id = R.id.intervalWheel;
            // findChildViewById is generic, so a view of another class under R.id.intervalWheel
            // throws ClassCastException on this assignment instead of taking the missing path.
            WheelHorizontalView intervalWheel = ViewBindings.findChildViewById(view, id);
            if (intervalWheel == null) {
                break missingId;
            }
            id = R.id.ivDate;
            ImageView ivDate = ViewBindings.findChildViewById(view, id);
            if (ivDate == null) {
                break missingId;
            }
            id = R.id.ivDeleteName;
            ImageView ivDeleteName = ViewBindings.findChildViewById(view, id);
            if (ivDeleteName == null) {
                break missingId;
            }
            id = R.id.rycAdvanceCountry;
            RecyclerView rycAdvanceCountry = ViewBindings.findChildViewById(view, id);
            if (rycAdvanceCountry == null) {
                break missingId;
            }
            id = R.id.toolBar;
            View toolBarView = ViewBindings.findChildViewById(view, id);
            if (toolBarView == null) {
                break missingId;
            }
            // Made only after toolBarView passed its null check, and before tvDate and the later
            // views are checked.
            ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
            id = R.id.tvDate;
            CTextView tvDate = ViewBindings.findChildViewById(view, id);
            if (tvDate == null) {
                break missingId;
            }
            id = R.id.tvTitleDate;
            CTextView tvTitleDate = ViewBindings.findChildViewById(view, id);
            if (tvTitleDate == null) {
                break missingId;
            }
            id = R.id.tvValueDefault;
            CTextView tvValueDefault = ViewBindings.findChildViewById(view, id);
            if (tvValueDefault == null) {
                break missingId;
            }
            id = R.id.vDivider;
            // Kept as a plain View with no cast, so whatever class the divider has in the layout
            // is accepted.
            View vDividerView = ViewBindings.findChildViewById(view, id);
            if (vDividerView == null) {
                break missingId;
            }
            // Built directly from the divider, which is passed as both view arguments together
            // with the constant 13.
            IncludedLayoutBinding vDivider = new IncludedLayoutBinding(13, vDividerView, vDividerView);
            // Casting the root to ConstraintLayout is the last step; a root of another type fails
            // only after every lookup has succeeded.
            return new ActivityEditItemHnsBinding((ConstraintLayout) view, btnConfirm, edtName, intervalWheel, ivDate, ivDeleteName, rycAdvanceCountry, toolBar, tvDate, tvTitleDate, tvValueDefault, vDivider);
        }
        // Reached only through a break, when id names the view that was not found.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
