/*
 * View binding of activity_setup_sevice_glucose (SetupGlucoseActivity): the glucose service setup
 * (blood and diabetes yes/no, medications, time of measure, alarm row, header) and its save
 * button.
 * IconActionRowLayout (the alarm row), WeightBaseLayout and TitleLayout (the header) bind the
 * includes' inner views for SetupMeasureActivity.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import antistatic.spinnerwheel.WheelHorizontalView;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CSpinner;

/**
 * Keeps the LinearLayout root with final references to the save button, four selection images, the
 * medications spinner, the time wheel, the toolbar and two includes. Three more fields are derived
 * from those includes in the constructor.
 */
public final class ActivitySetupGlucoseBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final CButton btnSave;
    /**
     * Typed ToolbarBinding, but built by ToolbarBinding.bindAlarm from the includeAlarm view. The
     * alarm row as an AlarmSettingBinding is reached through IconActionRowLayout.
     */
    public final ToolbarBinding includeAlarm;
    /**
     * Built by MultiLayoutBinding.bindHeaderView from the includeHeaderSetup view.
     */
    public final MultiLayoutBinding includeHeaderSetup;
    /**
     * The four images come in pairs, select and no-select, for blood and for diabetes. Each is
     * bound by its own id.
     */
    public final ImageView ivNoSelectBlood;
    public final ImageView ivNoSelectDiabetes;
    public final ImageView ivSelectBlood;
    public final ImageView ivSelectDiabetes;
    public final CSpinner spMedications;
    public final ToolbarBinding toolBar;
    /**
     * A horizontal wheel picker from the antistatic spinnerwheel library, bound to whvTimeMeasure.
     */
    public final WheelHorizontalView whvTimeMeasure;
    public final AlarmSettingBinding IconActionRowLayout;
    public final HeaderSetupBinding WeightBaseLayout;
    public final HeaderSetupBinding TitleLayout;

    /**
     * Stores the eleven arguments, then derives the last three fields by binding again, so it does
     * more than assign.
     */
    public ActivitySetupGlucoseBinding(LinearLayout rootView, CButton btnSave, ToolbarBinding includeAlarm, MultiLayoutBinding includeHeaderSetup, ImageView ivNoSelectBlood, ImageView ivNoSelectDiabetes, ImageView ivSelectBlood, ImageView ivSelectDiabetes, CSpinner spMedications, ToolbarBinding toolBar, WheelHorizontalView whvTimeMeasure) {
        this.rootView = rootView;
        this.btnSave = btnSave;
        this.includeAlarm = includeAlarm;
        this.includeHeaderSetup = includeHeaderSetup;
        this.ivNoSelectBlood = ivNoSelectBlood;
        this.ivNoSelectDiabetes = ivNoSelectDiabetes;
        this.ivSelectBlood = ivSelectBlood;
        this.ivSelectDiabetes = ivSelectDiabetes;
        this.spMedications = spMedications;
        this.toolBar = toolBar;
        this.whvTimeMeasure = whvTimeMeasure;
        // A second binding over the same alarm include: AlarmSettingBinding.bind runs on
        // includeAlarm's root. includeAlarm must be non-null, and any failure of that bind escapes
        // the constructor.
        this.IconActionRowLayout = AlarmSettingBinding.bind(includeAlarm.getRoot());
        // Built the same way, from includeHeaderSetup's root through HeaderSetupBinding.bind.
        this.WeightBaseLayout = HeaderSetupBinding.bind(includeHeaderSetup.getRoot());
        // The same object as WeightBaseLayout, not a third binding.
        this.TitleLayout = this.WeightBaseLayout;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static ActivitySetupGlucoseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySetupGlucoseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the inflated root. addView attaches it when attachToParent is
        // true, which needs a non-null parent.
        View view = inflater.inflate(R.layout.activity_setup_sevice_glucose, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static ActivitySetupGlucoseBinding bind(View view) {
        // Holds the id of the lookup in progress, and the exception after the block names it.
        int id;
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
            // Uses bindAlarm, not the ToolbarBinding.bind used for the toolbar at toolBar, to
            // build the binding stored as includeAlarm.
            ToolbarBinding includeAlarm = ToolbarBinding.bindAlarm(includeAlarmView);
            id = R.id.includeHeaderSetup;
            View includeHeaderSetupView = ViewBindings.findChildViewById(view, id);
            if (includeHeaderSetupView == null) {
                break missingId;
            }
            MultiLayoutBinding includeHeaderSetup = MultiLayoutBinding.bindHeaderView(includeHeaderSetupView);
            id = R.id.ivNoSelectBlood;
            // Images are looked up no-select first, then select. A layout missing ivSelectBlood
            // and whvTimeMeasure reports ivSelectBlood.
            ImageView ivNoSelectBlood = ViewBindings.findChildViewById(view, id);
            if (ivNoSelectBlood == null) {
                break missingId;
            }
            id = R.id.ivNoSelectDiabetes;
            ImageView ivNoSelectDiabetes = ViewBindings.findChildViewById(view, id);
            if (ivNoSelectDiabetes == null) {
                break missingId;
            }
            id = R.id.ivSelectBlood;
            ImageView ivSelectBlood = ViewBindings.findChildViewById(view, id);
            if (ivSelectBlood == null) {
                break missingId;
            }
            id = R.id.ivSelectDiabetes;
            ImageView ivSelectDiabetes = ViewBindings.findChildViewById(view, id);
            if (ivSelectDiabetes == null) {
                break missingId;
            }
            id = R.id.spMedications;
            CSpinner spMedications = ViewBindings.findChildViewById(view, id);
            if (spMedications == null) {
                break missingId;
            }
            id = R.id.toolBar;
            View toolBarView = ViewBindings.findChildViewById(view, id);
            if (toolBarView == null) {
                break missingId;
            }
            ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
            id = R.id.whvTimeMeasure;
            WheelHorizontalView whvTimeMeasure = ViewBindings.findChildViewById(view, id);
            if (whvTimeMeasure == null) {
                break missingId;
            }
            // The constructor's extra binds run here, after all ten lookups have succeeded. A
            // failure in them therefore comes out of this call rather than through the missingId
            // path.
            return new ActivitySetupGlucoseBinding((LinearLayout) view, btnSave, includeAlarm, includeHeaderSetup, ivNoSelectBlood, ivNoSelectDiabetes, ivSelectBlood, ivSelectDiabetes, spMedications, toolBar, whvTimeMeasure);
        }
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
