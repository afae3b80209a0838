/*
 * View binding of activity_display_service_setting_lifecare (DisplaySettingMeasureActivity): the
 * display range and the unit/device choices per service (meal, weight, PEF, oxygen, thermometer).
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CTextView;

/**
 * Holds each child of the inflated layout in a final field, set once when bind builds the object.
 * getRoot returns the ConstraintLayout that bind cast the inflated view to.
 */
public final class DisplaySettingBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final CButton btnConfirm;
    public final RadioGroup rdgDisplayRange;
    public final RadioGroup rdgSelectDeviceTemp;
    public final RadioGroup rdgSelectOxygen;
    public final RadioGroup rdgSelectPEF;
    public final RadioGroup rdgSelectWeight;
    public final RadioGroup rdgSlectMeal;
    /**
     * A binding of the included toolbar layout rather than a plain view. It is built by
     * ToolbarBinding.bind on the view found under R.id.toolBar.
     */
    public final ToolbarBinding toolBar;
    public final CTextView tvTitleMeal;

    /**
     * Stores references without any checks; only bind verifies that each view exists before
     * calling it.
     */
    public DisplaySettingBinding(ConstraintLayout rootView, CButton btnConfirm, RadioGroup rdgDisplayRange, RadioGroup rdgSelectDeviceTemp, RadioGroup rdgSelectOxygen, RadioGroup rdgSelectPEF, RadioGroup rdgSelectWeight, RadioGroup rdgSlectMeal, ToolbarBinding toolBar, CTextView tvTitleMeal) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.rdgDisplayRange = rdgDisplayRange;
        this.rdgSelectDeviceTemp = rdgSelectDeviceTemp;
        this.rdgSelectOxygen = rdgSelectOxygen;
        this.rdgSelectPEF = rdgSelectPEF;
        this.rdgSelectWeight = rdgSelectWeight;
        this.rdgSlectMeal = rdgSlectMeal;
        this.toolBar = toolBar;
        this.tvTitleMeal = tvTitleMeal;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    public static DisplaySettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so the result is the layout's own root, which bind needs. A
     * non-null parent still supplies layout params. With attachToParent true the view is added
     * afterwards, so parent must then be non-null.
     */
    public static DisplaySettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_display_service_setting_lifecare, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Looks up each child by id; throws naming the first one missing. */
    public static DisplaySettingBinding bind(View view) {
        // Keeps the id under lookup, so after a break it still names the view that was missing.
        int id;
        // Each failed lookup breaks out of this block to the shared throw below, and reaching the
        // return means every view was found. Lookups run in field order, so only the first missing
        // id is reported.
        missingId:
        {
            // findChildViewById searches the views under the root. The typed local casts the
            // result, so a view with this id but another class throws ClassCastException.
            id = R.id.btnConfirm;
            CButton btnConfirm = ViewBindings.findChildViewById(view, id);
            if (btnConfirm == null) {
                break missingId;
            }
            id = R.id.rdgDisplayRange;
            RadioGroup rdgDisplayRange = ViewBindings.findChildViewById(view, id);
            if (rdgDisplayRange == null) {
                break missingId;
            }
            id = R.id.rdgSelectDeviceTemp;
            RadioGroup rdgSelectDeviceTemp = ViewBindings.findChildViewById(view, id);
            if (rdgSelectDeviceTemp == null) {
                break missingId;
            }
            id = R.id.rdgSelectOxygen;
            RadioGroup rdgSelectOxygen = ViewBindings.findChildViewById(view, id);
            if (rdgSelectOxygen == null) {
                break missingId;
            }
            id = R.id.rdgSelectPEF;
            RadioGroup rdgSelectPEF = ViewBindings.findChildViewById(view, id);
            if (rdgSelectPEF == null) {
                break missingId;
            }
            id = R.id.rdgSelectWeight;
            RadioGroup rdgSelectWeight = ViewBindings.findChildViewById(view, id);
            if (rdgSelectWeight == null) {
                break missingId;
            }
            id = R.id.rdgSlectMeal;
            RadioGroup rdgSlectMeal = ViewBindings.findChildViewById(view, id);
            if (rdgSlectMeal == null) {
                break missingId;
            }
            id = R.id.toolBar;
            View toolBarView = ViewBindings.findChildViewById(view, id);
            if (toolBarView == null) {
                break missingId;
            }
            // The toolbar view is turned into its own binding here, before the last lookup runs.
            ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
            id = R.id.tvTitleMeal;
            CTextView tvTitleMeal = ViewBindings.findChildViewById(view, id);
            if (tvTitleMeal == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException.
            return new DisplaySettingBinding((ConstraintLayout) view, btnConfirm, rdgDisplayRange, rdgSelectDeviceTemp, rdgSelectOxygen, rdgSelectPEF, rdgSelectWeight, rdgSlectMeal, toolBar, tvTitleMeal);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message. An
        // id unknown to the resources makes it throw instead.
        String missingName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
