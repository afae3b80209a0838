/*
 * View binding of activity_alarm_list (AlarmListActivity): the alarm list, the empty-state panel
 * and the toolbar; rlRoot is the root again.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CTextView;

/**
 * Final references to the children of one inflated activity_alarm_list tree, whose root is a
 * RelativeLayout.
 */
public final class AlarmListBinding implements ViewBinding {
    public final RelativeLayout rootView;
    /**
     * The empty-state panel; bind only finds it, so showing it or rvAlarm is up to the screen.
     */
    public final LinearLayout llEmpty;
    public final RelativeLayout rlRoot;
    /**
     * bind sets no adapter or layout manager on this list.
     */
    public final RecyclerView rvAlarm;
    public final ToolbarBinding toolBar;
    public final CTextView tvEmptyData;

    public AlarmListBinding(RelativeLayout rootView, LinearLayout llEmpty, RelativeLayout rlRoot, RecyclerView rvAlarm, ToolbarBinding toolBar, CTextView tvEmptyData) {
        this.rootView = rootView;
        this.llEmpty = llEmpty;
        this.rlRoot = rlRoot;
        this.rvAlarm = rvAlarm;
        this.toolBar = toolBar;
        this.tvEmptyData = tvEmptyData;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static AlarmListBinding inflate(LayoutInflater inflater) {
        // No parent, so the root's layout_ attributes give no layout params.
        return inflate(inflater, null, false);
    }

    public static AlarmListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind gets the root; attaching needs a non-null parent.
        View view = inflater.inflate(R.layout.activity_alarm_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static AlarmListBinding bind(View view) {
        int id;
        // A missing view breaks out with id holding the failed id.
        missingId:
        {
            // Only four lookups: llEmpty, rvAlarm, toolBar, tvEmptyData, in that order. rlRoot
            // needs none.
            id = R.id.llEmpty;
            LinearLayout llEmpty = ViewBindings.findChildViewById(view, id);
            if (llEmpty == null) {
                break missingId;
            }
            id = R.id.rvAlarm;
            RecyclerView rvAlarm = ViewBindings.findChildViewById(view, id);
            if (rvAlarm == null) {
                break missingId;
            }
            id = R.id.toolBar;
            View toolBarView = ViewBindings.findChildViewById(view, id);
            if (toolBarView == null) {
                break missingId;
            }
            // Built only after the null check, so ToolbarBinding.bind never gets null.
            ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
            id = R.id.tvEmptyData;
            CTextView tvEmptyData = ViewBindings.findChildViewById(view, id);
            if (tvEmptyData == null) {
                break missingId;
            }
            // The same root is passed for rootView and rlRoot, so both fields are one object. The
            // root must be a RelativeLayout, or the cast throws ClassCastException.
            return new AlarmListBinding((RelativeLayout) view, llEmpty, (RelativeLayout) view, rvAlarm, toolBar, tvEmptyData);
        }
        // Reached only by a break. The message ends with ":id/" and the missing entry, after the
        // package.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
