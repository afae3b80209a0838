/*
 * View binding of activity_setup_sevice_bo (SetupBOActivity): the blood-oxygen service setup
 * (lung problem yes/no, smoking, birthday, alarm) with its header and save button.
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
import com.gardatix.dho.mbr.view.CSpinner;

/**
 * Holds typed references to the views of the blood-oxygen setup layout. inflate always inflates
 * detached and then calls bind, which looks up each required child and throws if one is absent.
 * The constructor then makes a second set of bindings for the included alarm row and setup header
 * by searching the root again. As a result the same included views are reached through two binding
 * objects each.
 */
public final class SetupBOBinding implements ViewBinding {
    /**
     * bind casts the inflated view to LinearLayout, so the layout's root has to be one or binding
     * fails with a ClassCastException.
     */
    public final LinearLayout rootView;
    public final CButton btnSave;
    /**
     * Built by ToolbarBinding.bindAlarm over the includeAlarm view, the same view
     * IconActionRowLayout wraps.
     */
    public final ToolbarBinding alarmBinding;
    public final BirthdayBinding birthdayBinding;
    public final MultiLayoutBinding headerBinding;
    public final ImageView noLungProblemIcon;
    public final ImageView lungProblemIcon;
    public final CSpinner smokingSpinner;
    public final ToolbarBinding toolBar;

    /** The alarm row and the header of this layout, under the names SetupMeasureActivity reads. */
    public final AlarmSettingBinding IconActionRowLayout;
    public final HeaderSetupBinding WeightBaseLayout;
    /**
     * Holds the same HeaderSetupBinding instance as WeightBaseLayout, not a separate binding.
     */
    public final HeaderSetupBinding TitleLayout;

    public SetupBOBinding(LinearLayout rootView, CButton btnSave, ToolbarBinding alarmBinding, BirthdayBinding birthdayBinding, MultiLayoutBinding headerBinding, ImageView noLungProblemIcon, ImageView lungProblemIcon, CSpinner smokingSpinner, ToolbarBinding toolBar) {
        this.rootView = rootView;
        // These look-ups run in the constructor with findViewById over the whole tree, so they
        // also happen when the constructor is called directly instead of through bind.
        this.IconActionRowLayout = AlarmSettingBinding.bind(rootView.findViewById(R.id.includeAlarm));
        this.WeightBaseLayout = HeaderSetupBinding.bind(rootView.findViewById(R.id.includeHeaderSetup));
        this.TitleLayout = this.WeightBaseLayout;
        this.btnSave = btnSave;
        this.alarmBinding = alarmBinding;
        this.birthdayBinding = birthdayBinding;
        this.headerBinding = headerBinding;
        this.noLungProblemIcon = noLungProblemIcon;
        this.lungProblemIcon = lungProblemIcon;
        this.smokingSpinner = smokingSpinner;
        this.toolBar = toolBar;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Without a parent, the root's layout parameters are not resolved against any container.
     */
    public static SetupBOBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SetupBOBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false always returns the layout root itself; attaching in the
        // inflate call would return the parent instead. parent must be non-null when
        // attachToParent is true.
        View view = inflater.inflate(R.layout.activity_setup_sevice_bo, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static SetupBOBinding bind(View view) {
        int id;
        // Each failed look-up breaks out of this labeled block with id still holding the id being
        // searched, so the code after the block can name it; a complete set returns from inside.
        missingId:
        {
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
            // The included layouts are wrapped by their own binding classes, which do their own
            // child look-ups on the included view.
            ToolbarBinding alarmBinding = ToolbarBinding.bindAlarm(alarmBindingView);
            id = R.id.includeBirthday;
            View birthdayBindingView = ViewBindings.findChildViewById(view, id);
            if (birthdayBindingView == null) {
                break missingId;
            }
            BirthdayBinding birthdayBinding = BirthdayBinding.bindBirthday(birthdayBindingView);
            id = R.id.includeHeaderSetup;
            View headerBindingView = ViewBindings.findChildViewById(view, id);
            if (headerBindingView == null) {
                break missingId;
            }
            MultiLayoutBinding headerBinding = MultiLayoutBinding.bindHeaderView(headerBindingView);
            id = R.id.ivNoSelectLungProblem;
            ImageView noLungProblemIcon = ViewBindings.findChildViewById(view, id);
            if (noLungProblemIcon == null) {
                break missingId;
            }
            id = R.id.ivSelectLungProblem;
            ImageView lungProblemIcon = ViewBindings.findChildViewById(view, id);
            if (lungProblemIcon == null) {
                break missingId;
            }
            id = R.id.spSmoking;
            CSpinner smokingSpinner = ViewBindings.findChildViewById(view, id);
            if (smokingSpinner == null) {
                break missingId;
            }
            id = R.id.toolBar;
            View toolBarView = ViewBindings.findChildViewById(view, id);
            if (toolBarView == null) {
                break missingId;
            }
            ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
            return new SetupBOBinding((LinearLayout) view, btnSave, alarmBinding, birthdayBinding, headerBinding, noLungProblemIcon, lungProblemIcon, smokingSpinner, toolBar);
        }
        // getResourceName turns the id into its package:type/name form, so the message names the
        // missing view rather than a bare number.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
