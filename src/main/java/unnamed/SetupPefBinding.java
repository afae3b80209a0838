/*
 * View binding of activity_setup_service_pef (SetupPEFActivity): the PEF service setup (birthday,
 * alarm) with its header and save button.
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

/**
 * Holds the views of the PEF setup screen. The fields carry the layout's id names, and the alarm
 * and toolbar includes are both wrapped by MultiLayoutBinding.
 */
public final class SetupPefBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final CButton btnSave;
    /**
     * Built by MultiLayoutBinding.bindAlarm; toolBar below comes from bindToolbar of the same
     * class.
     */
    public final MultiLayoutBinding includeAlarm;
    public final BirthdayBinding includeBirthday;
    public final HeaderSetupBinding includeHeaderSetup;
    public final MultiLayoutBinding toolBar;

    /** The alarm row and the header of this layout, under the names SetupMeasureActivity reads. */
    public final AlarmSettingBinding IconActionRowLayout;
    public final HeaderSetupBinding WeightBaseLayout;
    public final HeaderSetupBinding TitleLayout;

    public SetupPefBinding(LinearLayout rootView, CButton btnSave, MultiLayoutBinding includeAlarm, BirthdayBinding includeBirthday, HeaderSetupBinding includeHeaderSetup, MultiLayoutBinding toolBar) {
        this.rootView = rootView;
        // Not passed in: the constructor finds includeAlarm and includeHeaderSetup again under
        // rootView. This wraps the alarm include a second time, as AlarmSettingBinding, beside the
        // includeAlarm field.
        this.IconActionRowLayout = AlarmSettingBinding.bind(rootView.findViewById(R.id.includeAlarm));
        this.WeightBaseLayout = HeaderSetupBinding.bind(rootView.findViewById(R.id.includeHeaderSetup));
        // Both header names point to one HeaderSetupBinding object.
        this.TitleLayout = this.WeightBaseLayout;
        this.btnSave = btnSave;
        this.includeAlarm = includeAlarm;
        this.includeBirthday = includeBirthday;
        this.includeHeaderSetup = includeHeaderSetup;
        this.toolBar = toolBar;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static SetupPefBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SetupPefBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The third argument is always false. When attachToParent is set, the view is added
        // afterwards with addView, so bind sees the same view either way.
        View view = inflater.inflate(R.layout.activity_setup_service_pef, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static SetupPefBinding bind(View view) {
        int id;
        // Any failed lookup jumps past the return to the error code, with id naming the missing
        // view.
        missingId:
        {
            // Order of checks: save button, alarm, birthday, header, toolbar. The first absent one
            // is reported.
            id = R.id.btnSave;
            CButton btnSave = ViewBindings.findChildViewById(view, id);
            if (btnSave == null) {
                break missingId;
            }
            id = R.id.includeAlarm;
            View includeAlarmView = ViewBindings.findChildViewById(view, id);
            if (includeAlarmView == null) {
                break missingId;
            }
            // Only the include's root is checked here; the views inside it are bound by bindAlarm.
            MultiLayoutBinding includeAlarm = MultiLayoutBinding.bindAlarm(includeAlarmView);
            id = R.id.includeBirthday;
            View includeBirthdayView = ViewBindings.findChildViewById(view, id);
            if (includeBirthdayView == null) {
                break missingId;
            }
            BirthdayBinding includeBirthday = BirthdayBinding.bind(includeBirthdayView);
            id = R.id.includeHeaderSetup;
            View includeHeaderSetupView = ViewBindings.findChildViewById(view, id);
            if (includeHeaderSetupView == null) {
                break missingId;
            }
            HeaderSetupBinding includeHeaderSetup = HeaderSetupBinding.bind(includeHeaderSetupView);
            id = R.id.toolBar;
            View toolBarView = ViewBindings.findChildViewById(view, id);
            if (toolBarView == null) {
                break missingId;
            }
            MultiLayoutBinding toolBar = MultiLayoutBinding.bindToolbar(toolBarView);
            // The cast requires a LinearLayout root.
            return new SetupPefBinding((LinearLayout) view, btnSave, includeAlarm, includeBirthday, includeHeaderSetup, toolBar);
        }
        // Reached only through a break; turns the id into its resource name for the exception
        // message.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
