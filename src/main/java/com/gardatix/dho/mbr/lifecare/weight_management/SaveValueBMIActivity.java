/*
 * Shows a measured body record as a BMI result screen, then builds the data that saving sends.
 * loadData must run before populateData, because it creates inputFormat, and initViews then calls
 * populateData. populateData writes weight, height, optional body fat and basal metabolic rate,
 * and the BMI value to the bound views. It also sorts the BMI into a band, which sets abnormalBmi
 * and plasmaGlucoseStatus. getExtraInfo reads abnormalBmi afterwards, so it reflects the last
 * populateData call. getItems reports weight, height and BMI as three exam items taken from the
 * same record fields.
 */
package com.gardatix.dho.mbr.lifecare.weight_management;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.lifecare.SaveMeasureActivity;
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CTextView;
import com.gardatix.dho.mbr.view.Toolbar;

import java.text.DecimalFormat;

import unnamed.DialogUtils;
import unnamed.FormatUtils;
import unnamed.ItemNoteBinding;
import unnamed.JsonArray;
import unnamed.JsonException;
import unnamed.JsonObject2;
import unnamed.LocationFix;
import unnamed.ResultHelpers;
import unnamed.SaveValueBmiBinding;
import unnamed.SuggestionManager;
import unnamed.ToolbarBinding;

public final class SaveValueBMIActivity extends SaveMeasureActivity<LocationFix> {
    /**
     * Written only by populateData and read by getExtraInfo, so it stays false until a record
     * has been populated.
     */
    public boolean abnormalBmi;
    /**
     * Null until loadData runs; populateData dereferences it, so loadData must come first.
     */
    public DecimalFormat inputFormat;

    @Override
    public final BaseActionBarActivity getActivityInstance() {
        return this;
    }

    @Override
    public final ViewBinding createBinding() {
        // Inflated with a null parent so the binding's root can be attached by the caller; the
        // root is later cast to RelativeLayout.
        View view = getLayoutInflater().inflate(R.layout.activity_save_value_bmi, null, false);
        // Each required child is checked in turn; missingId names the one reported when absent.
        int missingId = R.id.bmiGraphView;
        BMIGraphView bmiGraphView = (BMIGraphView) ViewBindings.findChildViewById(view, R.id.bmiGraphView);
        if (bmiGraphView != null) {
            missingId = R.id.btnCancel;
            if ((CButton) ViewBindings.findChildViewById(view, R.id.btnCancel) != null) {
                missingId = R.id.btnSave;
                if ((CButton) ViewBindings.findChildViewById(view, R.id.btnSave) != null) {
                    missingId = R.id.itemViewNote;
                    View itemViewNote = ViewBindings.findChildViewById(view, R.id.itemViewNote);
                    if (itemViewNote != null) {
                        ItemNoteBinding noteBinding = ItemNoteBinding.bind(itemViewNote);
                        missingId = R.id.llConfirm;
                        if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.llConfirm) != null) {
                            missingId = R.id.scrollView;
                            if ((ScrollView) ViewBindings.findChildViewById(view, R.id.scrollView) != null) {
                                missingId = R.id.toolBar;
                                View toolBar = ViewBindings.findChildViewById(view, R.id.toolBar);
                                if (toolBar != null) {
                                    ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolBar);
                                    missingId = R.id.tvDate;
                                    CTextView tvDate = (CTextView) ViewBindings.findChildViewById(view, R.id.tvDate);
                                    if (tvDate != null) {
                                        missingId = R.id.tvFatR;
                                        CTextView tvFatR = (CTextView) ViewBindings.findChildViewById(view, R.id.tvFatR);
                                        if (tvFatR != null) {
                                            missingId = R.id.tvHeight;
                                            CTextView tvHeight = (CTextView) ViewBindings.findChildViewById(view,
                                                    R.id.tvHeight);
                                            if (tvHeight != null) {
                                                missingId = R.id.tvResultNumber;
                                                CTextView tvResultNumber = (CTextView) ViewBindings.findChildViewById(view,
                                                        R.id.tvResultNumber);
                                                if (tvResultNumber != null) {
                                                    missingId = R.id.tvResultText;
                                                    CTextView tvResultText = (CTextView) ViewBindings.findChildViewById(view,
                                                            R.id.tvResultText);
                                                    if (tvResultText != null) {
                                                        missingId = R.id.tvTime;
                                                        CTextView tvTime = (CTextView) ViewBindings.findChildViewById(view,
                                                                R.id.tvTime);
                                                        if (tvTime != null) {
                                                            missingId = R.id.tvUnit;
                                                            CTextView tvUnit = (CTextView) ViewBindings.findChildViewById(view,
                                                                    R.id.tvUnit);
                                                            if (tvUnit != null) {
                                                                missingId = R.id.tvWeight;
                                                                CTextView tvWeight = (CTextView) ViewBindings.findChildViewById(view,
                                                                        R.id.tvWeight);
                                                                if (tvWeight != null) {
                                                                    return new SaveValueBmiBinding((RelativeLayout) view,
                                                                            bmiGraphView, noteBinding, toolbarBinding,
                                                                            tvDate, tvFatR, tvHeight, tvResultNumber,
                                                                            tvResultText, tvTime, tvUnit, tvWeight);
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
        // Reached only when some lookup above returned null; missingId then names the first absent
        // view, for example R.id.tvDate when date was the first one not found.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void loadData() {
        super.loadData();
        // Same service code that SetupBMIActivity returns from getServiceCode.
        shareContent = "5";
        // The pattern ###.# allows at most one fraction digit, so a value such as 22.46 is shown
        // as 22.5.
        inputFormat = FormatUtils.createDecimalFormat("###.#");
    }

    @Override
    public final void initViews() {
        super.initViews();
        // Runs after super.initViews so the binding views exist before text and colors are
        // written.
        populateData();
    }

    @Override
    public final String getBirthday() {
        return null;
    }

    @Override
    public final void populateData() {
        super.populateData();
        ((SaveValueBmiBinding) getBinding()).unitText.setText(FormatUtils.fromHtml("kg/m<sup><small>2</small></sup>"));

        final StringBuilder builder = new StringBuilder();
        builder.setLength(0);
        TextView weightText = ((SaveValueBmiBinding) getBinding()).weightText;
        builder.append(getString(R.string.STR_WEIGHT)).append(": ");
        // latitude carries the weight in kg here, and altitude carries the height in cm.
        ResultHelpers.appendFormatted(inputFormat, getRecord().latitude, builder, " ");
        builder.append("kg");
        weightText.setText(builder);

        // One builder is reused for every text; clearing it between uses keeps earlier labels out
        // of the next view.
        builder.setLength(0);
        TextView heightText = ((SaveValueBmiBinding) getBinding()).heightText;
        builder.append(getString(R.string.STR_HEIGHT)).append(": ");
        ResultHelpers.appendFormatted(inputFormat, getRecord().altitude, builder, " ");
        builder.append("cm");
        heightText.setText(builder);
        builder.setLength(0);

        // A negative bearing marks body fat as absent, and the line is left out entirely; heading
        // follows the same rule for basal metabolic rate.
        if (0.0 <= getRecord().bearing) {
            final String format = inputFormat.format(getRecord().bearing);
            // The check gets the formatted text plus the record's provider; when it returns true,
            // both value and percent sign are wrapped in red font tags.
            boolean abnormalBodyFat = SuggestionManager.isValueNormalForAge(format, getRecord().provider);
            builder.append(getString(R.string.STR_BODY_FAT_PERCENTAGE))
                    .append(": ")
                    .append(abnormalBodyFat ? DialogUtils.surround("<font color='#ff0000'>", format, "</font>") : format)
                    .append(" ").append(abnormalBodyFat ? "<font color='#ff0000'>%</font>" : "%");
        }
        if (0.0 <= getRecord().heading) {
            final String bmr = inputFormat.format(getRecord().heading);
            // The line break is added only when a body fat line came before, so a lone metabolic
            // rate starts the text without a blank line.
            builder.append(0.0 <= getRecord().bearing ? "<br>" : "")
                    .append(getString(R.string.STR_BASAL_METABOLIC_RATE))
                    .append(": ").append(bmr);
        }
        ((SaveValueBmiBinding) getBinding()).fatText.setText(FormatUtils.fromHtml(builder.toString()));

        // speed holds the BMI; it drives the text, the band colors and the graph marker.
        final double bmi = getRecord().speed;
        ((SaveValueBmiBinding) getBinding()).resultNumberText.setText(inputFormat.format(bmi));
        // Bands are under 18.5, then 18.5 up to but not including 24.0, then the rest: 18.4 gives
        // status "0", 23.9 gives "1", 24.0 gives "2".
        if (bmi < 18.5) {
            abnormalBmi = true;
            plasmaGlucoseStatus = "0";
            ((SaveValueBmiBinding) getBinding()).resultNumberText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.red));
            ((SaveValueBmiBinding) getBinding()).resultTextView.setText(R.string.STR_UNDERWEIGHT);
            ((SaveValueBmiBinding) getBinding()).resultTextView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.bmi_under));
        } else if (bmi >= 18.5 && bmi < 24.0) {
            abnormalBmi = false;
            plasmaGlucoseStatus = "1";
            ((SaveValueBmiBinding) getBinding()).resultNumberText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black_3));
            ((SaveValueBmiBinding) getBinding()).resultTextView.setText(R.string.STR_NORMAL);
            ((SaveValueBmiBinding) getBinding()).resultTextView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.bmi_normal));
        } else {
            // A NaN BMI fails both comparisons above, so it also lands in this overweight band.
            abnormalBmi = true;
            plasmaGlucoseStatus = "2";
            ((SaveValueBmiBinding) getBinding()).resultNumberText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.red));
            ((SaveValueBmiBinding) getBinding()).resultTextView.setText(R.string.STR_OVERWEIGHT);
            ((SaveValueBmiBinding) getBinding()).resultTextView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.red));
        }
        ((SaveValueBmiBinding) getBinding()).bmiGraphView.bmiValue = (float) bmi;
    }

    @Override
    public final Class<?> getTargetClass() {
        // History chart screen opened for this measurement type.
        return ChartHistoryBMIActivity.class;
    }

    @Override
    public final JsonObject2 getExtraInfo() {
        JsonObject2 object = new JsonObject2();
        try {
            // Uses String.valueOf on the raw double, not inputFormat, so the text passed can have
            // more digits than the one shown on screen.
            boolean normalBodyFat = getRecord().bearing >= 0.0 && SuggestionManager.isValueNormalForAge(String.valueOf(getRecord().bearing), getRecord().provider);
            // Reads the band chosen by populateData, so this must run after it.
            object.putObject("is_abnormal_bmi", abnormalBmi ? "1" : "0");
            object.putObject("is_abnormal_fatr", normalBodyFat ? "1" : "0");
            if (getRecord().bearing >= 0.0) {
                object.putObject("fatr_value", String.valueOf(getRecord().bearing));
            }

            if (getRecord().heading >= 0.0) {
                object.putObject("bmr_value", String.valueOf(getRecord().heading));
            }
            // The inherited isAbnormal flag is set only when every put succeeds; a JsonException
            // leaves it unchanged and returns a partly filled object.
            isAbnormal = abnormalBmi || normalBodyFat;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public final Toolbar getToolbar() {
        return ((SaveValueBmiBinding) getBinding()).toolbarBinding.toolbar;
    }

    @Override
    public final JsonArray getItems() {
        final JsonArray array = new JsonArray();
        try {
            final JsonObject2 weight = new JsonObject2();
            // longitude carries the weight in pounds alongside latitude in kg.
            weight.putObject("exam_item_id", "00002C-02");
            weight.putDouble("cu_value", getRecord().latitude);
            weight.putDouble("si_value", getRecord().longitude);
            weight.putObject("cu_string", "kg");
            weight.putObject("si_string", "lb");

            final JsonObject2 height = new JsonObject2();
            height.putObject("exam_item_id", "00002C-01");
            height.putDouble("cu_value", getRecord().altitude);
            // accuracy carries the height in inches alongside altitude in cm.
            height.putDouble("si_value", getRecord().accuracy);
            height.putObject("cu_string", "cm");
            height.putObject("si_string", "in");

            final JsonObject2 bmi = new JsonObject2();
            bmi.putObject("exam_item_id", "BMI");
            // BMI gets only a cu_value, as text, with no unit strings or si_value.
            bmi.putObject("cu_value", String.valueOf(getRecord().speed));

            // Items are added only after all three objects are built, so a JsonException leaves
            // the array empty rather than partial; the order is weight, height, BMI.
            array.add(weight);
            array.add(height);
            array.add(bmi);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array;
    }
}
