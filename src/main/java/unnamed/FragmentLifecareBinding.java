/*
 * View binding of fragment_lifecare (LifeCareFragment.createBinding builds it): the service grid
 * inside its swipe-to-refresh layout.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Has no inflate or bind of its own; the caller supplies all three views.
 */
public final class FragmentLifecareBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshList;

    /**
     * Stores the views as passed; the list and its refresh layout are only referenced here, not
     * configured.
     */
    public FragmentLifecareBinding(LinearLayout rootView, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshList) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.swipeRefreshList = swipeRefreshList;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
