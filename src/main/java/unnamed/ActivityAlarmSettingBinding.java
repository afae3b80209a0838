/*
 * View binding of activity_alarm_setting: the alarm screen's message, time and its dismiss/OK
 * buttons (AlarmActivity).
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CTextView;

/**
 * Holds the four child views of the alarm layout, found once so callers use fields instead of id
 * lookups. inflate builds the view tree and hands it to bind, which finds each child and either
 * returns a full binding or throws. The constructor only stores what it is given.
 */
public final class ActivityAlarmSettingBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final CButton tvDialogDismiss;
    public final CButton tvDialogOk;
    public final CTextView tvMessage;
    public final CTextView tvTime;

    /**
     * Stores the views as given, without checks; only the bind path guarantees that none of them
     * is null.
     */
    public ActivityAlarmSettingBinding(RelativeLayout rootView, CButton tvDialogDismiss, CButton tvDialogOk, CTextView tvMessage, CTextView tvTime) {
        this.rootView = rootView;
        this.tvDialogDismiss = tvDialogDismiss;
        this.tvDialogOk = tvDialogOk;
        this.tvMessage = tvMessage;
        this.tvTime = tvTime;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and attaches nothing, so the root gets no parent layout params.
     */
    public static ActivityAlarmSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAlarmSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false and calling addView afterwards keeps the parent's layout params for the
        // root and leaves attaching to the flag; a true flag with a null parent throws at addView.
        View view = inflater.inflate(R.layout.activity_alarm_setting, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static ActivityAlarmSettingBinding bind(View view) {
        int id;
        missingId:
        {
            // id is set before each lookup, so when a break leaves the block it still holds the id
            // that was not found.
            id = R.id.tvDialogDismiss;
            CButton tvDialogDismiss = ViewBindings.findChildViewById(view, id);
            if (tvDialogDismiss == null) {
                break missingId;
            }
            id = R.id.tvDialogOk;
            CButton tvDialogOk = ViewBindings.findChildViewById(view, id);
            if (tvDialogOk == null) {
                break missingId;
            }
            id = R.id.tvMessage;
            CTextView tvMessage = ViewBindings.findChildViewById(view, id);
            if (tvMessage == null) {
                break missingId;
            }
            id = R.id.tvTime;
            CTextView tvTime = ViewBindings.findChildViewById(view, id);
            if (tvTime == null) {
                break missingId;
            }
            return new ActivityAlarmSettingBinding((RelativeLayout) view, tvDialogDismiss, tvDialogOk, tvMessage, tvTime);
        }
        // Reached only through a break. For example, if tvMessage is absent, id is R.id.tvMessage
        // and the message ends with that id's full resource name.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
