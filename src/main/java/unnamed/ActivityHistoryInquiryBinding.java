/*
 * View binding of activity_history_inquiry (HistoryInquiryActivity): the start/end date search
 * form, the result list with its load-more progress, and the empty-state image.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CTextView;

/**
 * Holds the inquiry screen's views in two parts, the date search form and the result area,
 * together with the toolbar.
 */
public final class ActivityHistoryInquiryBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final CButton btnConfirm;
    /**
     * A RelativeLayout that contains the result list.
     */
    public final RelativeLayout groupResult;
    /**
     * A ConstraintLayout Group, which has no children of its own and only ties together the
     * visibility of the views it references.
     */
    public final Group groupSearch;
    /**
     * Wraps the ImageView found under R.id.includeEmpty; bind constructs it directly rather than
     * through a bind call.
     */
    public final DualImageBinding includeEmpty;
    public final ImageView ivDateEndPicker;
    public final ImageView ivDateStartPicker;
    public final RecyclerView list;
    public final ProgressBar progressBarLoadMore;
    public final ToolbarBinding toolBar;
    public final CTextView tvDateEnd;
    public final CTextView tvDateStart;
    public final CTextView tvTitle;
    public final CTextView tvTittleDateEnd;
    public final CTextView tvTittleDateStart;

    /**
     * Performs no checks of its own; bind calls it only after all fourteen lookups have returned
     * non-null views.
     */
    public ActivityHistoryInquiryBinding(ConstraintLayout rootView, CButton btnConfirm, RelativeLayout groupResult, Group groupSearch, DualImageBinding includeEmpty, ImageView ivDateEndPicker, ImageView ivDateStartPicker, RecyclerView list, ProgressBar progressBarLoadMore, ToolbarBinding toolBar, CTextView tvDateEnd, CTextView tvDateStart, CTextView tvTitle, CTextView tvTittleDateEnd, CTextView tvTittleDateStart) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.groupResult = groupResult;
        this.groupSearch = groupSearch;
        this.includeEmpty = includeEmpty;
        this.ivDateEndPicker = ivDateEndPicker;
        this.ivDateStartPicker = ivDateStartPicker;
        this.list = list;
        this.progressBarLoadMore = progressBarLoadMore;
        this.toolBar = toolBar;
        this.tvDateEnd = tvDateEnd;
        this.tvDateStart = tvDateStart;
        this.tvTitle = tvTitle;
        this.tvTittleDateEnd = tvTittleDateEnd;
        this.tvTittleDateStart = tvTittleDateStart;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ActivityHistoryInquiryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only supplies layout params to the inflater; it is attached to only when
     * attachToParent is true and must then be non-null.
     */
    public static ActivityHistoryInquiryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_history_inquiry, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static ActivityHistoryInquiryBinding bind(View view) {
        // Tracks the id being looked up so that the error after a break names the view that was
        // not found.
        int id;
        // Every failed lookup breaks to the error code after this block; a completed sequence
        // leaves the block through the return.
        missingId:
        {
            id = R.id.btnConfirm;
            CButton btnConfirm = ViewBindings.findChildViewById(view, id);
            if (btnConfirm == null) {
                break missingId;
            }
            id = R.id.groupResult;
            RelativeLayout groupResult = ViewBindings.findChildViewById(view, id);
            if (groupResult == null) {
                break missingId;
            }
            id = R.id.groupSearch;
            Group groupSearch = ViewBindings.findChildViewById(view, id);
            if (groupSearch == null) {
                break missingId;
            }
            id = R.id.includeEmpty;
            // Typed as ImageView, so the view under includeEmpty must itself be an ImageView and
            // not a container holding one.
            ImageView includeEmptyView = ViewBindings.findChildViewById(view, id);
            if (includeEmptyView == null) {
                break missingId;
            }
            // The same image is passed as both view arguments, with 0 as the third argument.
            DualImageBinding includeEmpty = new DualImageBinding(includeEmptyView, includeEmptyView, 0);
            id = R.id.ivDateEndPicker;
            ImageView ivDateEndPicker = ViewBindings.findChildViewById(view, id);
            if (ivDateEndPicker == null) {
                break missingId;
            }
            id = R.id.ivDateStartPicker;
            ImageView ivDateStartPicker = ViewBindings.findChildViewById(view, id);
            if (ivDateStartPicker == null) {
                break missingId;
            }
            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(view, id);
            if (list == null) {
                break missingId;
            }
            id = R.id.progressBarLoadMore;
            ProgressBar progressBarLoadMore = ViewBindings.findChildViewById(view, id);
            if (progressBarLoadMore == null) {
                break missingId;
            }
            id = R.id.toolBar;
            View toolBarView = ViewBindings.findChildViewById(view, id);
            if (toolBarView == null) {
                break missingId;
            }
            // Built in the middle of the sequence, before tvDateEnd and the later views are
            // checked.
            ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
            id = R.id.tvDateEnd;
            CTextView tvDateEnd = ViewBindings.findChildViewById(view, id);
            if (tvDateEnd == null) {
                break missingId;
            }
            id = R.id.tvDateStart;
            CTextView tvDateStart = ViewBindings.findChildViewById(view, id);
            if (tvDateStart == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            CTextView tvTitle = ViewBindings.findChildViewById(view, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tvTittleDateEnd;
            CTextView tvTittleDateEnd = ViewBindings.findChildViewById(view, id);
            if (tvTittleDateEnd == null) {
                break missingId;
            }
            id = R.id.tvTittleDateStart;
            CTextView tvTittleDateStart = ViewBindings.findChildViewById(view, id);
            if (tvTittleDateStart == null) {
                break missingId;
            }
            // Example: with tvTitle absent, every lookup from btnConfirm through tvDateStart
            // succeeds, the tvTitle check breaks, and the message names tvTitle; the cast assumes
            // a ConstraintLayout root.
            return new ActivityHistoryInquiryBinding((ConstraintLayout) view, btnConfirm, groupResult, groupSearch, includeEmpty, ivDateEndPicker, ivDateStartPicker, list, progressBarLoadMore, toolBar, tvDateEnd, tvDateStart, tvTitle, tvTittleDateEnd, tvTittleDateStart);
        }
        // Reached only through a break; id still holds the id that failed, turned here into its
        // full package:id/name form.
        String missingName = view.getResources().getResourceName(id);
        // Throwing means bind never returns a binding that has a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
