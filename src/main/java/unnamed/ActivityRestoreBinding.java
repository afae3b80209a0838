/*
 * View binding of activity_restore: the list of backups to restore from and the toolbar.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;

/**
 * Keeps the ConstraintLayout root with final references to the RecyclerView and the toolbar's
 * nested binding, set once by the constructor.
 */
public final class ActivityRestoreBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final RecyclerView lvRestore;
    public final ToolbarBinding toolBar;

    public ActivityRestoreBinding(ConstraintLayout rootView, RecyclerView lvRestore, ToolbarBinding toolBar) {
        this.rootView = rootView;
        this.lvRestore = lvRestore;
        this.toolBar = toolBar;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ActivityRestoreBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityRestoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the inflater return the inflated root. When attachToParent is
        // true, addView then adds it to parent, which must not be null.
        View view = inflater.inflate(R.layout.activity_restore, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static ActivityRestoreBinding bind(View view) {
        // Holds the id being looked up. With lvRestore missing, the message names lvRestore and
        // the toolbar is never searched.
        int id;
        missingId:
        {
            id = R.id.lvRestore;
            RecyclerView lvRestore = ViewBindings.findChildViewById(view, id);
            if (lvRestore == null) {
                break missingId;
            }
            id = R.id.toolBar;
            View toolBarView = ViewBindings.findChildViewById(view, id);
            if (toolBarView == null) {
                break missingId;
            }
            // The toolbar include gets its own binding from the view found under toolBar.
            ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
            // Throws ClassCastException unless the layout's root is a ConstraintLayout.
            return new ActivityRestoreBinding((ConstraintLayout) view, lvRestore, toolBar);
        }
        // Reached only by a break, with id naming the failed lookup.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
