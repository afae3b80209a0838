/*
 * View binding of layout_include_alarm, the alarm row of the service setup screens: the row, its
 * alarm icon and the allow-alarm switch icon.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;

public final class AlarmSettingBinding implements ViewBinding {
    /**
     * The inflated view itself, cast in bind, so the layout's root must be a LinearLayout.
     */
    public final LinearLayout rootView;
    public final LinearLayout llAlarm;
    public final ImageView ivAlarm;
    public final ImageView ivAllowAlarm;

    public AlarmSettingBinding(LinearLayout rootView, LinearLayout llAlarm, ImageView ivAlarm, ImageView ivAllowAlarm) {
        this.rootView = rootView;
        this.llAlarm = llAlarm;
        this.ivAlarm = ivAlarm;
        this.ivAllowAlarm = ivAllowAlarm;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static AlarmSettingBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into layout params, and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    public static AlarmSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching; parent only supplies the root's layout
        // params, and the add below does the attaching, so attachToParent true needs a non-null
        // parent.
        View view = inflater.inflate(R.layout.layout_include_alarm, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static AlarmSettingBinding bind(View view) {
        // Holds the id being looked up when the labeled block is left, so the message names that
        // view: if llAlarm is found but ivAlarm is not, id is R.id.ivAlarm.
        int id;
        missingId:
        {
            id = R.id.llAlarm;
            LinearLayout llAlarm = ViewBindings.findChildViewById(view, id);
            if (llAlarm == null) {
                break missingId;
            }
            id = R.id.ivAlarm;
            ImageView ivAlarm = ViewBindings.findChildViewById(view, id);
            if (ivAlarm == null) {
                break missingId;
            }
            id = R.id.ivAllowAlarm;
            ImageView ivAllowAlarm = ViewBindings.findChildViewById(view, id);
            if (ivAllowAlarm == null) {
                break missingId;
            }
            // Reached only when all three children were found.
            return new AlarmSettingBinding((LinearLayout) view, llAlarm, ivAlarm, ivAllowAlarm);
        }
        // The full resource name (package, type and entry) goes into the message.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
