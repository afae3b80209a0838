/*
 * Lets the user choose, for one health service, which subset of its measurement history to show
 * and how many days that history covers, and stores both choices in SharedPrefs. createBinding
 * inflates the layout and checks that every expected view exists. loadData reads the service id
 * and type from the launching intent, together with the stored choices. initViews needs loadData
 * to have run first, because it reads serviceType, selectedOption and selectedRangeDays to
 * pre-check radio buttons and to show only the radio group for the service's MeasureType.
 * saveDisplaySettings writes the working fields back, and onBackPressed compares them with the
 * stored values to decide whether to ask before leaving.
 */
package com.gardatix.dho.mbr.lifecare;

import android.app.Activity;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CTextView;
import com.gardatix.dho.mbr.view.Toolbar;

import unnamed.AccountCheckedListener;
import unnamed.AppRuntimeException;
import unnamed.ConfirmDialog;
import unnamed.DisplaySettingBinding;
import unnamed.MeasureType;
import unnamed.SharedPrefs;
import unnamed.SuggestionManager;
import unnamed.ThrottledClickListener;
import unnamed.ToastUtil;
import unnamed.ToolbarBinding;

/**
 * Every getBinding() call in this class casts the result to DisplaySettingBinding, so
 * createBinding must keep returning that type or those casts fail at run time.
 */
public final class DisplaySettingMeasureActivity extends BaseActionBarActivity {

    /**
     * Id of the service whose settings are edited. After loadData it is never null, because a
     * missing intent extra becomes the empty string. It forms the middle part of every SharedPrefs
     * key this class writes.
     */
    public String healthServiceId;
    /**
     * Code handed to MeasureType.factory.fromCode in initViews, saveDisplaySettings and
     * onBackPressed. It comes from the intent, or from the service record when the intent has no
     * type.
     */
    public String serviceType;
    /**
     * Working filter choice. -1 means the "all" button in every group. Meal, weight and PEF use 0
     * to 2, oxygen uses 0 to 1, and device temperature uses 1 to 5. Any other value leaves the
     * visible group with nothing checked.
     */
    public int selectedOption;
    /**
     * Working history range in days. Only 7, 14, 21 and 28 map to a button, and it is saved for
     * every type, including the type that has no filter group.
     */
    public int selectedRangeDays;
    public static final int defaultValue = 0;
    /**
     * One listener instance shared by rdgDisplayRange and by whichever filter group initViews
     * activates. It is created in the constructor, so it already exists when initViews attaches
     * it.
     */
    public final AccountCheckedListener radioCheckListener;

    /**
     * Hands the base class this activity as its concrete instance.
     */
    @Override
    public BaseActionBarActivity getActivityInstance() {
        return this;
    }

    /**
     * Inflates the layout without a parent and resolves each child view in turn, nesting each
     * lookup inside the previous null check. missingId is reassigned just before every lookup, so
     * the first null result falls through all the nested blocks with missingId naming the view
     * that failed. For example, if rd_mode_21 is absent, missingId was last set to R.id.rd_mode_21
     * and the exception names that resource.
     */
    @Override
    public ViewBinding createBinding() {
        // With a null root and attachToRoot false, inflate returns the root of the inflated
        // hierarchy itself. That root is later cast to ConstraintLayout for the binding, so the
        // layout's top element must stay a ConstraintLayout.
        View view = getLayoutInflater().inflate(R.layout.activity_display_service_setting_lifecare, null, false);
        // Seeded with the first id looked up, so a missing barrier is reported under its own name.
        int missingId = R.id.barrier;
        // The barrier and the individual radio buttons are not passed into the binding, yet each
        // lookup must still succeed. Removing any of these views from the layout therefore makes
        // createBinding throw.
        Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, R.id.barrier);
        if (barrier != null) {
            missingId = R.id.btnConfirm;
            CButton btnConfirm = (CButton)ViewBindings.findChildViewById(view, R.id.btnConfirm);
            if (btnConfirm != null) {
                missingId = R.id.rdAllDeviceTemp;
                // Device temperature buttons: rdAllDeviceTemp plus rd_device_1 to rd_device_5.
                // initViews maps these to selectedOption -1 and 1 to 5; that group has no button
                // for 0.
                AppCompatRadioButton rdAllDeviceTemp = (AppCompatRadioButton)ViewBindings.findChildViewById(view, R.id.rdAllDeviceTemp);
                if (rdAllDeviceTemp != null) {
                    missingId = R.id.rdAllMeal;
                    AppCompatRadioButton rdAllMeal = (AppCompatRadioButton)ViewBindings.findChildViewById(view, R.id.rdAllMeal);
                    if (rdAllMeal != null) {
                        missingId = R.id.rdAllOxygen;
                        AppCompatRadioButton rdAllOxygen = (AppCompatRadioButton)ViewBindings.findChildViewById(view, R.id.rdAllOxygen);
                        if (rdAllOxygen != null) {
                            missingId = R.id.rdAllWeight;
                            AppCompatRadioButton rdAllWeight = (AppCompatRadioButton)ViewBindings.findChildViewById(view, R.id.rdAllWeight);
                            if (rdAllWeight != null) {
                                missingId = R.id.rd_device_1;
                                AppCompatRadioButton rdDevice1 = (AppCompatRadioButton)ViewBindings.findChildViewById(view, R.id.rd_device_1);
                                if (rdDevice1 != null) {
                                    missingId = R.id.rd_device_2;
                                    AppCompatRadioButton rdDevice2 = (AppCompatRadioButton)ViewBindings.findChildViewById(view, R.id.rd_device_2);
                                    if (rdDevice2 != null) {
                                        missingId = R.id.rd_device_3;
                                        AppCompatRadioButton rdDevice3 = (AppCompatRadioButton)ViewBindings.findChildViewById(view, R.id.rd_device_3);
                                        if (rdDevice3 != null) {
                                            missingId = R.id.rd_device_4;
                                            AppCompatRadioButton rdDevice4 = (AppCompatRadioButton)ViewBindings.findChildViewById(view, R.id.rd_device_4);
                                            if (rdDevice4 != null) {
                                                missingId = R.id.rd_device_5;
                                                AppCompatRadioButton rdDevice5 = (AppCompatRadioButton)ViewBindings.findChildViewById(view, R.id.rd_device_5);
                                                if (rdDevice5 != null) {
                                                    // Meal buttons rdFast, rdHour and rdRandom
                                                    // correspond to selectedOption 0, 1 and 2, with
                                                    // rdAllMeal for -1.
                                                    missingId = R.id.rdFast;
                                                    AppCompatRadioButton rdFast = (AppCompatRadioButton)ViewBindings.findChildViewById(view, R.id.rdFast);
                                                    if (rdFast != null) {
                                                        missingId = R.id.rdHour;
                                                        AppCompatRadioButton rdHour = (AppCompatRadioButton)ViewBindings.findChildViewById(view, R.id.rdHour);
                                                        if (rdHour != null) {
                                                            // Range buttons are checked here in the order 14,
                                                            // 21, 28, 7. Only their presence matters; the order
                                                            // only decides which id is reported when several are
                                                            // missing.
                                                            missingId = R.id.rd_mode_14;
                                                            AppCompatRadioButton rdMode14 = (AppCompatRadioButton)ViewBindings.findChildViewById(view, R.id.rd_mode_14);
                                                            if (rdMode14 != null) {
                                                                missingId = R.id.rd_mode_21;
                                                                AppCompatRadioButton rdMode21 = (AppCompatRadioButton)ViewBindings.findChildViewById(view, R.id.rd_mode_21);
                                                                if (rdMode21 != null) {
                                                                    missingId = R.id.rd_mode_28;
                                                                    AppCompatRadioButton rdMode28 = (AppCompatRadioButton)ViewBindings.findChildViewById(view, R.id.rd_mode_28);
                                                                    if (rdMode28 != null) {
                                                                        missingId = R.id.rd_mode_7;
                                                                        AppCompatRadioButton rdMode7 = (AppCompatRadioButton)ViewBindings.findChildViewById(view, R.id.rd_mode_7);
                                                                        if (rdMode7 != null) {
                                                                            // Weight buttons: rdUnderWeight, rdNormalWeight and
                                                                            // rdOverWeight correspond to selectedOption 0, 1 and
                                                                            // 2, with rdAllWeight for -1.
                                                                            missingId = R.id.rdNormalWeight;
                                                                            AppCompatRadioButton rdNormalWeight = (AppCompatRadioButton)ViewBindings.findChildViewById(view, R.id.rdNormalWeight);
                                                                            if (rdNormalWeight != null) {
                                                                                missingId = R.id.rdOverWeight;
                                                                                AppCompatRadioButton rdOverWeight = (AppCompatRadioButton)ViewBindings.findChildViewById(view, R.id.rdOverWeight);
                                                                                if (rdOverWeight != null) {
                                                                                    // Oxygen buttons: rdOxygenNormal is 0 and
                                                                                    // rdOxygenAbnormal is 1, with rdAllOxygen for -1.
                                                                                    missingId = R.id.rdOxygenAbnormal;
                                                                                    AppCompatRadioButton rdOxygenAbnormal = (AppCompatRadioButton)ViewBindings.findChildViewById(view, R.id.rdOxygenAbnormal);
                                                                                    if (rdOxygenAbnormal != null) {
                                                                                        missingId = R.id.rdOxygenNormal;
                                                                                        AppCompatRadioButton rdOxygenNormal = (AppCompatRadioButton)ViewBindings.findChildViewById(view, R.id.rdOxygenNormal);
                                                                                        if (rdOxygenNormal != null) {
                                                                                            // PEF buttons: rd_pef_well_controlled is 0,
                                                                                            // rd_pef_unstable is 1 and rd_pef_exacerbated is 2,
                                                                                            // with rd_pef_all for -1.
                                                                                            missingId = R.id.rd_pef_all;
                                                                                            AppCompatRadioButton rdPefAll = (AppCompatRadioButton)ViewBindings.findChildViewById(view, R.id.rd_pef_all);
                                                                                            if (rdPefAll != null) {
                                                                                                missingId = R.id.rd_pef_exacerbated;
                                                                                                AppCompatRadioButton rdPefExacerbated = (AppCompatRadioButton)ViewBindings.findChildViewById(view, R.id.rd_pef_exacerbated);
                                                                                                if (rdPefExacerbated != null) {
                                                                                                    missingId = R.id.rd_pef_unstable;
                                                                                                    AppCompatRadioButton rdPefUnstable = (AppCompatRadioButton)ViewBindings.findChildViewById(view, R.id.rd_pef_unstable);
                                                                                                    if (rdPefUnstable != null) {
                                                                                                        missingId = R.id.rd_pef_well_controlled;
                                                                                                        AppCompatRadioButton rdPefWellControlled = (AppCompatRadioButton)ViewBindings.findChildViewById(view, R.id.rd_pef_well_controlled);
                                                                                                        if (rdPefWellControlled != null) {
                                                                                                            missingId = R.id.rdRandom;
                                                                                                            AppCompatRadioButton rdRandom = (AppCompatRadioButton)ViewBindings.findChildViewById(view, R.id.rdRandom);
                                                                                                            if (rdRandom != null) {
                                                                                                                missingId = R.id.rdUnderWeight;
                                                                                                                AppCompatRadioButton rdUnderWeight = (AppCompatRadioButton)ViewBindings.findChildViewById(view, R.id.rdUnderWeight);
                                                                                                                if (rdUnderWeight != null) {
                                                                                                                    // The six radio groups are kept in the binding
                                                                                                                    // because initViews checks buttons, toggles
                                                                                                                    // visibility and swaps listeners through them.
                                                                                                                    missingId = R.id.rdgDisplayRange;
                                                                                                                    RadioGroup rdgDisplayRange = (RadioGroup)ViewBindings.findChildViewById(view, R.id.rdgDisplayRange);
                                                                                                                    if (rdgDisplayRange != null) {
                                                                                                                        missingId = R.id.rdgSelectDeviceTemp;
                                                                                                                        RadioGroup rdgSelectDeviceTemp = (RadioGroup)ViewBindings.findChildViewById(view, R.id.rdgSelectDeviceTemp);
                                                                                                                        if (rdgSelectDeviceTemp != null) {
                                                                                                                            missingId = R.id.rdgSelectOxygen;
                                                                                                                            RadioGroup rdgSelectOxygen = (RadioGroup)ViewBindings.findChildViewById(view, R.id.rdgSelectOxygen);
                                                                                                                            if (rdgSelectOxygen != null) {
                                                                                                                                missingId = R.id.rdgSelectPEF;
                                                                                                                                RadioGroup rdgSelectPEF = (RadioGroup)ViewBindings.findChildViewById(view, R.id.rdgSelectPEF);
                                                                                                                                if (rdgSelectPEF != null) {
                                                                                                                                    missingId = R.id.rdgSelectWeight;
                                                                                                                                    RadioGroup rdgSelectWeight = (RadioGroup)ViewBindings.findChildViewById(view, R.id.rdgSelectWeight);
                                                                                                                                    if (rdgSelectWeight != null) {
                                                                                                                                        missingId = R.id.rdgSlectMeal;
                                                                                                                                        RadioGroup rdgSlectMeal = (RadioGroup)ViewBindings.findChildViewById(view, R.id.rdgSlectMeal);
                                                                                                                                        if (rdgSlectMeal != null) {
                                                                                                                                            missingId = R.id.toolBar;
                                                                                                                                            // The toolbar is an included layout, so its root is
                                                                                                                                            // found as a plain View and then wrapped with
                                                                                                                                            // ToolbarBinding.bind. initViews reaches the actual
                                                                                                                                            // toolbar through that wrapper.
                                                                                                                                            View toolBarView = ViewBindings.findChildViewById(view, R.id.toolBar);
                                                                                                                                            if (toolBarView != null) {
                                                                                                                                                ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
                                                                                                                                                missingId = R.id.tv_display_range;
                                                                                                                                                // tv_display_range is required to exist but is not
                                                                                                                                                // stored in the binding.
                                                                                                                                                CTextView tvDisplayRange = (CTextView)ViewBindings.findChildViewById(view, R.id.tv_display_range);
                                                                                                                                                if (tvDisplayRange != null) {
                                                                                                                                                    missingId = R.id.tvTitleMeal;
                                                                                                                                                    CTextView tvTitleMeal = (CTextView)ViewBindings.findChildViewById(view, R.id.tvTitleMeal);
                                                                                                                                                    if (tvTitleMeal != null) {
                                                                                                                                                        // Reached only when every lookup succeeded. The
                                                                                                                                                        // argument order must match the
                                                                                                                                                        // DisplaySettingBinding constructor: root, confirm
                                                                                                                                                        // button, the six groups in this order, toolbar
                                                                                                                                                        // binding, then the meal title.
                                                                                                                                                        return new DisplaySettingBinding((ConstraintLayout)view, btnConfirm, rdgDisplayRange, rdgSelectDeviceTemp, rdgSelectOxygen, rdgSelectPEF, rdgSelectWeight, rdgSlectMeal, toolBar, tvTitleMeal);
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only through a failed lookup. getResourceName turns the numeric id held in
        // missingId into its resource name, so the message identifies which view the layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Fills the four working fields from the intent and from SuggestionManager. It must complete
     * before initViews, saveDisplaySettings or onBackPressed read them.
     */
    @Override
    public void loadData() {
        // A missing extra becomes the empty string rather than null, so the later string
        // concatenation that builds the SharedPrefs keys always has a value to append.
        String serviceId = getIntent().getStringExtra("bundle.extra.m_health_service_id");
        if (serviceId == null) {
            serviceId = "";
        }

        this.healthServiceId = serviceId;
        // The type extra wins when present, which is why it is read twice. Otherwise the service
        // record is fetched by id from SuggestionManager.instance, and its serviceType is used.
        String type = getIntent().getStringExtra("bundle.extra.lifecare_service_type") != null ? getIntent().getStringExtra("bundle.extra.lifecare_service_type") : SuggestionManager.instance.getServiceById(healthServiceId).serviceType;
        this.serviceType = type;
        // The stored filter choice depends on both the type and the id. It becomes the starting
        // selectedOption, which onBackPressed later compares against to detect an edit.
        this.selectedOption = SuggestionManager.getHistoryViewType(type, this.healthServiceId);
        // The stored range depends only on the id, matching the single range key per service that
        // saveDisplaySettings writes.
        this.selectedRangeDays = SuggestionManager.getRangeHistoryType(this.healthServiceId);
    }

    /**
     * Wires the toolbar and confirm button, restores the saved choices into the radio groups, then
     * shows only the filter group that fits the type. Filter buttons are checked in the first
     * switch, before the second switch attaches radioCheckListener to the filter groups. So
     * restoring the saved filter does not notify the listener. rdgDisplayRange gets its listener
     * before its own check, so restoring the range does reach the listener.
     */
    @Override
    public void initViews() {
        DisplaySettingBinding binding = (DisplaySettingBinding)this.getBinding();
        // clickListener comes from the base class; onClick below recognises this button and saves.
        binding.btnConfirm.setOnClickListener(this.clickListener);
        Toolbar toolbar = (Toolbar) binding.toolBar.toolbar;
        Toolbar.Builder builder = new Toolbar.Builder(this);
        builder.setTitle(R.string.STR_GLS_DISPLAY_SETTING);
        // The toolbar's back arrow calls onBackPressed, so it gets the same unsaved-change prompt
        // as the system back button.
        builder.setNavigationClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                onBackPressed();
            }
        });
        toolbar.setBuilder(builder);
        ((DisplaySettingBinding)this.getBinding()).rdgDisplayRange.setOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener)this.radioCheckListener);
        // ordinal: 0 meal, 1 device temperature, 2 no filter, 3 weight, 4 PEF, 5 oxygen
        MeasureType measureType = MeasureType.factory.fromCode(this.serviceType);
        if (measureType != null) {
            // Pre-checks the saved filter in the group for this type. Each inner switch ignores
            // values outside its own range, so a stale value leaves the group unchecked instead of
            // failing.
            switch (measureType.ordinal()) {
                case 0:
                    switch (this.selectedOption) {
                        case -1:
                            ((DisplaySettingBinding)this.getBinding()).rdgSlectMeal.check(R.id.rdAllMeal);
                            break;
                        case 0:
                            ((DisplaySettingBinding)this.getBinding()).rdgSlectMeal.check(R.id.rdFast);
                            break;
                        case 1:
                            ((DisplaySettingBinding)this.getBinding()).rdgSlectMeal.check(R.id.rdHour);
                            break;
                        case 2:
                            ((DisplaySettingBinding)this.getBinding()).rdgSlectMeal.check(R.id.rdRandom);
                            break;
                        default:
                            break;
                    }
                    break;
                // This type has no filter group, so nothing is pre-checked here and only the range
                // is restored.
                case 2:
                default:
                    break;
                case 3:
                    switch (this.selectedOption) {
                        case -1:
                            ((DisplaySettingBinding)this.getBinding()).rdgSelectWeight.check(R.id.rdAllWeight);
                            break;
                        case 0:
                            ((DisplaySettingBinding)this.getBinding()).rdgSelectWeight.check(R.id.rdUnderWeight);
                            break;
                        case 1:
                            ((DisplaySettingBinding)this.getBinding()).rdgSelectWeight.check(R.id.rdNormalWeight);
                            break;
                        case 2:
                            ((DisplaySettingBinding)this.getBinding()).rdgSelectWeight.check(R.id.rdOverWeight);
                            break;
                        default:
                            break;
                    }
                    break;
                case 4:
                    switch (this.selectedOption) {
                        case -1:
                            ((DisplaySettingBinding)this.getBinding()).rdgSelectPEF.check(R.id.rd_pef_all);
                            break;
                        case 0:
                            ((DisplaySettingBinding)this.getBinding()).rdgSelectPEF.check(R.id.rd_pef_well_controlled);
                            break;
                        case 1:
                            ((DisplaySettingBinding)this.getBinding()).rdgSelectPEF.check(R.id.rd_pef_unstable);
                            break;
                        case 2:
                            ((DisplaySettingBinding)this.getBinding()).rdgSelectPEF.check(R.id.rd_pef_exacerbated);
                            break;
                        default:
                            break;
                    }
                    break;
                // The device temperature group has no option 0, so a stored 0 leaves every device
                // button unchecked. A stored 3, for example, checks rd_device_3.
                case 1:
                    switch (this.selectedOption) {
                        case -1:
                            ((DisplaySettingBinding)this.getBinding()).rdgSelectDeviceTemp.check(R.id.rdAllDeviceTemp);
                            break;
                        case 1:
                            ((DisplaySettingBinding)this.getBinding()).rdgSelectDeviceTemp.check(R.id.rd_device_1);
                            break;
                        case 2:
                            ((DisplaySettingBinding)this.getBinding()).rdgSelectDeviceTemp.check(R.id.rd_device_2);
                            break;
                        case 3:
                            ((DisplaySettingBinding)this.getBinding()).rdgSelectDeviceTemp.check(R.id.rd_device_3);
                            break;
                        case 4:
                            ((DisplaySettingBinding)this.getBinding()).rdgSelectDeviceTemp.check(R.id.rd_device_4);
                            break;
                        case 5:
                            ((DisplaySettingBinding)this.getBinding()).rdgSelectDeviceTemp.check(R.id.rd_device_5);
                            break;
                        default:
                            break;
                    }
                    break;
                case 5:
                    switch (this.selectedOption) {
                        case -1:
                            ((DisplaySettingBinding)this.getBinding()).rdgSelectOxygen.check(R.id.rdAllOxygen);
                            break;
                        case 0:
                            ((DisplaySettingBinding)this.getBinding()).rdgSelectOxygen.check(R.id.rdOxygenNormal);
                            break;
                        case 1:
                            ((DisplaySettingBinding)this.getBinding()).rdgSelectOxygen.check(R.id.rdOxygenAbnormal);
                            break;
                        default:
                            break;
                    }
                    break;
            }
        }

        // Values other than 7, 14, 21 or 28 leave rdgDisplayRange with nothing checked. The
        // group's listener is already attached, so a successful check here reaches
        // radioCheckListener. For example, a stored 14 checks rd_mode_14 and notifies the
        // listener.
        switch (this.selectedRangeDays) {
            case 7:
                ((DisplaySettingBinding)this.getBinding()).rdgDisplayRange.check(R.id.rd_mode_7);
                break;
            case 14:
                ((DisplaySettingBinding)this.getBinding()).rdgDisplayRange.check(R.id.rd_mode_14);
                break;
            case 21:
                ((DisplaySettingBinding)this.getBinding()).rdgDisplayRange.check(R.id.rd_mode_21);
                break;
            case 28:
                ((DisplaySettingBinding)this.getBinding()).rdgDisplayRange.check(R.id.rd_mode_28);
                break;
            default:
                break;
        }

        // Second pass over the same type. Each branch makes exactly one filter group visible and
        // gives only that group radioCheckListener, clearing the listener from the others. Hidden
        // groups therefore report no changes, and a later edit comes only from the shown group.
        measureType = MeasureType.factory.fromCode(this.serviceType);
        if (measureType != null) {
            switch (measureType.ordinal()) {
                // Meal type: the meal title and meal group are visible, the meal group gets the
                // shared listener, and every other group is hidden and detached.
                case 0:
                    ((DisplaySettingBinding)this.getBinding()).tvTitleMeal.setVisibility(View.VISIBLE);
                    ((DisplaySettingBinding)this.getBinding()).rdgSlectMeal.setVisibility(View.VISIBLE);
                    ((DisplaySettingBinding)this.getBinding()).rdgSelectWeight.setVisibility(View.GONE);
                    ((DisplaySettingBinding)this.getBinding()).rdgSelectDeviceTemp.setVisibility(View.GONE);
                    ((DisplaySettingBinding)this.getBinding()).rdgSlectMeal.setOnCheckedChangeListener(radioCheckListener);
                    ((DisplaySettingBinding)this.getBinding()).rdgSelectPEF.setVisibility(View.GONE);
                    ((DisplaySettingBinding)this.getBinding()).rdgSelectOxygen.setVisibility(View.GONE);
                    ((DisplaySettingBinding)this.getBinding()).rdgSelectPEF.setOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener)null);
                    ((DisplaySettingBinding)this.getBinding()).rdgSelectWeight.setOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener)null);
                    ((DisplaySettingBinding)this.getBinding()).rdgSelectDeviceTemp.setOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener)null);
                    ((DisplaySettingBinding)this.getBinding()).rdgSelectOxygen.setOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener)null);
                    break;
                // The type without a filter hides the title and every filter group and clears all
                // their listeners. Only the range choice remains on screen.
                case 2:
                    ((DisplaySettingBinding)this.getBinding()).tvTitleMeal.setVisibility(View.GONE);
                    ((DisplaySettingBinding)this.getBinding()).rdgSlectMeal.setVisibility(View.GONE);
                    ((DisplaySettingBinding)this.getBinding()).rdgSelectWeight.setVisibility(View.GONE);
                    ((DisplaySettingBinding)this.getBinding()).rdgSelectDeviceTemp.setVisibility(View.GONE);
                    ((DisplaySettingBinding)this.getBinding()).rdgSelectPEF.setVisibility(View.GONE);
                    ((DisplaySettingBinding)this.getBinding()).rdgSelectOxygen.setVisibility(View.GONE);
                    ((DisplaySettingBinding)this.getBinding()).rdgSelectPEF.setOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener)null);
                    ((DisplaySettingBinding)this.getBinding()).rdgSelectWeight.setOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener)null);
                    ((DisplaySettingBinding)this.getBinding()).rdgSelectDeviceTemp.setOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener)null);
                    ((DisplaySettingBinding)this.getBinding()).rdgSlectMeal.setOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener)null);
                    ((DisplaySettingBinding)this.getBinding()).rdgSelectOxygen.setOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener)null);
                    break;
                // tvTitleMeal stays visible for weight, and likewise for PEF, device temperature
                // and oxygen. It is hidden only for the type without a filter group.
                case 3:
                    ((DisplaySettingBinding)this.getBinding()).tvTitleMeal.setVisibility(View.VISIBLE);
                    ((DisplaySettingBinding)this.getBinding()).rdgSlectMeal.setVisibility(View.GONE);
                    ((DisplaySettingBinding)this.getBinding()).rdgSelectWeight.setVisibility(View.VISIBLE);
                    ((DisplaySettingBinding)this.getBinding()).rdgSelectDeviceTemp.setVisibility(View.GONE);
                    ((DisplaySettingBinding)this.getBinding()).rdgSelectPEF.setVisibility(View.GONE);
                    ((DisplaySettingBinding)this.getBinding()).rdgSelectOxygen.setVisibility(View.GONE);
                    ((DisplaySettingBinding)this.getBinding()).rdgSelectPEF.setOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener)null);
                    ((DisplaySettingBinding)this.getBinding()).rdgSelectWeight.setOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener)radioCheckListener);
                    ((DisplaySettingBinding)this.getBinding()).rdgSelectDeviceTemp.setOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener)null);
                    ((DisplaySettingBinding)this.getBinding()).rdgSlectMeal.setOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener)null);
                    ((DisplaySettingBinding)this.getBinding()).rdgSelectOxygen.setOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener)null);
                    break;
                // PEF type: only rdgSelectPEF is shown and listened to; the other filter groups
                // are hidden and lose the listener.
                case 4:
                    ((DisplaySettingBinding)this.getBinding()).tvTitleMeal.setVisibility(View.VISIBLE);
                    ((DisplaySettingBinding)this.getBinding()).rdgSlectMeal.setVisibility(View.GONE);
                    ((DisplaySettingBinding)this.getBinding()).rdgSelectWeight.setVisibility(View.GONE);
                    ((DisplaySettingBinding)this.getBinding()).rdgSelectDeviceTemp.setVisibility(View.GONE);
                    ((DisplaySettingBinding)this.getBinding()).rdgSelectPEF.setVisibility(View.VISIBLE);
                    ((DisplaySettingBinding)this.getBinding()).rdgSelectOxygen.setVisibility(View.GONE);
                    ((DisplaySettingBinding)this.getBinding()).rdgSelectPEF.setOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener)radioCheckListener);
                    ((DisplaySettingBinding)this.getBinding()).rdgSelectWeight.setOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener)null);
                    ((DisplaySettingBinding)this.getBinding()).rdgSelectDeviceTemp.setOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener)null);
                    ((DisplaySettingBinding)this.getBinding()).rdgSlectMeal.setOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener)null);
                    ((DisplaySettingBinding)this.getBinding()).rdgSelectOxygen.setOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener)null);
                    break;
                // Device temperature type: only rdgSelectDeviceTemp is shown and wired to the
                // shared listener.
                case 1:
                    ((DisplaySettingBinding)this.getBinding()).tvTitleMeal.setVisibility(View.VISIBLE);
                    ((DisplaySettingBinding)this.getBinding()).rdgSlectMeal.setVisibility(View.GONE);
                    ((DisplaySettingBinding)this.getBinding()).rdgSelectWeight.setVisibility(View.GONE);
                    ((DisplaySettingBinding)this.getBinding()).rdgSelectDeviceTemp.setVisibility(View.VISIBLE);
                    ((DisplaySettingBinding)this.getBinding()).rdgSelectPEF.setVisibility(View.GONE);
                    ((DisplaySettingBinding)this.getBinding()).rdgSelectOxygen.setVisibility(View.GONE);
                    ((DisplaySettingBinding)this.getBinding()).rdgSelectPEF.setOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener)null);
                    ((DisplaySettingBinding)this.getBinding()).rdgSelectWeight.setOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener)null);
                    ((DisplaySettingBinding)this.getBinding()).rdgSelectDeviceTemp.setOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener)radioCheckListener);
                    ((DisplaySettingBinding)this.getBinding()).rdgSlectMeal.setOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener)null);
                    ((DisplaySettingBinding)this.getBinding()).rdgSelectOxygen.setOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener)null);
                    break;
                // Oxygen type: only rdgSelectOxygen is shown and wired. The oxygen group's
                // listener is set last in this branch, after the others are cleared.
                case 5:
                    ((DisplaySettingBinding)this.getBinding()).tvTitleMeal.setVisibility(View.VISIBLE);
                    ((DisplaySettingBinding)this.getBinding()).rdgSlectMeal.setVisibility(View.GONE);
                    ((DisplaySettingBinding)this.getBinding()).rdgSelectWeight.setVisibility(View.GONE);
                    ((DisplaySettingBinding)this.getBinding()).rdgSelectDeviceTemp.setVisibility(View.GONE);
                    ((DisplaySettingBinding)this.getBinding()).rdgSelectPEF.setVisibility(View.GONE);
                    ((DisplaySettingBinding)this.getBinding()).rdgSelectOxygen.setVisibility(View.VISIBLE);
                    ((DisplaySettingBinding)this.getBinding()).rdgSelectPEF.setOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener)null);
                    ((DisplaySettingBinding)this.getBinding()).rdgSelectWeight.setOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener)null);
                    ((DisplaySettingBinding)this.getBinding()).rdgSelectDeviceTemp.setOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener)null);
                    ((DisplaySettingBinding)this.getBinding()).rdgSlectMeal.setOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener)null);
                    ((DisplaySettingBinding)this.getBinding()).rdgSelectOxygen.setOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener)radioCheckListener);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Stores the working state and closes the screen with result -1, which is Activity.RESULT_OK.
     * Keys are built as the application key prefix, then the service id, then a suffix. For id
     * "abc" on a weight service, selectedOption goes under the prefix followed by
     * "abc_type_view_weight_history". The no-filter type and an unrecognised code write no filter
     * value but still write the range.
     */
    public void saveDisplaySettings() {
        String serviceType = this.serviceType;
        String healthServiceId = this.healthServiceId;
        int selectedOption = this.selectedOption;
        // SharedPrefs.putInt takes the value first and the key second in every call below.
        MeasureType measureType = MeasureType.factory.fromCode(serviceType);
        if (measureType != null) {
            switch (measureType.ordinal()) {
                // Each type writes its filter under its own suffix, so one id never mixes values
                // from different filter groups.
                case 0:
                    SharedPrefs.putInt(selectedOption, HealthyApplication.Companion.getInstance().getKeyPrefix() + healthServiceId + "_type_view_content_history");
                    break;
                case 1:
                    SharedPrefs.putInt(selectedOption, HealthyApplication.Companion.getInstance().getKeyPrefix() + healthServiceId + "_type_view_device_temp_history");
                    break;
                case 3:
                    SharedPrefs.putInt(selectedOption, HealthyApplication.Companion.getInstance().getKeyPrefix() + healthServiceId + "_type_view_weight_history");
                    break;
                case 4:
                    SharedPrefs.putInt(selectedOption, HealthyApplication.Companion.getInstance().getKeyPrefix() + healthServiceId + "_type_view_device_pef_history");
                    break;
                case 5:
                    SharedPrefs.putInt(selectedOption, HealthyApplication.Companion.getInstance().getKeyPrefix() + healthServiceId + "_type_view_device_bo_history");
                    break;
                default:
                    break;
            }
        }

        healthServiceId = this.healthServiceId;
        // The range key contains the id but no type, so one range is stored per service id. It is
        // written after the switch for every type, including codes that wrote nothing above.
        SharedPrefs.putInt(this.selectedRangeDays, HealthyApplication.Companion.getInstance().getKeyPrefix() + healthServiceId + "_type_view_range_history");
        // Confirms the save to the user before closing; setResult comes before finish so the
        // caller receives RESULT_OK.
        ToastUtil.showMessageToast(ToastUtil.INSTANCE, getApplicationContext(), getString(R.string.STR_TOAST_SUCCESS));
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Leaves at once when nothing has changed and otherwise asks whether to save. The stored range
     * is read once at the start. For types with a filter, the stored filter is read again, and
     * both it and the range must equal the working fields. Example: stored range 7, chosen range
     * 14, which do not match, so the dialog appears. A code that fromCode cannot map skips the
     * comparison and goes back directly.
     */
    @Override
    public void onBackPressed() {
        String healthServiceId = this.healthServiceId;
        int rangeHistoryType = SuggestionManager.getRangeHistoryType(healthServiceId);
        String serviceType = this.serviceType;
        MeasureType measureType = MeasureType.factory.fromCode(serviceType);
        if (measureType != null) {
            switch (measureType.ordinal()) {
                case 3:
                    serviceType = this.serviceType;
                    healthServiceId = this.healthServiceId;
                    // Both the filter and the range must match the stored values to leave without
                    // asking; changing either one alone still brings up the dialog.
                    if (SuggestionManager.getHistoryViewType(serviceType, healthServiceId) == this.selectedOption && rangeHistoryType == this.selectedRangeDays) {
                        super.onBackPressed();
                        return;
                    }
                    break;
                case 4:
                    serviceType = this.serviceType;
                    healthServiceId = this.healthServiceId;
                    if (SuggestionManager.getHistoryViewType(serviceType, healthServiceId) == this.selectedOption && rangeHistoryType == this.selectedRangeDays) {
                        super.onBackPressed();
                        return;
                    }
                    break;
                // Meal and device temperature share one branch because they use the same
                // comparison.
                case 0:
                case 1:
                    serviceType = this.serviceType;
                    healthServiceId = this.healthServiceId;
                    if (SuggestionManager.getHistoryViewType(serviceType, healthServiceId) == this.selectedOption && rangeHistoryType == this.selectedRangeDays) {
                        super.onBackPressed();
                        return;
                    }

                    break;
                case 5:
                    serviceType = this.serviceType;
                    healthServiceId = this.healthServiceId;
                    if (SuggestionManager.getHistoryViewType(serviceType, healthServiceId) == this.selectedOption && rangeHistoryType == this.selectedRangeDays) {
                        super.onBackPressed();
                        return;
                    }
                    break;
                case 2:
                    // This type stores no filter, so only the range decides whether anything
                    // changed.
                    if (rangeHistoryType == this.selectedRangeDays) {
                        super.onBackPressed();
                        return;
                    }
                    break;
                default:
                    // An ordinal outside 0 to 5 throws instead of leaving quietly. Adding a
                    // MeasureType constant therefore needs a branch here as well as in the other
                    // switches.
                    throw new AppRuntimeException();
            }

            // Reached only when a comparison found a difference. The dialog offers two choices:
            // yes saves and closes with RESULT_OK, no closes with result 0 and writes nothing.
            ConfirmDialog.DialogBuilder dialogBuilder = new ConfirmDialog.DialogBuilder(this, ConfirmDialog.DialogButtons.CONFIRM_TWO_BUTTON);
            dialogBuilder.setMessage(R.string.STR_NEW_EXAM_ACTIVITY_CONFIRM_EXIT);
            ThrottledClickListener positiveListener = new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View it) {
                    // saveDisplaySettings already calls finish, so nothing further is needed after
                    // it.
                    saveDisplaySettings();
                }
            };
            dialogBuilder.positiveTextRes = R.string.STR_YES;
            dialogBuilder.positiveListener = positiveListener;
            ThrottledClickListener negativeListener = new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View it) {
                    Activity activity = DisplaySettingMeasureActivity.this;
                    // RESULT_CANCELED tells the caller that the edits were
                    // discarded and nothing was stored.
                    activity.setResult(Activity.RESULT_CANCELED);
                    activity.finish();
                }
            };
            dialogBuilder.negativeTextRes = R.string.STR_NO;
            dialogBuilder.negativeListener = negativeListener;
            ConfirmDialog dialog = new ConfirmDialog(dialogBuilder);
            // Avoids attaching a dialog window to an activity that is already going away.
            if (!this.isFinishing()) {
                dialog.show();
            }
        } else {
            // No MeasureType for this code, so there is nothing to compare and back proceeds
            // without prompting.
            super.onBackPressed();
        }
    }

    /**
     * The base class handles the click first. The confirm button is matched with equals, which for
     * views is object identity, and then the settings are saved and the screen closes.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.equals(((DisplaySettingBinding)this.getBinding()).btnConfirm)) {
            this.saveDisplaySettings();
        }

    }

    /**
     * The listener field is final, so it is assigned here before any lifecycle hook can attach it.
     * It is given this activity and the constant 1.
     */
    public DisplaySettingMeasureActivity() {
        this.radioCheckListener = new AccountCheckedListener(this, 1);
    }

}
