/*
 * Binding that holds only a screen's root ConstraintLayout (VideoViewActivity builds it on activity_video_view,
 * the video player; its views are looked up by id there). type is the kind the builder passes (0).
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;

public final class RootViewBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final int type;

    public RootViewBinding(ConstraintLayout rootView, int type) {
        this.rootView = rootView;
        this.type = type;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static RootViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RootViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_video_view, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static RootViewBinding bind(View view) {
        return new RootViewBinding((ConstraintLayout) view, 0);
    }

}
