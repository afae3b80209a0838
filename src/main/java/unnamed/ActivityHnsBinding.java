/*
 * View binding of activity_hns (HNSActivity): the follow-up list, the group shown when it is empty
 * and the toolbar.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;

/**
 * Holds the inflated activity_hns views so callers reach each child through a final field; an
 * instance comes only from bind, either directly or through inflate.
 */
public final class ActivityHnsBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final Group grEmpty;
    public final RecyclerView lvFllow;
    public final ToolbarBinding toolBar;

    public ActivityHnsBinding(ConstraintLayout rootView, Group grEmpty, RecyclerView lvFllow, ToolbarBinding toolBar) {
        this.rootView = rootView;
        this.grEmpty = grEmpty;
        this.lvFllow = lvFllow;
        this.toolBar = toolBar;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ActivityHnsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityHnsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates against the parent without attaching, so the root gets the parent's layout
        // params, yet inflate still returns the root itself rather than the parent, which bind
        // needs.
        View view = inflater.inflate(R.layout.activity_hns, parent, false);
        if (attachToParent) {
            // Attaching happens after inflation, so the binding's root is the same view that is
            // added to the parent.
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static ActivityHnsBinding bind(View view) {
        int id;
        missingId:
        {
            // Each lookup first stores its id in id, so a break out of the labeled block leaves id
            // holding the view that was not found.
            id = R.id.grEmpty;
            Group grEmpty = ViewBindings.findChildViewById(view, id);
            if (grEmpty == null) {
                break missingId;
            }
            id = R.id.lvFllow;
            RecyclerView lvFllow = ViewBindings.findChildViewById(view, id);
            if (lvFllow == null) {
                break missingId;
            }
            id = R.id.toolBar;
            View toolBarView = ViewBindings.findChildViewById(view, id);
            if (toolBarView == null) {
                break missingId;
            }
            // The toolbar is an included layout, so its binding is built from the include's root
            // view.
            ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
            // The cast requires activity_hns to have a ConstraintLayout root; any other root type
            // throws ClassCastException here.
            return new ActivityHnsBinding((ConstraintLayout) view, grEmpty, lvFllow, toolBar);
        }
        // Reached only through a break; getResourceName turns the numeric id into its full
        // resource name for the message.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
