/*
 * View binding of activity_setup_service_temperature (SetupTEMPActivity): the temperature service
 * setup (alarm row, header) and its save button.
 * IconActionRowLayout (the alarm row), WeightBaseLayout and TitleLayout (the header) bind the
 * includes' inner views for SetupMeasureActivity.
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
 * Gives typed access to the views of activity_setup_service_temperature. bind looks up the save
 * button, the alarm include, the header include and the toolbar in that order, wrapping the two
 * includes through ToolbarBinding.bindAlarm and MultiLayoutBinding.bindHeaderSetup. The
 * constructor then binds the roots of those two wrappers a second time, as AlarmSettingBinding and
 * HeaderSetupBinding. As a result, each include can be reached through two binding objects that
 * cover the same views.
 */
public final class ActivitySetupServiceTemperatureBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final CButton btnSave;
    /**
     * Unlike the other setup bindings, the alarm include is held as a ToolbarBinding and the
     * header as a MultiLayoutBinding, each built by a named bind method.
     */
    public final ToolbarBinding includeAlarm;
    public final MultiLayoutBinding includeHeaderSetup;
    public final ToolbarBinding toolBar;
    /**
     * Built in the constructor from the include roots rather than passed in.
     */
    public final AlarmSettingBinding IconActionRowLayout;
    public final HeaderSetupBinding WeightBaseLayout;
    public final HeaderSetupBinding TitleLayout;

    /**
     * Besides storing its arguments, this runs two more binds. Creating the object can therefore
     * fail when those binds fail, and both include arguments must be non-null for getRoot to be
     * called.
     */
    public ActivitySetupServiceTemperatureBinding(LinearLayout rootView, CButton btnSave, ToolbarBinding includeAlarm, MultiLayoutBinding includeHeaderSetup, ToolbarBinding toolBar) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.includeAlarm = includeAlarm;
        this.includeHeaderSetup = includeHeaderSetup;
        this.toolBar = toolBar;
        // Re-binds the alarm wrapper's root view as an alarm row. This is a second object over the
        // same view tree, so writes through either object reach the same widgets.
        this.IconActionRowLayout = AlarmSettingBinding.bind(includeAlarm.getRoot());
        // Does the same for the header include: MultiLayoutBinding's root is bound again as a
        // HeaderSetupBinding.
        this.WeightBaseLayout = HeaderSetupBinding.bind(includeHeaderSetup.getRoot());
        // Reuses the header binding instead of binding a third time, so the two names refer to one
        // object.
        this.TitleLayout = this.WeightBaseLayout;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ActivitySetupServiceTemperatureBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySetupServiceTemperatureBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching waits for attachToParent.
        View view = inflater.inflate(R.layout.activity_setup_service_temperature, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static ActivitySetupServiceTemperatureBinding bind(View view) {
        // After a failed lookup this still holds the id that failed, which the throw below
        // reports.
        int id;
        // A break skips the return and goes straight to the throw.
        missingId:
        {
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
            // Each named bind runs before the next lookup, so its failures surface ahead of a
            // missing header or toolbar.
            ToolbarBinding includeAlarm = ToolbarBinding.bindAlarm(includeAlarmView);
            id = R.id.includeHeaderSetup;
            View includeHeaderSetupView = ViewBindings.findChildViewById(view, id);
            if (includeHeaderSetupView == null) {
                break missingId;
            }
            MultiLayoutBinding includeHeaderSetup = MultiLayoutBinding.bindHeaderSetup(includeHeaderSetupView);
            id = R.id.toolBar;
            View toolBarView = ViewBindings.findChildViewById(view, id);
            if (toolBarView == null) {
                break missingId;
            }
            ToolbarBinding toolBar = ToolbarBinding.bindToolbar(toolBarView);
            // The constructor's extra binds run here, only after all four lookups have succeeded.
            // The cast needs a LinearLayout root.
            return new ActivitySetupServiceTemperatureBinding((LinearLayout) view, btnSave, includeAlarm, includeHeaderSetup, toolBar);
        }
        // The message carries the full resource name of the failed id, for example one ending in
        // id/toolBar when the toolbar is absent.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
