/*
 * Shows one stored weight/BMI exam read-only, opened from the BMI history chart with the exam under
 * bundle.extra.object: weight, height, the optional body fat and basal metabolic rate, and the BMI
 * coloured by its band (under 18.5, 18.5 up to 24, 24 and over) with the band name and the gauge.
 * The date, time and note come from the base ViewDetailMeasureActivity through
 * ActivityViewDetailMeasureBinding. loadData prepares the number format, so it must run before
 * populateData, which initViews calls.
 */
package com.gardatix.dho.mbr.lifecare.weight_management;

import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.lifecare.ViewDetailMeasureActivity;
import com.gardatix.dho.mbr.model.examdata.ExamBMIObject;
import com.gardatix.dho.mbr.view.Toolbar;

import java.text.DecimalFormat;

import unnamed.ActivityViewDetailMeasureBinding;
import unnamed.DialogUtils;
import unnamed.FormatUtils;
import unnamed.ResultHelpers;
import unnamed.SuggestionManager;

public final class ViewDetailBMIActivity extends ViewDetailMeasureActivity<ExamBMIObject> {
    /** Shows at most one decimal digit, as on the save screen. */
    public DecimalFormat inputFormat;

    @Override
    public final Toolbar getToolbar() {
        return ((ActivityViewDetailMeasureBinding) getBinding()).toolBar.toolbar;
    }

    @Override
    public final BaseActionBarActivity getActivityInstance() {
        return this;
    }

    @Override
    public final ViewBinding createBinding() {
        return ActivityViewDetailMeasureBinding.inflate(getLayoutInflater());
    }

    @Override
    public final void loadData() {
        super.loadData();
        this.inputFormat = FormatUtils.createDecimalFormat("###.#");
        setTitle(getString(R.string.STR_WEIGHT_MANAGEMENT));
    }

    @Override
    public final void initViews() {
        super.initViews();
        populateData();
    }

    @Override
    public final void populateData() {
        super.populateData();
        ExamBMIObject exam = getExamMeasure();
        StringBuilder builder = new StringBuilder();
        ((TextView) findViewById(R.id.tvUnit)).setText(FormatUtils.fromHtml("kg/m<sup><small>2</small></sup>"));

        builder.append(getString(R.string.STR_WEIGHT)).append(": ");
        ResultHelpers.appendFormatted(inputFormat, Double.parseDouble(exam.getWeight().getCuValue()), builder, " ");
        builder.append("kg");
        ((TextView) findViewById(R.id.tvWeight)).setText(builder);

        builder.setLength(0);
        builder.append(getString(R.string.STR_HEIGHT)).append(": ");
        ResultHelpers.appendFormatted(inputFormat, Double.parseDouble(exam.getHeight().getCuValue()), builder, " ");
        builder.append("cm");
        ((TextView) findViewById(R.id.tvHeight)).setText(builder);

        // Body fat and BMR are -1 when the exam was saved without them, and their lines are left out.
        builder.setLength(0);
        if (0.0 <= exam.getFatRValue()) {
            String format = inputFormat.format(exam.getFatRValue());
            boolean abnormalBodyFat = exam.isOverFATR();
            builder.append(getString(R.string.STR_BODY_FAT_PERCENTAGE))
                    .append(": ")
                    .append(abnormalBodyFat ? DialogUtils.surround("<font color='#ff0000'>", format, "</font>") : format)
                    .append(" ").append(abnormalBodyFat ? "<font color='#ff0000'>%</font>" : "%");
        }
        if (0.0 <= exam.getBmrValue()) {
            builder.append(0.0 <= exam.getFatRValue() ? "<br>" : "")
                    .append(getString(R.string.STR_BASAL_METABOLIC_RATE))
                    .append(": ").append(inputFormat.format(exam.getBmrValue()));
        }
        ((TextView) findViewById(R.id.tvFatR)).setText(FormatUtils.fromHtml(builder.toString()));

        double bmi = Double.parseDouble(exam.getBMI().getCuValue());
        TextView resultNumber = findViewById(R.id.tvResultNumber);
        TextView resultText = findViewById(R.id.tvResultText);
        resultNumber.setText(inputFormat.format(bmi));
        if (bmi < 18.5) {
            resultNumber.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.red));
            resultText.setText(R.string.STR_UNDERWEIGHT);
            resultText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.bmi_under));
        } else if (bmi < 24.0) {
            resultNumber.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black_3));
            resultText.setText(R.string.STR_NORMAL);
            resultText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.bmi_normal));
        } else {
            resultNumber.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.red));
            resultText.setText(R.string.STR_OVERWEIGHT);
            resultText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.red));
        }
        ((BMIGraphView) findViewById(R.id.bmiGraphView)).bmiValue = (float) bmi;
    }
}
