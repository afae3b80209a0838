/*
 * View binding of activity_alarm_edit_detail: the hour and minute wheels of one alarm, its repeat
 * days and the save/cancel buttons.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import antistatic.spinnerwheel.WheelVerticalView;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CTextView;

/**
 * Final references to the children of one inflated activity_alarm_edit_detail tree, whose root is
 * a LinearLayout rather than a ConstraintLayout.
 */
public final class AlarmEditDetailBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final CButton btnCancel;
    public final CButton btnSave;
    public final ImageView ivMore;
    /**
     * Looked up under the id toolBar, so a missing toolbar is reported as toolBar, not under this
     * field's name.
     */
    public final ToolbarBinding toolbarBinding;
    public final CTextView tvDateSelected;
    /**
     * bind only finds the two wheels; it sets no adapter, range or current item, so the screen
     * using this binding must.
     */
    public final WheelVerticalView whHours;
    public final WheelVerticalView whMinutes;

    /**
     * Stores the eight views as given; nothing is derived here.
     */
    public AlarmEditDetailBinding(LinearLayout rootView, CButton btnCancel, CButton btnSave, ImageView ivMore, ToolbarBinding toolbarBinding, CTextView tvDateSelected, WheelVerticalView whHours, WheelVerticalView whMinutes) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnSave = btnSave;
        this.ivMore = ivMore;
        this.toolbarBinding = toolbarBinding;
        this.tvDateSelected = tvDateSelected;
        this.whHours = whHours;
        this.whMinutes = whMinutes;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static AlarmEditDetailBinding inflate(LayoutInflater inflater) {
        // No parent: the root's layout_ attributes are not applied as layout params.
        return inflate(inflater, null, false);
    }

    public static AlarmEditDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so bind receives the layout root itself. attachToParent true
        // needs a non-null parent.
        View view = inflater.inflate(R.layout.activity_alarm_edit_detail, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static AlarmEditDetailBinding bind(View view) {
        int id;
        // Any null lookup breaks here with id left on the failed id.
        missingId:
        {
            // Fixed order: buttons, ivMore, toolbar, tvDateSelected, then the hour and minute
            // wheels. The earliest missing view is named.
            id = R.id.btnCancel;
            CButton btnCancel = ViewBindings.findChildViewById(view, id);
            if (btnCancel == null) {
                break missingId;
            }
            id = R.id.btnSave;
            CButton btnSave = ViewBindings.findChildViewById(view, id);
            if (btnSave == null) {
                break missingId;
            }
            id = R.id.ivMore;
            ImageView ivMore = ViewBindings.findChildViewById(view, id);
            if (ivMore == null) {
                break missingId;
            }
            id = R.id.toolBar;
            View toolbarBindingView = ViewBindings.findChildViewById(view, id);
            if (toolbarBindingView == null) {
                break missingId;
            }
            // Built only after the null check, so ToolbarBinding.bind never gets null.
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarBindingView);
            id = R.id.tvDateSelected;
            CTextView tvDateSelected = ViewBindings.findChildViewById(view, id);
            if (tvDateSelected == null) {
                break missingId;
            }
            id = R.id.whHours;
            WheelVerticalView whHours = ViewBindings.findChildViewById(view, id);
            if (whHours == null) {
                break missingId;
            }
            id = R.id.whMinutes;
            WheelVerticalView whMinutes = ViewBindings.findChildViewById(view, id);
            if (whMinutes == null) {
                break missingId;
            }
            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new AlarmEditDetailBinding((LinearLayout) view, btnCancel, btnSave, ivMore, toolbarBinding, tvDateSelected, whHours, whMinutes);
        }
        // For example, with whMinutes absent, the name ends in ":id/whMinutes" after the package.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
