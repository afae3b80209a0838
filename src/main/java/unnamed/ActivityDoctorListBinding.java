/*
 * View binding of activity_doctor_list (ListDoctorActivity builds it): the search field and button, the
 * doctor list with its load-more spinner, and the no-data image. edSearch and ivSearchIcon are the search
 * field and button under the names FocusChangeHandler uses.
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
import com.gardatix.dho.mbr.view.CEditText;

/**
 * Uses a private helper for the error instead of a labeled block; each failed lookup hands its id
 * straight to missing, which throws.
 */
public final class ActivityDoctorListBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final CEditText edtSearch;
    public final ImageView ivNoData;
    public final ImageView ivSearch;
    public final ProgressBar progressBarLoadMore;
    public final RecyclerView rycSearch;
    public final ToolbarBinding toolBar;
    /**
     * Not a separate view: the constructor sets it to the same CEditText object as edtSearch.
     */
    public final CEditText edSearch;
    /**
     * Same ImageView object as ivSearch, assigned in the constructor.
     */
    public final ImageView ivSearchIcon;

    /**
     * Takes only seven arguments; the two alias fields are copied from edtSearch and ivSearch
     * rather than passed in.
     */
    public ActivityDoctorListBinding(ConstraintLayout rootView, CEditText edtSearch, ImageView ivNoData, ImageView ivSearch, ProgressBar progressBarLoadMore, RecyclerView rycSearch, ToolbarBinding toolBar) {
        this.rootView = rootView;
        this.edtSearch = edtSearch;
        this.ivNoData = ivNoData;
        this.ivSearch = ivSearch;
        this.progressBarLoadMore = progressBarLoadMore;
        this.rycSearch = rycSearch;
        this.toolBar = toolBar;
        this.edSearch = edtSearch;
        this.ivSearchIcon = ivSearch;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ActivityDoctorListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching so that the layout params come from parent; parent must be
     * non-null if attachToParent is true.
     */
    public static ActivityDoctorListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_doctor_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static ActivityDoctorListBinding bind(View view) {
        // Reassigned before each lookup so that the value passed to missing is always the id that
        // just failed.
        int id;
        id = R.id.edtSearch;
        CEditText edtSearch = ViewBindings.findChildViewById(view, id);
        if (edtSearch == null) {
            // missing always throws; writing the call as a return ends the branch for the compiler
            // without a separate throw statement.
            return missing(view, id);
        }
        id = R.id.ivNoData;
        ImageView ivNoData = ViewBindings.findChildViewById(view, id);
        if (ivNoData == null) {
            return missing(view, id);
        }
        id = R.id.ivSearch;
        ImageView ivSearch = ViewBindings.findChildViewById(view, id);
        if (ivSearch == null) {
            return missing(view, id);
        }
        id = R.id.progressBarLoadMore;
        ProgressBar progressBarLoadMore = ViewBindings.findChildViewById(view, id);
        if (progressBarLoadMore == null) {
            return missing(view, id);
        }
        id = R.id.rycSearch;
        RecyclerView rycSearch = ViewBindings.findChildViewById(view, id);
        if (rycSearch == null) {
            return missing(view, id);
        }
        id = R.id.toolBar;
        View toolBarView = ViewBindings.findChildViewById(view, id);
        if (toolBarView == null) {
            return missing(view, id);
        }
        // The toolbar view is checked for null first, so its absence is reported under
        // R.id.toolBar.
        ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
        // The root must be a ConstraintLayout, or the cast throws ClassCastException after every
        // lookup has already passed.
        return new ActivityDoctorListBinding((ConstraintLayout) view, edtSearch, ivNoData, ivSearch, progressBarLoadMore, rycSearch, toolBar);
    }

    /**
     * Declared to return the binding type only so callers can write return missing(...); it never
     * returns normally, always throwing with the resource name of id.
     */
    private static ActivityDoctorListBinding missing(View view, int id) {
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
