/*
 * View binding of activity_delete_data_measure (DeleteDataMeasureActivity): the list of records to
 * delete, its load-more progress, the title and the no-data image.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CTextView;

/**
 * Every field is final and comes from one call to bind on a single inflated tree, so a binding's
 * references stay tied to that one tree.
 */
public final class DeleteDataMeasureBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * Wraps the no-data ImageView: bind passes that same ImageView as both of the first two
     * constructor arguments of DualImageBinding.
     */
    public final DualImageBinding includeNoData;
    public final RecyclerView lvHistory;
    public final ProgressBar progressBarLoadMore;
    /**
     * Binding of the included toolbar, made by ToolbarBinding.bind on the view found under
     * R.id.toolBar.
     */
    public final ToolbarBinding toolBar;
    public final CTextView tvTitle;

    public DeleteDataMeasureBinding(ConstraintLayout rootView, DualImageBinding includeNoData, RecyclerView lvHistory, ProgressBar progressBarLoadMore, ToolbarBinding toolBar, CTextView tvTitle) {
        this.rootView = rootView;
        this.includeNoData = includeNoData;
        this.lvHistory = lvHistory;
        this.progressBarLoadMore = progressBarLoadMore;
        this.toolBar = toolBar;
        this.tvTitle = tvTitle;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    public static DeleteDataMeasureBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to the inflater so its layout params apply, but attaching is always off
     * there; the view is added by hand only when attachToParent is true, which then needs a
     * non-null parent.
     */
    public static DeleteDataMeasureBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_delete_data_measure, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static DeleteDataMeasureBinding bind(View view) {
        // id is set before each lookup, so when a lookup fails and the block is left it still
        // holds the id of the missing view.
        int id;
        // Each break leaves this block and drops to the throw below; the block can only end
        // normally through its return, so the throw runs only for a missing view.
        missingId:
        {
            id = R.id.includeNoData;
            ImageView includeNoDataView = ViewBindings.findChildViewById(view, id);
            if (includeNoDataView == null) {
                break missingId;
            }
            DualImageBinding includeNoData = new DualImageBinding(includeNoDataView, includeNoDataView, 1);
            id = R.id.lvHistory;
            RecyclerView lvHistory = ViewBindings.findChildViewById(view, id);
            if (lvHistory == null) {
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
            ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
            id = R.id.tvTitle;
            CTextView tvTitle = ViewBindings.findChildViewById(view, id);
            if (tvTitle == null) {
                break missingId;
            }
            // The cast needs the layout root to be a ConstraintLayout; any other root type throws
            // ClassCastException here.
            return new DeleteDataMeasureBinding((ConstraintLayout) view, includeNoData, lvHistory, progressBarLoadMore, toolBar, tvTitle);
        }
        // For example, if lvHistory is absent, id was set to R.id.lvHistory just before its
        // lookup, so the message ends with that id's full resource name.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
