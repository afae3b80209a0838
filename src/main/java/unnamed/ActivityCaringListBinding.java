/*
 * View binding of activity_caring_list (CaringListActivity): the care list, its pull-to-refresh
 * layout, the pull-to-refresh "no data" layout and the toolbar.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;

/**
 * Collects the care list screen's views: the list, two refresh layouts and the included toolbar.
 * inflate creates the tree, and bind resolves each id in order. It returns a complete binding, or
 * throws with the name of the first id not found.
 */
public final class ActivityCaringListBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ListView lvCaringList;
    public final SwipeRefreshLayout swipeRefreshCaringList;
    public final SwipeRefreshLayout swipeRefreshNoData;
    public final ToolbarBinding toolBar;

    /**
     * Stores the views without checks; going through bind is what keeps them non-null.
     */
    public ActivityCaringListBinding(LinearLayout rootView, ListView lvCaringList, SwipeRefreshLayout swipeRefreshCaringList, SwipeRefreshLayout swipeRefreshNoData, ToolbarBinding toolBar) {
        this.rootView = rootView;
        this.lvCaringList = lvCaringList;
        this.swipeRefreshCaringList = swipeRefreshCaringList;
        this.swipeRefreshNoData = swipeRefreshNoData;
        this.toolBar = toolBar;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Same as inflate with a null parent and no attaching, so the root view is left without parent
     * layout params.
     */
    public static ActivityCaringListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityCaringListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_caring_list, parent, false);
        // Attaching is done here rather than by the inflater. A true flag needs a non-null parent,
        // or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static ActivityCaringListBinding bind(View view) {
        int id;
        // The labeled block lets any failed lookup jump straight to the shared throw below, with
        // id still naming that view.
        missingId:
        {
            id = R.id.lvCaringList;
            ListView lvCaringList = ViewBindings.findChildViewById(view, id);
            if (lvCaringList == null) {
                break missingId;
            }
            id = R.id.swipeRefreshCaringList;
            SwipeRefreshLayout swipeRefreshCaringList = ViewBindings.findChildViewById(view, id);
            if (swipeRefreshCaringList == null) {
                break missingId;
            }
            id = R.id.swipeRefreshNoData;
            SwipeRefreshLayout swipeRefreshNoData = ViewBindings.findChildViewById(view, id);
            if (swipeRefreshNoData == null) {
                break missingId;
            }
            id = R.id.toolBar;
            View toolBarView = ViewBindings.findChildViewById(view, id);
            if (toolBarView == null) {
                break missingId;
            }
            // The toolbar's root view is wrapped by ToolbarBinding.bind; only its presence is
            // checked here.
            ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
            return new ActivityCaringListBinding((LinearLayout) view, lvCaringList, swipeRefreshCaringList, swipeRefreshNoData, toolBar);
        }
        // Builds the message from the resource name of the id that broke out. For example, a
        // missing swipeRefreshNoData gives a message ending in its full id name.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
