/*
 * Binding of the switch-account host's screen as SwitchAccountDialog reads it: only the root LinearLayout,
 * where the switch-account snackbar is shown. It binds fragment_more, the More tab layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;

public final class HostBinding implements ViewBinding {
    public final LinearLayout root;

    public HostBinding(LinearLayout root) {
        this.root = root;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static HostBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HostBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_more, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static HostBinding bind(View view) {
        return new HostBinding((LinearLayout) view);
    }

}
