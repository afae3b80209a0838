/*
 * View binding of an included one-view layout, mostly the toolbar include (layout_toolbar, whose
 * root is a com.gardatix.dho.mbr.view.Toolbar). bind takes the include's root as found by its id;
 * the toolbar fields (several names for the same view) hold it when it is a Toolbar and are null
 * otherwise. bindAlarm, bindConfirmButton and the like bind the other one-view includes the same
 * way and expose only their root.
 */
package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.gardatix.dho.mbr.view.Toolbar;

public final class ToolbarBinding implements ViewBinding {
    public final View root;
    public final Toolbar toolbar;
    public final Toolbar toolbarView;
    public final Toolbar contentView;
    public final Toolbar toolBar;

    public ToolbarBinding(View root) {
        this.root = root;
        Toolbar bar = root instanceof Toolbar ? (Toolbar) root : null;
        this.toolbar = bar;
        this.toolbarView = bar;
        this.contentView = bar;
        this.toolBar = bar;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    /** The include's root must not be null; ViewBindings.findChildViewById found it by id. */
    public static ToolbarBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new ToolbarBinding(view);
    }

    public static ToolbarBinding bindToolbar(View view) {
        return bind(view);
    }

    public static ToolbarBinding bindAlarm(View view) {
        return bind(view);
    }

    public static ToolbarBinding bindConfirmButton(View view) {
        return bind(view);
    }

    public static ToolbarBinding bindConfirm(View view) {
        return bind(view);
    }

    public static ToolbarBinding bindButton(View view) {
        return bind(view);
    }
}
