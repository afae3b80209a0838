/*
 * View binding of activity_history_billing_acc (HistoryBillingMyAccActivity builds it): the billing history list,
 * its load-more spinner and the empty image.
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

/**
 * Field names here differ from the layout ids: ivEmpty fills emptyImage, lvHistory fills
 * historyList, prbLoadMore fills loadMoreProgress and toolBar fills toolbarBinding.
 */
public final class ActivityHistoryBillingAccBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView emptyImage;
    public final RecyclerView historyList;
    public final ProgressBar loadMoreProgress;
    public final ToolbarBinding toolbarBinding;

    /**
     * Keeps every argument as given; bind calls it only when all four lookups have succeeded.
     */
    public ActivityHistoryBillingAccBinding(ConstraintLayout rootView, ImageView emptyImage, RecyclerView historyList, ProgressBar loadMoreProgress, ToolbarBinding toolbarBinding) {
        this.rootView = rootView;
        this.emptyImage = emptyImage;
        this.historyList = historyList;
        this.loadMoreProgress = loadMoreProgress;
        this.toolbarBinding = toolbarBinding;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ActivityHistoryBillingAccBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater attaches nothing itself; addView runs only when attachToParent is true, which
     * then needs a non-null parent.
     */
    public static ActivityHistoryBillingAccBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_history_billing_acc, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static ActivityHistoryBillingAccBinding bind(View view) {
        int id;
        // The id is reassigned before each lookup, so missing always receives the id that failed.
        id = R.id.ivEmpty;
        ImageView emptyImage = ViewBindings.findChildViewById(view, id);
        if (emptyImage == null) {
            return missing(view, id);
        }
        // Although the id is lvHistory, the view must be a RecyclerView, or the generic lookup
        // throws ClassCastException when assigned.
        id = R.id.lvHistory;
        RecyclerView historyList = ViewBindings.findChildViewById(view, id);
        if (historyList == null) {
            return missing(view, id);
        }
        // The load-more spinner is required too; a layout without prbLoadMore makes bind throw
        // rather than leave the field null.
        id = R.id.prbLoadMore;
        ProgressBar loadMoreProgress = ViewBindings.findChildViewById(view, id);
        if (loadMoreProgress == null) {
            return missing(view, id);
        }
        id = R.id.toolBar;
        View toolbarBindingView = ViewBindings.findChildViewById(view, id);
        if (toolbarBindingView == null) {
            return missing(view, id);
        }
        // The nested binding is built from the toolbar view only after that view passed its null
        // check.
        ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarBindingView);
        // The root must be a ConstraintLayout, or the cast throws once all four lookups have
        // passed.
        return new ActivityHistoryBillingAccBinding((ConstraintLayout) view, emptyImage, historyList, loadMoreProgress, toolbarBinding);
    }

    /**
     * Exists so bind can write return missing(...): it always throws NullPointerException with the
     * resource name of id.
     */
    private static ActivityHistoryBillingAccBinding missing(View view, int id) {
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
