/*
 * View binding of activity_hidden_doctor_list (ListHiddenDoctorActivity builds it): the list of hidden
 * doctors and the no-data text. The root RelativeLayout is held twice, as rootView and rootLayout;
 * listView is the list under the name ViewHolderLongClickListener uses.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CTextView;

/**
 * Binds the hidden doctor screen; bind requires three children, and the root itself fills two
 * fields.
 */
public final class ActivityHiddenDoctorListBinding implements ViewBinding {
    public final RelativeLayout rootView;
    /**
     * Same object as rootView, because bind passes the root for both parameters.
     */
    public final RelativeLayout rootLayout;
    public final RecyclerView rycHiddenDoctor;
    public final ToolbarBinding toolBar;
    public final CTextView tvNoData;
    /**
     * Same RecyclerView object as rycHiddenDoctor, assigned in the constructor.
     */
    public final RecyclerView listView;

    /**
     * rootLayout is a separate parameter, yet the only caller shown passes the same view for it as
     * for rootView.
     */
    public ActivityHiddenDoctorListBinding(RelativeLayout rootView, RelativeLayout rootLayout, RecyclerView rycHiddenDoctor, ToolbarBinding toolBar, CTextView tvNoData) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.rycHiddenDoctor = rycHiddenDoctor;
        this.toolBar = toolBar;
        this.tvNoData = tvNoData;
        this.listView = rycHiddenDoctor;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ActivityHiddenDoctorListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching is done by hand only when attachToParent is true; a null parent in that case makes
     * addView throw.
     */
    public static ActivityHiddenDoctorListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_hidden_doctor_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each view by id in order; throws naming the first id that is missing. */
    public static ActivityHiddenDoctorListBinding bind(View view) {
        int id;
        // Looked up first, so a missing list is reported before the toolbar or the no-data text is
        // checked.
        id = R.id.rycHiddenDoctor;
        RecyclerView rycHiddenDoctor = ViewBindings.findChildViewById(view, id);
        if (rycHiddenDoctor == null) {
            return missing(view, id);
        }
        id = R.id.toolBar;
        View toolBarView = ViewBindings.findChildViewById(view, id);
        if (toolBarView == null) {
            return missing(view, id);
        }
        // Made before tvNoData is checked, so the nested binding is built even when the later
        // lookup then fails.
        ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
        id = R.id.tvNoData;
        CTextView tvNoData = ViewBindings.findChildViewById(view, id);
        if (tvNoData == null) {
            return missing(view, id);
        }
        // The root is cast twice to RelativeLayout, once for rootView and once for rootLayout; a
        // root of another type throws ClassCastException.
        return new ActivityHiddenDoctorListBinding((RelativeLayout) view, (RelativeLayout) view, rycHiddenDoctor, toolBar, tvNoData);
    }

    /**
     * Throws with the full resource name of id and never returns normally.
     */
    private static ActivityHiddenDoctorListBinding missing(View view, int id) {
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
