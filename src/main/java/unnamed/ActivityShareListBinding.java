/*
 * View binding of activity_share_list: the share list, the empty-list panel with its reload button,
 * and the toolbar.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CButton;

/**
 * Gives typed access to the views of activity_share_list, so a screen can fill the list, show the
 * empty panel or wire the reload button without its own lookups. inflate builds the layout and
 * passes it to bind. bind finds four children in a fixed order and wraps only the toolbar include
 * in a binding of its own.
 */
public final class ActivityShareListBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final CButton btnReload;
    /**
     * A plain ListView; its adapter and contents are set by the caller, not here.
     */
    public final ListView lvShareList;
    /**
     * The panel the caller shows when there are no entries; this binding does not toggle its
     * visibility.
     */
    public final RelativeLayout rlNoList;
    public final ToolbarBinding toolBar;

    /**
     * Only stores the views it is given; nothing is checked against rootView.
     */
    public ActivityShareListBinding(LinearLayout rootView, CButton btnReload, ListView lvShareList, RelativeLayout rlNoList, ToolbarBinding toolBar) {
        this.rootView = rootView;
        this.btnReload = btnReload;
        this.lvShareList = lvShareList;
        this.rlNoList = rlNoList;
        this.toolBar = toolBar;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root is left unattached and without container layout params.
     */
    public static ActivityShareListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityShareListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A parent given here only shapes the layout params; attaching happens below, and only
        // when attachToParent is true.
        View view = inflater.inflate(R.layout.activity_share_list, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true, or this throws a
            // NullPointerException.
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static ActivityShareListBinding bind(View view) {
        // Holds the id being looked up, so a break leaves the missing view's id for the message.
        int id;
        // Breaking skips the return and reaches the throw.
        missingId:
        {
            id = R.id.btnReload;
            CButton btnReload = ViewBindings.findChildViewById(view, id);
            if (btnReload == null) {
                break missingId;
            }
            id = R.id.lvShareList;
            // The list is looked up before the panel, so if both are missing the message names
            // lvShareList.
            ListView lvShareList = ViewBindings.findChildViewById(view, id);
            if (lvShareList == null) {
                break missingId;
            }
            id = R.id.rlNoList;
            RelativeLayout rlNoList = ViewBindings.findChildViewById(view, id);
            if (rlNoList == null) {
                break missingId;
            }
            id = R.id.toolBar;
            View toolBarView = ViewBindings.findChildViewById(view, id);
            if (toolBarView == null) {
                break missingId;
            }
            // The toolbar is the only child wrapped in a nested binding; it is bound after the
            // other three lookups have succeeded.
            ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
            // The cast requires a LinearLayout root; any other root throws ClassCastException.
            return new ActivityShareListBinding((LinearLayout) view, btnReload, lvShareList, rlNoList, toolBar);
        }
        // For a missing reload button, the message ends in id/btnReload.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
