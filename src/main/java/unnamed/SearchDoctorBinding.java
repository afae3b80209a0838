/*
 * View binding of activity_search_doctor (SearchDoctorActivity builds it): the search field and button, the
 * advanced-search header (search-type spinner, clinic row, "all" text), the search box container and the
 * subspecialty list. edSearch, ivSearchIcon, searchContainer and filterLayout are the same views under
 * the names FocusChangeHandler and UiTaskRunnable use.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CEditText;
import com.gardatix.dho.mbr.view.CSpinner;
import com.gardatix.dho.mbr.view.CTextView;

/**
 * Holds the views of activity_search_doctor. The advanced header is not bound through a binding
 * class: bind looks up its children one by one and packs them into a MultiLayoutBinding. bind
 * resolves the outer views and the header children in a fixed order, and the first missing view
 * throws through missing. The constructor also stores four of the views under a second field name,
 * so each of those views can be reached through two fields.
 */
public final class SearchDoctorBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final CEditText edtSearch;
    public final MultiLayoutBinding headerAdvance;
    public final ImageView ivSearch;
    public final LinearLayout llSearchDoctor;
    public final RecyclerView rcvSubspecialty;
    public final ToolbarBinding toolBar;
    public final CEditText edSearch;
    public final ImageView ivSearchIcon;
    public final LinearLayout searchContainer;
    public final MultiLayoutBinding filterLayout;

    /**
     * Each alias field receives the same object as its pair (edSearch is edtSearch, ivSearchIcon
     * is ivSearch, searchContainer is llSearchDoctor, filterLayout is headerAdvance), so a change
     * made through one name affects the other.
     */
    public SearchDoctorBinding(LinearLayout rootView, CEditText edtSearch, MultiLayoutBinding headerAdvance, ImageView ivSearch, LinearLayout llSearchDoctor, RecyclerView rcvSubspecialty, ToolbarBinding toolBar) {
        this.rootView = rootView;
        this.edtSearch = edtSearch;
        this.headerAdvance = headerAdvance;
        this.ivSearch = ivSearch;
        this.llSearchDoctor = llSearchDoctor;
        this.rcvSubspecialty = rcvSubspecialty;
        this.toolBar = toolBar;
        this.edSearch = edtSearch;
        this.ivSearchIcon = ivSearch;
        this.searchContainer = llSearchDoctor;
        this.filterLayout = headerAdvance;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static SearchDoctorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SearchDoctorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching because with attachToRoot true LayoutInflater would return
        // the parent; bind needs the layout root, and addView attaches it afterwards.
        View view = inflater.inflate(R.layout.activity_search_doctor, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static SearchDoctorBinding bind(View view) {
        int id;
        id = R.id.edtSearch;
        CEditText edtSearch = ViewBindings.findChildViewById(view, id);
        if (edtSearch == null) {
            return missing(view, id);
        }
        id = R.id.headerAdvance;
        View headerView = ViewBindings.findChildViewById(view, id);
        if (headerView == null) {
            return missing(view, id);
        }
        // The header's children are looked up inside the header; a missing one is named by its id.
        int headerId = R.id.btnAdvance;
        // btnAdvance is only checked for presence and no field keeps it, so a header without it
        // stops bind even though the binding never exposes the button.
        if (ViewBindings.findChildViewById(headerView, headerId) == null) {
            return missing(headerView, headerId);
        }
        // The cast happens only after btnAdvance is found; a header root that is not a
        // LinearLayout throws ClassCastException here.
        LinearLayout headerRoot = (LinearLayout) headerView;
        headerId = R.id.rlHeaderClinic;
        LinearLayout rlHeaderClinic = ViewBindings.findChildViewById(headerView, headerId);
        if (rlHeaderClinic == null) {
            return missing(headerView, headerId);
        }
        headerId = R.id.spFilterSearchType;
        CSpinner spFilterSearchType = ViewBindings.findChildViewById(headerView, headerId);
        if (spFilterSearchType == null) {
            return missing(headerView, headerId);
        }
        headerId = R.id.tvAllAdvance;
        CTextView tvAllAdvance = ViewBindings.findChildViewById(headerView, headerId);
        if (tvAllAdvance == null) {
            return missing(headerView, headerId);
        }
        // Built as SearchDoctorActivity builds it: the header root twice, then the row, the spinner,
        // the "all" text and 0 (the binding takes title, secondary, content).
        MultiLayoutBinding headerAdvance = new MultiLayoutBinding(headerRoot, headerRoot, tvAllAdvance, rlHeaderClinic,
                spFilterSearchType, 0);
        // The header children are resolved before ivSearch, so when both the header and ivSearch
        // are incomplete, the header's missing id is the one reported.
        id = R.id.ivSearch;
        ImageView ivSearch = ViewBindings.findChildViewById(view, id);
        if (ivSearch == null) {
            return missing(view, id);
        }
        id = R.id.llSearchDoctor;
        LinearLayout llSearchDoctor = ViewBindings.findChildViewById(view, id);
        if (llSearchDoctor == null) {
            return missing(view, id);
        }
        id = R.id.rcvSubspecialty;
        RecyclerView rcvSubspecialty = ViewBindings.findChildViewById(view, id);
        if (rcvSubspecialty == null) {
            return missing(view, id);
        }
        id = R.id.toolBar;
        View toolBarView = ViewBindings.findChildViewById(view, id);
        if (toolBarView == null) {
            return missing(view, id);
        }
        ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
        return new SearchDoctorBinding((LinearLayout) view, edtSearch, headerAdvance, ivSearch, llSearchDoctor, rcvSubspecialty, toolBar);
    }

    /**
     * Declared to return SearchDoctorBinding but always throws; the return type lets each branch
     * in bind end with return missing(...).
     */
    private static SearchDoctorBinding missing(View view, int id) {
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
