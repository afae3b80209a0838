/*
 * View binding of fragment_ask_doctor (AskDoctorFragment.createBinding builds it): an app bar whose
 * header shows the member (avatar, name) and the no-doctor hint, above the pull-to-refresh list of
 * contacted doctors.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Holds typed references to the fragment_ask_doctor views: the CoordinatorLayout root, the
 * AppBarLayout with its header views, and the SwipeRefreshLayout wrapping the RecyclerView. It has
 * no inflate or bind of its own. The caller finds every view and passes it to the constructor, and
 * getRoot returns rootView.
 */
public final class FragmentAskDoctorBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final AppBarLayout appBarLayout;
    public final View vHeader;
    public final ImageView ivAvatar;
    public final TextView tvName;
    public final TextView tvEmptyData;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final RecyclerView recyclerView;

    /**
     * Stores each argument as given with no lookup or null check. A null passed in is kept and
     * only fails later, when that field is used.
     */
    public FragmentAskDoctorBinding(CoordinatorLayout rootView, AppBarLayout appBarLayout, View vHeader, ImageView ivAvatar,
                                    TextView tvName, TextView tvEmptyData, SwipeRefreshLayout swipeRefreshLayout,
                                    RecyclerView recyclerView) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.vHeader = vHeader;
        this.ivAvatar = ivAvatar;
        this.tvName = tvName;
        this.tvEmptyData = tvEmptyData;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
