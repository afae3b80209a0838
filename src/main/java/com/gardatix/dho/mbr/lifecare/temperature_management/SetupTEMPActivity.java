/*
 * Configures the temperature setup screen on top of SetupMeasureActivity. It builds the view
 * binding, hands over the toolbar, and supplies the title strings and the measure-type code that
 * the base class works with. After the base initViews runs, loadSettingService loads the stored setting into the setup
 * controls. Setup is always reported as required.
 */
package com.gardatix.dho.mbr.lifecare.temperature_management;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.lifecare.SetupMeasureActivity;
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.Toolbar;

import unnamed.ActivitySetupServiceTemperatureBinding;
import unnamed.Intrinsics;
import unnamed.MultiLayoutBinding;
import unnamed.ToolbarBinding;

public final class SetupTEMPActivity extends SetupMeasureActivity {
    @Override 
    public final Toolbar getToolbar() {
        Toolbar toolbar = ((ActivitySetupServiceTemperatureBinding) getBinding()).toolBar.toolbar;
        Intrinsics.checkNotNullExpressionValue(toolbar, "toolBar");
        return toolbar;
    }

    @Override 
    public final BaseActionBarActivity getActivityInstance() {
        return this;
    }

    /**
     * Inflates activity_setup_service_temperature with no parent and looks up btnSave,
     * includeAlarm, includeHeaderSetup and toolBar in that order. i follows the ID being looked
     * up, so a missing view is named in the exception. The included layouts are wrapped in their
     * own bindings before the set is returned, and the root has to be a LinearLayout for the cast
     * to succeed.
     */
    @Override 
    public final ViewBinding createBinding() {
        View viewInflate = getLayoutInflater().inflate(com.gardatix.dho.mbr.R.layout.activity_setup_service_temperature, null, false);
        int i = com.gardatix.dho.mbr.R.id.btnSave;
        CButton cButton = (CButton) ViewBindings.findChildViewById(viewInflate, com.gardatix.dho.mbr.R.id.btnSave);
        if (cButton != null) {
            i = com.gardatix.dho.mbr.R.id.includeAlarm;
            View viewFindChildViewById = ViewBindings.findChildViewById(viewInflate, com.gardatix.dho.mbr.R.id.includeAlarm);
            if (viewFindChildViewById != null) {
                ToolbarBinding toolbarBindingD = ToolbarBinding.bindAlarm(viewFindChildViewById);
                i = com.gardatix.dho.mbr.R.id.includeHeaderSetup;
                View viewFindChildViewById2 = ViewBindings.findChildViewById(viewInflate, com.gardatix.dho.mbr.R.id.includeHeaderSetup);
                if (viewFindChildViewById2 != null) {
                    MultiLayoutBinding multiLayoutBindingA = MultiLayoutBinding.bindHeaderSetup(viewFindChildViewById2);
                    i = com.gardatix.dho.mbr.R.id.toolBar;
                    View viewFindChildViewById3 = ViewBindings.findChildViewById(viewInflate, com.gardatix.dho.mbr.R.id.toolBar);
                    if (viewFindChildViewById3 != null) {
                        return new ActivitySetupServiceTemperatureBinding((LinearLayout) viewInflate, cButton, toolbarBindingD, multiLayoutBindingA, ToolbarBinding.bindToolbar(viewFindChildViewById3));
                    }
                }
            }
        }
        String resourceName = viewInflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Base setup first, then loadSettingService, so the stored setting is shown only after the
     * base class has done its own part.
     */
    @Override 
    public final void initViews() {
        super.initViews();
        loadSettingService();
    }


    /**
     * Always true, so this screen never reports its setup as optional.
     */
    @Override 
    public final boolean isInputValid() {
        return true;
    }

    @Override 
    public final String getDefaultValue() {
        String string = getString(com.gardatix.dho.mbr.R.string.STR_SETUP_IPCAM_DIALOG_SETUP);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    @Override 
    public final String getToolbarTitle() {
        String string = getResources().getString(com.gardatix.dho.mbr.R.string.STR_TEMPERATURE_MANAGEMENT);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }


    /**
     * Fixed code string that this screen reports to the base class as its measure type.
     */
    @Override 
    public final String getServiceType() {
        return "2";
    }
}
