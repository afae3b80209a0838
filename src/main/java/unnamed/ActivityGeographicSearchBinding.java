/*
 * View binding of activity_geographic_search (GeographicSearchActivity builds it): the map (in its touch wrapper),
 * the search field and button, the current-location button and the result list. The map fragment
 * container is in the layout but not kept.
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

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CEditText;
import com.gardatix.dho.mbr.view.MapWrapperLayout;

/**
 * Collects the search screen's views once they have been checked, so callers can reach the map
 * wrapper, search controls and result list without lookups of their own.
 */
public final class ActivityGeographicSearchBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final CEditText edtSearch;
    public final ImageView ivCurrentLocation;
    public final ImageView ivSearch;
    /**
     * Typed as MapWrapperLayout; since findChildViewById is generic, a view of another class under
     * R.id.mapRelativeLayout throws ClassCastException during bind.
     */
    public final MapWrapperLayout mapRelativeLayout;
    public final RecyclerView recyclerView;
    public final ToolbarBinding toolBar;

    public ActivityGeographicSearchBinding(ConstraintLayout rootView, CEditText edtSearch, ImageView ivCurrentLocation, ImageView ivSearch, MapWrapperLayout mapRelativeLayout, RecyclerView recyclerView, ToolbarBinding toolBar) {
        this.rootView = rootView;
        this.edtSearch = edtSearch;
        this.ivCurrentLocation = ivCurrentLocation;
        this.ivSearch = ivSearch;
        this.mapRelativeLayout = mapRelativeLayout;
        this.recyclerView = recyclerView;
        this.toolBar = toolBar;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ActivityGeographicSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent serves layout params only; it is attached to only when attachToParent is true and
     * must then be non-null.
     */
    public static ActivityGeographicSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_geographic_search, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static ActivityGeographicSearchBinding bind(View view) {
        int id;
        // fragmentMap is checked first and required, but its view is not kept, so bind fails early
        // when the map container is absent.
        id = R.id.fragmentMap;
        if (ViewBindings.findChildViewById(view, id) == null) {
            return missing(view, id);
        }
        id = R.id.edtSearch;
        // Checked after fragmentMap, so when both are absent the error names fragmentMap.
        CEditText edtSearch = ViewBindings.findChildViewById(view, id);
        if (edtSearch == null) {
            return missing(view, id);
        }
        id = R.id.ivCurrentLocation;
        ImageView ivCurrentLocation = ViewBindings.findChildViewById(view, id);
        if (ivCurrentLocation == null) {
            return missing(view, id);
        }
        id = R.id.ivSearch;
        ImageView ivSearch = ViewBindings.findChildViewById(view, id);
        if (ivSearch == null) {
            return missing(view, id);
        }
        id = R.id.mapRelativeLayout;
        MapWrapperLayout mapRelativeLayout = ViewBindings.findChildViewById(view, id);
        if (mapRelativeLayout == null) {
            return missing(view, id);
        }
        id = R.id.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
        if (recyclerView == null) {
            return missing(view, id);
        }
        id = R.id.toolBar;
        View toolBarView = ViewBindings.findChildViewById(view, id);
        if (toolBarView == null) {
            return missing(view, id);
        }
        // Built only after the toolbar view passed its null check, so an absent toolbar is
        // reported under R.id.toolBar.
        ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
        // fragmentMap is not passed on: the constructor has no field for it.
        return new ActivityGeographicSearchBinding((ConstraintLayout) view, edtSearch, ivCurrentLocation, ivSearch, mapRelativeLayout, recyclerView, toolBar);
    }

    /**
     * Never returns; it throws NullPointerException with the resource name of id, and its return
     * type only allows return missing(...) in bind.
     */
    private static ActivityGeographicSearchBinding missing(View view, int id) {
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
