/*
 * View binding of activity_setup_weight: the weight service setup as SetupMeasureActivity reads it (save button,
 * alarm row, header with value, unit, service icon, help icon and description).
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
 * Gives typed access to the activity_setup_weight views. inflate builds the layout and bind walks
 * its children in a fixed order: save button, alarm include, header include, toolbar. Each include
 * is bound as soon as it is found. The constructor stores the alarm binding under two field names
 * and the header binding under three, so every alias refers to the same object as its include
 * field.
 */
public final class ActivitySetupWeightBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final CButton btnSave;
    public final AlarmSettingBinding includeAlarm;
    public final HeaderSetupBinding includeHeaderSetup;
    public final ToolbarBinding toolBar;
    /**
     * Not separate lookups: IconActionRowLayout mirrors includeAlarm, and WeightBaseLayout and
     * TitleLayout mirror includeHeaderSetup.
     */
    public final AlarmSettingBinding IconActionRowLayout;
    public final HeaderSetupBinding WeightBaseLayout;
    public final HeaderSetupBinding TitleLayout;

    /**
     * Only assigns fields; nothing checks that the passed views sit under rootView.
     */
    public ActivitySetupWeightBinding(LinearLayout rootView, CButton btnSave, AlarmSettingBinding includeAlarm, HeaderSetupBinding includeHeaderSetup, ToolbarBinding toolBar) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.includeAlarm = includeAlarm;
        this.includeHeaderSetup = includeHeaderSetup;
        this.toolBar = toolBar;
        // Because the references are copied, there is one binding per include, and an update
        // through any alias is visible through the others.
        this.IconActionRowLayout = includeAlarm;
        this.WeightBaseLayout = includeHeaderSetup;
        this.TitleLayout = includeHeaderSetup;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Uses no parent, so the root is created without container layout params and is not attached.
     */
    public static ActivitySetupWeightBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySetupWeightBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that attaching depends only on attachToParent, while a non-null
        // parent still supplies layout params.
        View view = inflater.inflate(R.layout.activity_setup_weight, parent, false);
        if (attachToParent) {
            // With attachToParent true, a null parent throws a NullPointerException here.
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static ActivitySetupWeightBinding bind(View view) {
        // Set before each lookup so that, after a break, it holds the id that could not be found.
        int id;
        // A break jumps past the return to the throw; the block always exits either by returning
        // or by breaking.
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
            // Binding the include immediately means any exception it raises comes before the
            // header and toolbar lookups run.
            AlarmSettingBinding includeAlarm = AlarmSettingBinding.bind(includeAlarmView);
            id = R.id.includeHeaderSetup;
            View includeHeaderSetupView = ViewBindings.findChildViewById(view, id);
            if (includeHeaderSetupView == null) {
                break missingId;
            }
            // The header include is bound as soon as it is found, before the toolbar is looked up.
            HeaderSetupBinding includeHeaderSetup = HeaderSetupBinding.bind(includeHeaderSetupView);
            id = R.id.toolBar;
            View toolBarView = ViewBindings.findChildViewById(view, id);
            if (toolBarView == null) {
                break missingId;
            }
            ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
            // Casts the root to LinearLayout; a layout with a different root type throws
            // ClassCastException.
            return new ActivitySetupWeightBinding((LinearLayout) view, btnSave, includeAlarm, includeHeaderSetup, toolBar);
        }
        // getResourceName yields the full resource name, so a missing alarm include gives a
        // message ending in id/includeAlarm.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
