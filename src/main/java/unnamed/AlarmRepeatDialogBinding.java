/*
 * View binding of dialog_alarm_selected_repeat (AlarmRepeatDialog): one row per weekday (tvDay1 is
 * Sunday, tvDay7 Saturday) and a no-repeat row, each wrapped in a CallbackHolder, and the OK
 * button.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CTextView;

/**
 * Holds the OK button and eight row holders: seven weekdays plus no-repeat. The day fields follow
 * the layout ids tvDay1 to tvDay7.
 */
public final class AlarmRepeatDialogBinding implements ViewBinding {
    public final LinearLayout rootView;
    /**
     * Looked up under the id btnOk, so a missing button is reported as btnOk.
     */
    public final CButton okButton;
    /**
     * Each row field is a CallbackHolder, not the CTextView; the text view is what was given to
     * the holder's constructor.
     */
    public final CallbackHolder sunday;
    public final CallbackHolder monday;
    public final CallbackHolder tuesday;
    public final CallbackHolder wednesday;
    public final CallbackHolder thursday;
    public final CallbackHolder friday;
    public final CallbackHolder saturday;
    /**
     * Built like the day rows, from tvNoRepeat.
     */
    public final CallbackHolder noRepeat;

    /**
     * Stores the holders as given; bind builds them, so direct callers must build their own.
     */
    public AlarmRepeatDialogBinding(LinearLayout rootView, CButton okButton, CallbackHolder sunday, CallbackHolder monday, CallbackHolder tuesday, CallbackHolder wednesday, CallbackHolder thursday, CallbackHolder friday, CallbackHolder saturday, CallbackHolder noRepeat) {
        this.rootView = rootView;
        this.okButton = okButton;
        this.sunday = sunday;
        this.monday = monday;
        this.tuesday = tuesday;
        this.wednesday = wednesday;
        this.thursday = thursday;
        this.friday = friday;
        this.saturday = saturday;
        this.noRepeat = noRepeat;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static AlarmRepeatDialogBinding inflate(LayoutInflater inflater) {
        // No parent, so the root's layout_ attributes are not applied as layout params.
        return inflate(inflater, null, false);
    }

    public static AlarmRepeatDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind receives the root; attachToParent true needs a non-null
        // parent.
        View view = inflater.inflate(R.layout.dialog_alarm_selected_repeat, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static AlarmRepeatDialogBinding bind(View view) {
        int id;
        // Any null lookup breaks out with id on the failed id; only a full pass returns.
        missingId:
        {
            // Order: btnOk, then tvDay1 through tvDay7, then tvNoRepeat. The earliest missing one
            // is named; for example, with tvDay3 and tvNoRepeat both absent, tvDay3 is reported.
            id = R.id.btnOk;
            CButton okButton = ViewBindings.findChildViewById(view, id);
            if (okButton == null) {
                break missingId;
            }
            id = R.id.tvDay1;
            CTextView sundayView = ViewBindings.findChildViewById(view, id);
            if (sundayView == null) {
                break missingId;
            }
            // Each holder is built only after its null check, so none wraps null. All eight use
            // the same constant 15, with the found CTextView passed in both view slots.
            CallbackHolder sunday = new CallbackHolder(15, sundayView, sundayView);
            id = R.id.tvDay2;
            CTextView mondayView = ViewBindings.findChildViewById(view, id);
            if (mondayView == null) {
                break missingId;
            }
            CallbackHolder monday = new CallbackHolder(15, mondayView, mondayView);
            id = R.id.tvDay3;
            CTextView tuesdayView = ViewBindings.findChildViewById(view, id);
            if (tuesdayView == null) {
                break missingId;
            }
            CallbackHolder tuesday = new CallbackHolder(15, tuesdayView, tuesdayView);
            id = R.id.tvDay4;
            CTextView wednesdayView = ViewBindings.findChildViewById(view, id);
            if (wednesdayView == null) {
                break missingId;
            }
            CallbackHolder wednesday = new CallbackHolder(15, wednesdayView, wednesdayView);
            id = R.id.tvDay5;
            CTextView thursdayView = ViewBindings.findChildViewById(view, id);
            if (thursdayView == null) {
                break missingId;
            }
            CallbackHolder thursday = new CallbackHolder(15, thursdayView, thursdayView);
            id = R.id.tvDay6;
            CTextView fridayView = ViewBindings.findChildViewById(view, id);
            if (fridayView == null) {
                break missingId;
            }
            CallbackHolder friday = new CallbackHolder(15, fridayView, fridayView);
            id = R.id.tvDay7;
            CTextView saturdayView = ViewBindings.findChildViewById(view, id);
            if (saturdayView == null) {
                break missingId;
            }
            CallbackHolder saturday = new CallbackHolder(15, saturdayView, saturdayView);
            id = R.id.tvNoRepeat;
            CTextView noRepeatView = ViewBindings.findChildViewById(view, id);
            if (noRepeatView == null) {
                break missingId;
            }
            // Same pattern as the seven day rows, for the no-repeat row.
            CallbackHolder noRepeat = new CallbackHolder(15, noRepeatView, noRepeatView);
            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new AlarmRepeatDialogBinding((LinearLayout) view, okButton, sunday, monday, tuesday, wednesday, thursday, friday, saturday, noRepeat);
        }
        // Reached only by a break. The name is the package, then ":id/", then the missing entry,
        // such as tvDay5.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
