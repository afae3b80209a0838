/*
 * View binding of activity_setup_service_bmi (SetupBMIActivity): the weight service setup
 * (birthday, alarm) with its header and save button.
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
 * Holds the views of the weight setup screen. The fields are filled only through bind, which
 * checks each required child first.
 */
public final class SetupBmiBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final CButton btnSave;
    /**
     * Both the alarm and the toolbar includes are held as ToolbarBinding. The alarm one is built
     * through ToolbarBinding.bindAlarm and the toolbar one through plain bind.
     */
    public final ToolbarBinding alarmBinding;
    public final BirthdayBinding birthdayBinding;
    public final HeaderSetupBinding headerBinding;
    public final ToolbarBinding toolbarBinding;

    /** The alarm row and the header of this layout, under the names SetupMeasureActivity reads. */
    public final AlarmSettingBinding IconActionRowLayout;
    public final HeaderSetupBinding WeightBaseLayout;
    public final HeaderSetupBinding TitleLayout;

    public SetupBmiBinding(LinearLayout rootView, CButton btnSave, ToolbarBinding alarmBinding, BirthdayBinding birthdayBinding, HeaderSetupBinding headerBinding, ToolbarBinding toolbarBinding) {
        this.rootView = rootView;
        // These two are looked up again from rootView instead of being passed in, so a direct
        // constructor call needs a root holding includeAlarm and includeHeaderSetup. TitleLayout
        // then shares the WeightBaseLayout object.
        this.IconActionRowLayout = AlarmSettingBinding.bind(rootView.findViewById(R.id.includeAlarm));
        this.WeightBaseLayout = HeaderSetupBinding.bind(rootView.findViewById(R.id.includeHeaderSetup));
        this.TitleLayout = this.WeightBaseLayout;
        this.btnSave = btnSave;
        this.alarmBinding = alarmBinding;
        this.birthdayBinding = birthdayBinding;
        this.headerBinding = headerBinding;
        this.toolbarBinding = toolbarBinding;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static SetupBmiBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SetupBmiBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Never attaches during inflation. attachToParent is honoured by addView afterwards, and
        // bind runs on the detached or attached view alike.
        View view = inflater.inflate(R.layout.activity_setup_service_bmi, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static SetupBmiBinding bind(View view) {
        int id;
        // A failed lookup breaks out of this block with id still set to the view that was not
        // found. Success returns from inside, so the code after the block runs only on failure.
        missingId:
        {
            // Checked in the order save button, alarm, birthday, header, toolbar; only the first
            // missing id is reported.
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
            // Only the alarm include's root is checked here; the views inside it are bound by
            // ToolbarBinding.bindAlarm.
            ToolbarBinding alarmBinding = ToolbarBinding.bindAlarm(alarmBindingView);
            id = R.id.includeBirthday;
            View birthdayBindingView = ViewBindings.findChildViewById(view, id);
            if (birthdayBindingView == null) {
                break missingId;
            }
            BirthdayBinding birthdayBinding = BirthdayBinding.bind(birthdayBindingView);
            id = R.id.includeHeaderSetup;
            View headerBindingView = ViewBindings.findChildViewById(view, id);
            if (headerBindingView == null) {
                break missingId;
            }
            HeaderSetupBinding headerBinding = HeaderSetupBinding.bind(headerBindingView);
            id = R.id.toolBar;
            View toolbarBindingView = ViewBindings.findChildViewById(view, id);
            if (toolbarBindingView == null) {
                break missingId;
            }
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarBindingView);
            // The root must be a LinearLayout, or the cast throws before the constructor runs.
            return new SetupBmiBinding((LinearLayout) view, btnSave, alarmBinding, birthdayBinding, headerBinding, toolbarBinding);
        }
        // Resolves the numeric id to its resource name, so the exception message names the missing
        // view.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
