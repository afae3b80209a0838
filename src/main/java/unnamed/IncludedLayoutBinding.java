/*
 * Binding of a single included view (for example the divider of the follow-up item screen): a
 * type, the view as payload, and the root (the same view). getRoot returns the root.
 */
package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class IncludedLayoutBinding implements ViewBinding {
    public final int type;
    public final Object payload;
    public final View root;

    public IncludedLayoutBinding(int type, Object payload, View root) {
        this.type = type;
        this.payload = payload;
        this.root = root;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
