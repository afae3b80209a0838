/*
 * View binding of activity_list_coupon (ListCouponActivity builds it): the coupon list and its two pull-to-
 * refresh containers (list and no-data).
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;

/**
 * Holds the views of activity_list_coupon; the two SwipeRefreshLayout fields are separate views,
 * one around the list and one around the no-data state.
 */
public final class ActivityListCouponBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RecyclerView listView;
    public final SwipeRefreshLayout swipeRefreshList;
    public final SwipeRefreshLayout swipeRefreshNoData;
    public final ToolbarBinding toolBar;

    public ActivityListCouponBinding(LinearLayout rootView, RecyclerView listView, SwipeRefreshLayout swipeRefreshList, SwipeRefreshLayout swipeRefreshNoData, ToolbarBinding toolBar) {
        this.rootView = rootView;
        this.listView = listView;
        this.swipeRefreshList = swipeRefreshList;
        this.swipeRefreshNoData = swipeRefreshNoData;
        this.toolBar = toolBar;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ActivityListCouponBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityListCouponBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Unattached inflation with the parent gives the root its layout params while still
        // returning the root itself.
        View view = inflater.inflate(R.layout.activity_list_coupon, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static ActivityListCouponBinding bind(View view) {
        int id;
        // Each id is assigned before its lookup, so missing receives exactly the id that failed.
        id = R.id.listView;
        RecyclerView listView = ViewBindings.findChildViewById(view, id);
        if (listView == null) {
            // missing always throws; writing return in front of it ends bind at the first absent
            // view and leaves the compiler no path that falls through.
            return missing(view, id);
        }
        id = R.id.swipeRefreshList;
        SwipeRefreshLayout swipeRefreshList = ViewBindings.findChildViewById(view, id);
        if (swipeRefreshList == null) {
            return missing(view, id);
        }
        // Lookups run in the order listView, swipeRefreshList, swipeRefreshNoData, toolBar; if
        // both refresh layouts are absent, the message names swipeRefreshList.
        id = R.id.swipeRefreshNoData;
        SwipeRefreshLayout swipeRefreshNoData = ViewBindings.findChildViewById(view, id);
        if (swipeRefreshNoData == null) {
            return missing(view, id);
        }
        id = R.id.toolBar;
        View toolBarView = ViewBindings.findChildViewById(view, id);
        if (toolBarView == null) {
            return missing(view, id);
        }
        // The toolbar include's own children are bound by ToolbarBinding from the include's root.
        ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
        // The root must be a LinearLayout, or the cast throws ClassCastException.
        return new ActivityListCouponBinding((LinearLayout) view, listView, swipeRefreshList, swipeRefreshNoData, toolBar);
    }

    /**
     * Declared to return a binding only so bind can return its result; it never returns normally,
     * and instead throws a NullPointerException whose message carries the resource name of id.
     */
    private static ActivityListCouponBinding missing(View view, int id) {
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
