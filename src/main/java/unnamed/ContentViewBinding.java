/*
 * Binding of the content of a history chart screen: its root LinearLayout and, bound from it by
 * MultiLayoutBinding.bindHistoryLayout, the history part (title, add icon, list, no-data image).
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ContentViewBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MultiLayoutBinding history;

    public ContentViewBinding(LinearLayout rootView, MultiLayoutBinding history) {
        this.rootView = rootView;
        this.history = history;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /** view is the screen's root LinearLayout; throws when the history views are missing. */
    public static ContentViewBinding bind(View view) {
        return new ContentViewBinding((LinearLayout) view, MultiLayoutBinding.bindHistoryLayout(view));
    }
}
