/*
 * View binding of activity_manage_account (ManageAccountActivity builds it): the toolbar and the list of
 * signed-in accounts.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;

/**
 * Holds the activity_manage_account root, the account list and the toolbar binding, each set once
 * through the constructor that bind calls.
 */
public final class ActivityManageAccountBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RecyclerView accountListView;
    public final ToolbarBinding toolbarBinding;

    public ActivityManageAccountBinding(LinearLayout rootView, RecyclerView accountListView, ToolbarBinding toolbarBinding) {
        this.rootView = rootView;
        this.accountListView = accountListView;
        this.toolbarBinding = toolbarBinding;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ActivityManageAccountBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityManageAccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with the parent for layout params but unattached, so the layout's root is
        // returned and can be bound.
        View view = inflater.inflate(R.layout.activity_manage_account, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static ActivityManageAccountBinding bind(View view) {
        int id;
        // The field accountListView is bound to the view with id lvAccount, and toolbarBinding to
        // the include with id toolBar.
        id = R.id.lvAccount;
        RecyclerView accountListView = ViewBindings.findChildViewById(view, id);
        if (accountListView == null) {
            // missing always throws, so bind stops at the first absent view; when both views are
            // missing, the message names lvAccount.
            return missing(view, id);
        }
        id = R.id.toolBar;
        View toolbarBindingView = ViewBindings.findChildViewById(view, id);
        if (toolbarBindingView == null) {
            return missing(view, id);
        }
        // The toolbar include's root is passed to ToolbarBinding, which binds that include's own
        // children.
        ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarBindingView);
        // The root must be a LinearLayout, or the cast throws ClassCastException.
        return new ActivityManageAccountBinding((LinearLayout) view, accountListView, toolbarBinding);
    }

    /**
     * Turns the numeric id into its resource name and throws; the return type exists only so bind
     * can write return before the call.
     */
    private static ActivityManageAccountBinding missing(View view, int id) {
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
