/*
 * View binding of activity_setup_sevice_blood_pressure (SetupBloodPressureActivity): the blood
 * pressure service setup, a yes and a no icon for each question (renal, chronic disease, diabetes,
 * hypertension, medication), the birthday and alarm rows, the header and the save button.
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
import com.gardatix.dho.mbr.view.CButton;

/**
 * Holds direct references to every view of the blood pressure setup screen. Instances come from
 * inflate or bind, and both check each required child before the constructor runs.
 */
public final class SetupBloodPressureBinding implements ViewBinding {
    /**
     * The layout's root, returned by getRoot. bind casts the inflated view to LinearLayout, so the
     * layout's root must be one.
     */
    public final LinearLayout rootView;
    public final CButton btnSave;
    /**
     * Built by MultiLayoutBinding.bindAlarm from the includeAlarm view. toolbarBinding below comes
     * from bindToolbar of the same class, run on toolBar.
     */
    public final MultiLayoutBinding alarmBinding;
    public final BirthdayBinding birthdayBinding;
    public final HeaderSetupBinding headerSetupBinding;
    /**
     * Each of the five questions has a no icon here and a yes icon below. The renal pair is looked
     * up under the ivNoSelectBlood and ivSelectBlood ids.
     */
    public final ImageView noRenalIcon;
    public final ImageView noChronicIcon;
    public final ImageView noDiabetesIcon;
    public final ImageView noHypertensionIcon;
    public final ImageView noMedicationIcon;
    public final ImageView yesRenalIcon;
    public final ImageView yesChronicIcon;
    public final ImageView yesDiabetesIcon;
    public final ImageView yesHypertensionIcon;
    public final ImageView yesMedicationIcon;
    public final MultiLayoutBinding toolbarBinding;

    /** The alarm row and the header of this layout, under the names SetupMeasureActivity reads. */
    public final AlarmSettingBinding IconActionRowLayout;
    public final HeaderSetupBinding WeightBaseLayout;
    public final HeaderSetupBinding TitleLayout;

    public SetupBloodPressureBinding(LinearLayout rootView, CButton btnSave, MultiLayoutBinding alarmBinding, BirthdayBinding birthdayBinding, HeaderSetupBinding headerSetupBinding, ImageView noRenalIcon, ImageView noChronicIcon, ImageView noDiabetesIcon, ImageView noHypertensionIcon, ImageView noMedicationIcon, ImageView yesRenalIcon, ImageView yesChronicIcon, ImageView yesDiabetesIcon, ImageView yesHypertensionIcon, ImageView yesMedicationIcon, MultiLayoutBinding toolbarBinding) {
        this.rootView = rootView;
        // Unlike every other field, the next two are not passed in but looked up again from
        // rootView, so calling this constructor directly needs a root that holds both include ids.
        // The alarm include is wrapped a second time, as AlarmSettingBinding, beside the
        // MultiLayoutBinding in alarmBinding.
        this.IconActionRowLayout = AlarmSettingBinding.bind(rootView.findViewById(R.id.includeAlarm));
        // A second HeaderSetupBinding.bind call on the same header include that headerSetupBinding
        // wraps.
        this.WeightBaseLayout = HeaderSetupBinding.bind(rootView.findViewById(R.id.includeHeaderSetup));
        // TitleLayout and WeightBaseLayout are one object, so either name reaches the same header
        // binding.
        this.TitleLayout = this.WeightBaseLayout;
        this.btnSave = btnSave;
        this.alarmBinding = alarmBinding;
        this.birthdayBinding = birthdayBinding;
        this.headerSetupBinding = headerSetupBinding;
        this.noRenalIcon = noRenalIcon;
        this.noChronicIcon = noChronicIcon;
        this.noDiabetesIcon = noDiabetesIcon;
        this.noHypertensionIcon = noHypertensionIcon;
        this.noMedicationIcon = noMedicationIcon;
        this.yesRenalIcon = yesRenalIcon;
        this.yesChronicIcon = yesChronicIcon;
        this.yesDiabetesIcon = yesDiabetesIcon;
        this.yesHypertensionIcon = yesHypertensionIcon;
        this.yesMedicationIcon = yesMedicationIcon;
        this.toolbarBinding = toolbarBinding;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root's XML layout parameters are not
     * applied until something adds it to a parent.
     */
    public static SetupBloodPressureBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SetupBloodPressureBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here; parent only supplies layout parameters. Attaching is done
        // by addView afterwards, so bind runs on the same freshly inflated view in both cases.
        View view = inflater.inflate(R.layout.activity_setup_sevice_blood_pressure, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static SetupBloodPressureBinding bind(View view) {
        // id always holds the last id tried, so after a break it names the view that was not
        // found.
        int id;
        // Each failed lookup breaks out of this block straight to the error code below. When every
        // child is found, the method returns from inside the block.
        missingId:
        {
            // Lookups run in a fixed order, so when several views are missing only the first in
            // this order is reported.
            id = R.id.btnSave;
            CButton btnSave = ViewBindings.findChildViewById(view, id);
            if (btnSave == null) {
                break missingId;
            }
            id = R.id.includeAlarm;
            View alarmBindingView = ViewBindings.findChildViewById(view, id);
            if (alarmBindingView == null) {
                break missingId;
            }
            // Only the include's root is checked here; its inner views are bound by
            // MultiLayoutBinding.bindAlarm.
            MultiLayoutBinding alarmBinding = MultiLayoutBinding.bindAlarm(alarmBindingView);
            id = R.id.includeBirthday;
            View birthdayBindingView = ViewBindings.findChildViewById(view, id);
            if (birthdayBindingView == null) {
                break missingId;
            }
            BirthdayBinding birthdayBinding = BirthdayBinding.bind(birthdayBindingView);
            id = R.id.includeHeaderSetup;
            View headerSetupBindingView = ViewBindings.findChildViewById(view, id);
            if (headerSetupBindingView == null) {
                break missingId;
            }
            HeaderSetupBinding headerSetupBinding = HeaderSetupBinding.bind(headerSetupBindingView);
            // The five no icons are checked before any yes icon, so a layout missing both
            // ivNoSelectBlood and ivSelectBlood reports ivNoSelectBlood.
            id = R.id.ivNoSelectBlood;
            ImageView noRenalIcon = ViewBindings.findChildViewById(view, id);
            if (noRenalIcon == null) {
                break missingId;
            }
            id = R.id.ivNoSelectChronic;
            ImageView noChronicIcon = ViewBindings.findChildViewById(view, id);
            if (noChronicIcon == null) {
                break missingId;
            }
            id = R.id.ivNoSelectDiabetes;
            ImageView noDiabetesIcon = ViewBindings.findChildViewById(view, id);
            if (noDiabetesIcon == null) {
                break missingId;
            }
            id = R.id.ivNoSelectHypertension;
            ImageView noHypertensionIcon = ViewBindings.findChildViewById(view, id);
            if (noHypertensionIcon == null) {
                break missingId;
            }
            id = R.id.ivNoSelectMedication;
            ImageView noMedicationIcon = ViewBindings.findChildViewById(view, id);
            if (noMedicationIcon == null) {
                break missingId;
            }
            id = R.id.ivSelectBlood;
            ImageView yesRenalIcon = ViewBindings.findChildViewById(view, id);
            if (yesRenalIcon == null) {
                break missingId;
            }
            id = R.id.ivSelectChronic;
            ImageView yesChronicIcon = ViewBindings.findChildViewById(view, id);
            if (yesChronicIcon == null) {
                break missingId;
            }
            id = R.id.ivSelectDiabetes;
            ImageView yesDiabetesIcon = ViewBindings.findChildViewById(view, id);
            if (yesDiabetesIcon == null) {
                break missingId;
            }
            id = R.id.ivSelectHypertension;
            ImageView yesHypertensionIcon = ViewBindings.findChildViewById(view, id);
            if (yesHypertensionIcon == null) {
                break missingId;
            }
            id = R.id.ivSelectMedication;
            ImageView yesMedicationIcon = ViewBindings.findChildViewById(view, id);
            if (yesMedicationIcon == null) {
                break missingId;
            }
            id = R.id.toolBar;
            View toolbarBindingView = ViewBindings.findChildViewById(view, id);
            if (toolbarBindingView == null) {
                break missingId;
            }
            // The toolbar include is bound with bindToolbar, the other entry point of the
            // MultiLayoutBinding class used for the alarm row.
            MultiLayoutBinding toolbarBinding = MultiLayoutBinding.bindToolbar(toolbarBindingView);
            // The cast throws ClassCastException if the layout root is not a LinearLayout. The
            // constructor then makes its own findViewById calls for the alarm and header includes.
            return new SetupBloodPressureBinding((LinearLayout) view, btnSave, alarmBinding, birthdayBinding, headerSetupBinding, noRenalIcon, noChronicIcon, noDiabetesIcon, noHypertensionIcon, noMedicationIcon, yesRenalIcon, yesChronicIcon, yesDiabetesIcon, yesHypertensionIcon, yesMedicationIcon, toolbarBinding);
        }
        // Reached only through a break. getResourceName turns the numeric id into its full
        // package:type/entry name for the message.
        String missingName = view.getResources().getResourceName(id);
        // A missing required view fails at once with this message rather than yielding a binding
        // with null fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
