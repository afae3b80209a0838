/*
 * View binding that pairs a root LinearLayout with a nested ToolbarBinding; getRoot returns the
 * LinearLayout.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class LayoutBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    public final ToolbarBinding content;

    public LayoutBinding(LinearLayout linearLayout, ToolbarBinding toolbarBinding) {
        this.rootLayout = linearLayout;
        this.content = toolbarBinding;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootLayout;
    }
}
