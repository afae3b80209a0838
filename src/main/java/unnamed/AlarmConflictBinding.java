/*
 * View binding of dialog_alarm_confict_detail: the list of alarms that clash with the one being
 * saved, with OK/cancel buttons.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CButton;

/**
 * Final references to the children of one inflated dialog_alarm_confict_detail tree. viewButton,
 * viewFormat, viewFormatGroupButton and viewLine1 are typed only as View, so subtype methods on
 * them need a cast.
 */
public final class AlarmConflictBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final CButton btnCancel;
    public final CButton btnOk;
    /**
     * bind finds this list but sets no adapter or layout manager, so the code showing the dialog
     * must set both.
     */
    public final RecyclerView lvSchedule;
    public final View viewButton;
    public final View viewFormat;
    public final View viewFormatGroupButton;
    public final View viewLine1;

    /**
     * Each argument is stored as given; inflate and bind are the usual ways to get all eight.
     */
    public AlarmConflictBinding(ConstraintLayout rootView, CButton btnCancel, CButton btnOk, RecyclerView lvSchedule, View viewButton, View viewFormat, View viewFormatGroupButton, View viewLine1) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.lvSchedule = lvSchedule;
        this.viewButton = viewButton;
        this.viewFormat = viewFormat;
        this.viewFormatGroupButton = viewFormatGroupButton;
        this.viewLine1 = viewLine1;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static AlarmConflictBinding inflate(LayoutInflater inflater) {
        // No parent, so the root's layout_ attributes give no layout params.
        return inflate(inflater, null, false);
    }

    public static AlarmConflictBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so the returned view is the root that bind casts. Attaching, if
        // asked, is done on the next lines and needs a non-null parent.
        View view = inflater.inflate(R.layout.dialog_alarm_confict_detail, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static AlarmConflictBinding bind(View view) {
        int id;
        // A missing view breaks out of this block with id holding the failed id; only a full pass
        // returns.
        missingId:
        {
            // Checked in this order: the two buttons, the list, then the four plain views. The
            // first missing one is reported.
            id = R.id.btnCancel;
            CButton btnCancel = ViewBindings.findChildViewById(view, id);
            if (btnCancel == null) {
                break missingId;
            }
            id = R.id.btnOk;
            CButton btnOk = ViewBindings.findChildViewById(view, id);
            if (btnOk == null) {
                break missingId;
            }
            id = R.id.lvSchedule;
            RecyclerView lvSchedule = ViewBindings.findChildViewById(view, id);
            if (lvSchedule == null) {
                break missingId;
            }
            // The layout's snake-case ids (view_button, view_format_group_button, view_line_1) are
            // stored in camel-case fields. A failure message therefore shows the snake-case id,
            // not the field name.
            id = R.id.view_button;
            View viewButton = ViewBindings.findChildViewById(view, id);
            if (viewButton == null) {
                break missingId;
            }
            id = R.id.viewFormat;
            View viewFormat = ViewBindings.findChildViewById(view, id);
            if (viewFormat == null) {
                break missingId;
            }
            id = R.id.view_format_group_button;
            View viewFormatGroupButton = ViewBindings.findChildViewById(view, id);
            if (viewFormatGroupButton == null) {
                break missingId;
            }
            id = R.id.view_line_1;
            View viewLine1 = ViewBindings.findChildViewById(view, id);
            if (viewLine1 == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout, or the cast throws ClassCastException.
            return new AlarmConflictBinding((ConstraintLayout) view, btnCancel, btnOk, lvSchedule, viewButton, viewFormat, viewFormatGroupButton, viewLine1);
        }
        // Reached only by a break. The message carries the full resource name, the package then
        // ":id/" and the entry.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
