/*
 * Edits the glucose measurement settings held by getSettingService(): a yes/no image pair for diabetes, a
 * yes/no pair for blood glucose, a wheel for the time measure and a medication spinner. initViews
 * builds the adapters and medicationList, then calls loadSetup. updateViews copies the settings
 * into the widgets, and clears them first when asked. onClick and the spinner listener write the
 * user's choices back as strings: "1"/"0" for the two pairs and the item's position string for
 * medication. isInputValid blocks saving until all three required choices are made.
 */
package com.gardatix.dho.mbr.lifecare.glucose;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import antistatic.spinnerwheel.WheelHorizontalView;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.lifecare.SetupMeasureActivity;
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CSpinner;
import com.gardatix.dho.mbr.view.Toolbar;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.ActivitySetupGlucoseBinding;
import unnamed.FormatUtils;
import unnamed.Intrinsics;
import unnamed.ItemChangeListener;
import unnamed.KeyValueItem;
import unnamed.CSpinnerAdapter;
import unnamed.MultiLayoutBinding;
import unnamed.NumberRangeAdapter;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.ToolbarBinding;
import unnamed.WheelTextAdapter;

public final class SetupGlucoseActivity extends SetupMeasureActivity {

    public static final int DEFAULT_CODE;
    /**
     * Built in initViews in the same order as the spinner's adapter, so a spinner position indexes
     * it directly. It is null until initViews runs.
     */
    public ArrayList<KeyValueItem> medicationList;

    static {
        DEFAULT_CODE = 0;
    }


    @Override
    public final BaseActionBarActivity getActivityInstance() {
        return this;
    }

    @Override
    public final ViewBinding createBinding() {
        View inflate = getLayoutInflater().inflate(R.layout.activity_setup_sevice_glucose, null, false);
        // As in the other binding code, missingId moves ahead of each lookup so the exception names the
        // first required view that is missing.
        int missingId = R.id.btnSave;
        CButton saveButton = (CButton) ViewBindings.findChildViewById(inflate, R.id.btnSave);
        if (saveButton != null) {
            missingId = R.id.includeAlarm;
            View findChildViewById = ViewBindings.findChildViewById(inflate, R.id.includeAlarm);
            if (findChildViewById != null) {
                ToolbarBinding alarmBinding = ToolbarBinding.bindAlarm(findChildViewById);
                missingId = R.id.includeHeaderSetup;
                View findChildViewById2 = ViewBindings.findChildViewById(inflate, R.id.includeHeaderSetup);
                if (findChildViewById2 != null) {
                    MultiLayoutBinding bindHeaderView = MultiLayoutBinding.bindHeaderView(findChildViewById2);
                    missingId = R.id.ivNoSelectBlood;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.ivNoSelectBlood);
                    if (imageView != null) {
                        missingId = R.id.ivNoSelectDiabetes;
                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.ivNoSelectDiabetes);
                        if (imageView2 != null) {
                            missingId = R.id.ivSelectBlood;
                            ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.ivSelectBlood);
                            if (imageView3 != null) {
                                missingId = R.id.ivSelectDiabetes;
                                ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.ivSelectDiabetes);
                                if (imageView4 != null) {
                                    missingId = R.id.spMedications;
                                    CSpinner medicationSpinner = (CSpinner) ViewBindings.findChildViewById(inflate, R.id.spMedications);
                                    if (medicationSpinner != null) {
                                        missingId = R.id.toolBar;
                                        View findChildViewById3 = ViewBindings.findChildViewById(inflate, R.id.toolBar);
                                        if (findChildViewById3 != null) {
                                            ToolbarBinding toolbarBinding = ToolbarBinding.bind(findChildViewById3);
                                            missingId = R.id.whvTimeMeasure;
                                            WheelHorizontalView timeMeasureWheel = (WheelHorizontalView) ViewBindings.findChildViewById(inflate, R.id.whvTimeMeasure);
                                            if (timeMeasureWheel != null) {
                                                return new ActivitySetupGlucoseBinding((LinearLayout) inflate, saveButton, alarmBinding, bindHeaderView, imageView, imageView2, imageView3, imageView4, medicationSpinner, toolbarBinding, timeMeasureWheel);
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
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }


    @Override
    public final void initViews() {
        super.initViews();
        ((ActivitySetupGlucoseBinding) getBinding()).ivSelectDiabetes.setClickable(true);
        ((ActivitySetupGlucoseBinding) getBinding()).ivNoSelectDiabetes.setClickable(true);
        ((ActivitySetupGlucoseBinding) getBinding()).ivSelectBlood.setClickable(true);
        ((ActivitySetupGlucoseBinding) getBinding()).ivNoSelectBlood.setClickable(true);
        ((ActivitySetupGlucoseBinding) getBinding()).ivSelectDiabetes.setOnClickListener(this.clickListener);
        ((ActivitySetupGlucoseBinding) getBinding()).ivNoSelectDiabetes.setOnClickListener(this.clickListener);
        ((ActivitySetupGlucoseBinding) getBinding()).ivSelectBlood.setOnClickListener(this.clickListener);
        ((ActivitySetupGlucoseBinding) getBinding()).ivNoSelectBlood.setOnClickListener(this.clickListener);
        // The time measure wheel offers the range 1 to 20 through NumberRangeAdapter, centred by
        // the item layout set on the next two lines.
        WheelTextAdapter wheelAdapter = new NumberRangeAdapter(this, 1, 20);
        wheelAdapter.defaultLayoutId = R.layout.item_wheel_text_center;
        wheelAdapter.textViewId = R.id.text;
        ((ActivitySetupGlucoseBinding) getBinding()).whvTimeMeasure.setViewAdapter(wheelAdapter);
        String[] stringArray = getResources().getStringArray(R.array.STR_GLS_GENERALDATA_MEDICATIONS_TYPE);
        Intrinsics.checkNotNullExpressionValue(stringArray, "getStringArray(...)");
        ArrayList<KeyValueItem> items = new ArrayList<>();
        // Each medication label is paired with its position as a string, so the first entry's
        // value is "0", the second "1" and so on. That is why updateViews can parse the stored
        // medication straight back into a spinner position.
        Iterator iterator = kotlin.jvm.internal.ArrayIteratorKt.iterator(stringArray);
        int i = 0;
        while (iterator.hasNext()) {
            int next = i + 1;
            // i can only turn negative if the counter wraps past Integer.MAX_VALUE, and then the
            // loop throws instead of storing a negative key.
            if (i >= 0) {
                String label = (String) iterator.next();
                items.add(new KeyValueItem(label, String.valueOf(i)));
                i = next;
            } else {
                throw new ArithmeticException("Index overflow has happened.");
            }
        }
        this.medicationList = items;
        CSpinnerAdapter spinnerAdapter = new CSpinnerAdapter(this.medicationList);
        ((ActivitySetupGlucoseBinding) getBinding()).spMedications.setAdapter(spinnerAdapter);
        // loadSetup runs last because the wheel adapter, the spinner adapter and medicationList
        // must already exist when the settings are shown.
        loadSettingService();
    }

    @Override
    public final boolean isInputValid() {
        // The checks run in a fixed order, diabetes, then blood glucose, then medication, and only
        // the first failure shows a toast. A medication cleared to "" by updateViews(true) counts
        // as blank and fails the third check.
        if (getSettingService().isAlarmStatusInvalid()) {
            ToastUtil.showMessageToast(ToastUtil.INSTANCE, getApplicationContext(), getString(R.string.STR_GLS_DIABETES_REQUIRED));
            return false;
        } else if (getSettingService().isBloodGlucoseInvalid()) {
            ToastUtil.showMessageToast(ToastUtil.INSTANCE, getApplicationContext(), getString(R.string.STR_GLS_BLOOD_GLUCOSE_REQUIRED));
            return false;
        } else if (StringUtils.isBlank(getSettingService().medication)) {
            ToastUtil.showMessageToast(ToastUtil.INSTANCE, getApplicationContext(), getString(R.string.STR_GLS_MEDICATION_REQUIRED));
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final String getDefaultValue() {
        String string = getString(R.string.STR_SETUP_IPCAM_DIALOG_SETUP);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    @Override
    public final String getToolbarTitle() {
        String string = getResources().getString(R.string.STR_GLS_BLOOD_GLUCOSE);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    @Override
    public final String getServiceType() {
        return "1";
    }

    @Override
    public final Toolbar getToolbar() {
        Toolbar customToolbar = ((ActivitySetupGlucoseBinding) getBinding()).toolBar.toolbarView;
        Intrinsics.checkNotNullExpressionValue(customToolbar, "toolBar");
        return customToolbar;
    }

    @Override
    public final void updateViews(boolean isResetToDefault) {
        super.updateViews(isResetToDefault);
        // When isResetToDefault is true, the diabetes, medication and blood glucose fields are emptied, so both
        // image pairs below show their unset state and isInputValid will ask for them again.
        if (isResetToDefault) {
            getSettingService().diabete = "";
            getSettingService().diabete = "";
            getSettingService().diabete = "";
            getSettingService().medication = "";
            getSettingService().bloodGlucose = "";
            ((ActivitySetupGlucoseBinding) getBinding()).whvTimeMeasure.setCurrentItem(1);
        }
        ((ActivitySetupGlucoseBinding) getBinding()).whvTimeMeasure.setCurrentItem(FormatUtils.parseInt(getSettingService().timesWeek));
        ((ActivitySetupGlucoseBinding) getBinding()).whvTimeMeasure.a(new ItemChangeListener(this, 1));
        ((ActivitySetupGlucoseBinding) getBinding()).spMedications.setSelection(FormatUtils.parseInt(getSettingService().medication));
        ((ActivitySetupGlucoseBinding) getBinding()).spMedications.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                Intrinsics.checkNotNullParameter(view, "view");
                SetupGlucoseActivity setupGlucoseActivity = SetupGlucoseActivity.this;
                // Stores the selected item's position key, not its label; picking the third entry
                // stores "2".
                String b = SetupGlucoseActivity.this.medicationList.get(i).value;
                Intrinsics.checkNotNullParameter(b, "<set-?>");
                setupGlucoseActivity.getSettingService().medication = b;
            }

            @Override
            public final void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // An unset choice shows the same image on both sides of the pair. A set choice swaps the
        // image on the side that was picked, matching what onClick draws.
        if (getSettingService().isAlarmStatusInvalid()) {
            ((ActivitySetupGlucoseBinding) getBinding()).ivNoSelectDiabetes.setImageResource(R.drawable.ic_radio_option_unselected);
            ((ActivitySetupGlucoseBinding) getBinding()).ivSelectDiabetes.setImageResource(R.drawable.ic_radio_option_unselected);
        } else if (getSettingService().isAlarmEnabled()) {
            ((ActivitySetupGlucoseBinding) getBinding()).ivNoSelectDiabetes.setImageResource(R.drawable.ic_radio_option_unselected);
            ((ActivitySetupGlucoseBinding) getBinding()).ivSelectDiabetes.setImageResource(R.drawable.ic_radio_option_selected);
        } else {
            ((ActivitySetupGlucoseBinding) getBinding()).ivNoSelectDiabetes.setImageResource(R.drawable.ic_radio_option_selected);
            ((ActivitySetupGlucoseBinding) getBinding()).ivSelectDiabetes.setImageResource(R.drawable.ic_radio_option_unselected);
        }
        if (getSettingService().isBloodGlucoseInvalid()) {
            ((ActivitySetupGlucoseBinding) getBinding()).ivNoSelectBlood.setImageResource(R.drawable.ic_radio_option_unselected);
            ((ActivitySetupGlucoseBinding) getBinding()).ivSelectBlood.setImageResource(R.drawable.ic_radio_option_unselected);
        } else
            if ("1".equals(getSettingService().bloodGlucose)) {
                ((ActivitySetupGlucoseBinding) getBinding()).ivNoSelectBlood.setImageResource(R.drawable.ic_radio_option_unselected);
                ((ActivitySetupGlucoseBinding) getBinding()).ivSelectBlood.setImageResource(R.drawable.ic_radio_option_selected);
            } else {
                ((ActivitySetupGlucoseBinding) getBinding()).ivNoSelectBlood.setImageResource(R.drawable.ic_radio_option_selected);
                ((ActivitySetupGlucoseBinding) getBinding()).ivSelectBlood.setImageResource(R.drawable.ic_radio_option_unselected);
            }

    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onClick(view);
        View view2 = view;
        // Each tap writes "1" for the yes image or "0" for the no image, then redraws just that
        // pair, the same way updateViews does.
        if (view2.getId() == ((ActivitySetupGlucoseBinding) getBinding()).ivSelectDiabetes.getId()) {
            getSettingService().diabete = "1";
            ((ActivitySetupGlucoseBinding) getBinding()).ivNoSelectDiabetes.setImageResource(R.drawable.ic_radio_option_unselected);
            ((ActivitySetupGlucoseBinding) getBinding()).ivSelectDiabetes.setImageResource(R.drawable.ic_radio_option_selected);
        } else if (view2.getId() == ((ActivitySetupGlucoseBinding) getBinding()).ivNoSelectDiabetes.getId()) {
            getSettingService().diabete = "0";
            ((ActivitySetupGlucoseBinding) getBinding()).ivNoSelectDiabetes.setImageResource(R.drawable.ic_radio_option_selected);
            ((ActivitySetupGlucoseBinding) getBinding()).ivSelectDiabetes.setImageResource(R.drawable.ic_radio_option_unselected);
        } else if (view2.getId() == ((ActivitySetupGlucoseBinding) getBinding()).ivSelectBlood.getId()) {
            getSettingService().bloodGlucose = "1";
            ((ActivitySetupGlucoseBinding) getBinding()).ivNoSelectBlood.setImageResource(R.drawable.ic_radio_option_unselected);
            ((ActivitySetupGlucoseBinding) getBinding()).ivSelectBlood.setImageResource(R.drawable.ic_radio_option_selected);
        } else if (view2.getId() == ((ActivitySetupGlucoseBinding) getBinding()).ivNoSelectBlood.getId()) {
            getSettingService().bloodGlucose = "0";
            ((ActivitySetupGlucoseBinding) getBinding()).ivNoSelectBlood.setImageResource(R.drawable.ic_radio_option_selected);
            ((ActivitySetupGlucoseBinding) getBinding()).ivSelectBlood.setImageResource(R.drawable.ic_radio_option_unselected);
        }
    }
}
