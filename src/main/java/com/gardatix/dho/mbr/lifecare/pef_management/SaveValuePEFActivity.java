/*
 * Shows one PEF record for saving: its percentage, age, weight, height, measured rate and
 * predicted value are written into labelled text views, and the percentage sets the text color,
 * the status fields and the graph view's value. loadData must run before populateData, because
 * populateData formats every number with the two DecimalFormat fields that loadData creates. The
 * status fields (isAbnormal, plasmaGlucoseStatus) and the JSON built by getItems and getExtraInfo
 * belong to the SaveMeasureActivity base. This class supplies the record type, the binding, the
 * toolbar and the chart history activity class for that base.
 */
package com.gardatix.dho.mbr.lifecare.pef_management;

import android.view.View;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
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

import unnamed.JsonArray;
import unnamed.JsonException;
import unnamed.JsonObject2;
import unnamed.FormatUtils;
import unnamed.MultiLayoutBinding;
import unnamed.NoteItemBinding;
import unnamed.PefRecord;
import unnamed.ResultHelpers;
import unnamed.SaveValuePefBinding;

public final class SaveValuePEFActivity extends SaveMeasureActivity<PefRecord> {
    /**
     * Its pattern allows at most one fraction digit. It formats every displayed value and the
     * cu_value/si_value strings in getItems, and stays null until loadData runs.
     */
    public DecimalFormat inputFormat;
    /**
     * Its pattern allows up to two fraction digits, with optional digits, so 350.0 prints as 350
     * and not 350.00. Only getExtraInfo uses it.
     */
    public DecimalFormat pefInputFormat;

    @Override
    public final BaseActionBarActivity getActivityInstance() {
        return this;
    }

    @Override
    public final ViewBinding createBinding() {
        // The layout is inflated without a parent, and its root is later cast to ConstraintLayout,
        // so the layout's root must be one.
        View view = getLayoutInflater().inflate(R.layout.activity_save_value_pef, null, false);
        // Bind every required child; on a missing one, report its resource name
        int id = R.id.barrier;
        // The barrier, both buttons, the scroll view and the title are only checked for presence
        // and are not kept in the binding. Since id is updated before each lookup, the exception
        // below names the first missing view in this order.
        if ((Barrier) ViewBindings.findChildViewById(view, R.id.barrier) != null) {
            id = R.id.btnCancel;
            if ((CButton) ViewBindings.findChildViewById(view, R.id.btnCancel) != null) {
                id = R.id.btnSave;
                if ((CButton) ViewBindings.findChildViewById(view, R.id.btnSave) != null) {
                    id = R.id.itemViewNote;
                    View noteView = ViewBindings.findChildViewById(view, R.id.itemViewNote);
                    if (noteView != null) {
                        NoteItemBinding itemViewNote = NoteItemBinding.bind(noteView);
                        id = R.id.pefGraphview;
                        PEFGraphView pefGraphview = (PEFGraphView) ViewBindings.findChildViewById(view,
                                R.id.pefGraphview);
                        if (pefGraphview != null) {
                            id = R.id.scrollView;
                            if ((ScrollView) ViewBindings.findChildViewById(view, R.id.scrollView) != null) {
                                id = R.id.toolBar;
                                View toolBarView = ViewBindings.findChildViewById(view, R.id.toolBar);
                                if (toolBarView != null) {
                                    MultiLayoutBinding toolBar = MultiLayoutBinding.bindToolbar(toolBarView);
                                    id = R.id.tvAge;
                                    CTextView tvAge = (CTextView) ViewBindings.findChildViewById(view, R.id.tvAge);
                                    if (tvAge != null) {
                                        id = R.id.tvDate;
                                        CTextView tvDate = (CTextView) ViewBindings.findChildViewById(view,
                                                R.id.tvDate);
                                        if (tvDate != null) {
                                            id = R.id.tvHeight;
                                            CTextView tvHeight = (CTextView) ViewBindings.findChildViewById(view,
                                                    R.id.tvHeight);
                                            if (tvHeight != null) {
                                                id = R.id.tvPefRate;
                                                CTextView tvPefRate = (CTextView) ViewBindings.findChildViewById(view,
                                                        R.id.tvPefRate);
                                                if (tvPefRate != null) {
                                                    id = R.id.tvResultNumber;
                                                    CTextView tvResultNumber = (CTextView) ViewBindings
                                                            .findChildViewById(view, R.id.tvResultNumber);
                                                    if (tvResultNumber != null) {
                                                        id = R.id.tvStandardValue;
                                                        CTextView tvStandardValue = (CTextView) ViewBindings
                                                                .findChildViewById(view, R.id.tvStandardValue);
                                                        if (tvStandardValue != null) {
                                                            id = R.id.tvTime;
                                                            CTextView tvTime = (CTextView) ViewBindings
                                                                    .findChildViewById(view, R.id.tvTime);
                                                            if (tvTime != null) {
                                                                id = R.id.tvTitle;
                                                                if ((CTextView) ViewBindings.findChildViewById(view,
                                                                        R.id.tvTitle) != null) {
                                                                    id = R.id.tvWeight;
                                                                    CTextView tvWeight = (CTextView) ViewBindings
                                                                            .findChildViewById(view, R.id.tvWeight);
                                                                    if (tvWeight != null) {
                                                                        // This is reached only when every lookup succeeded,
                                                                        // and the argument order must match the
                                                                        // SaveValuePefBinding constructor.
                                                                        return new SaveValuePefBinding(
                                                                                (ConstraintLayout) view, itemViewNote,
                                                                                pefGraphview, toolBar, tvAge, tvDate,
                                                                                tvHeight, tvPefRate, tvResultNumber,
                                                                                tvStandardValue, tvTime, tvWeight);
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
        // Throwing here instead of returning null makes a broken layout fail when the screen is
        // created, not later on first use of a field.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void loadData() {
        // The base setup runs first, then the formats that populateData depends on are set.
        super.loadData();
        // This is the same value "6" that SetupPEFActivity returns from getMeasureType.
        this.shareContent = "6";
        this.inputFormat = FormatUtils.createDecimalFormat("###.#");
        this.pefInputFormat = FormatUtils.createDecimalFormat("###.##");
    }

    @Override
    public final void initViews() {
        super.initViews();
        // This runs after super.initViews, so the base views exist before they are filled.
        populateData();
    }

    @Override
    public final void populateData() {
        super.populateData();
        // One builder is reused, and each block clears it with setLength(0) before composing its
        // label.
        StringBuilder sb = new StringBuilder();
        String colon = getString(R.string.STR_COLON);

        sb.setLength(0);
        // pefValue goes through the one-digit format with "%" passed in, so 72.5 stays "72.5" and
        // 72.0 becomes "72".
        ResultHelpers.appendFormatted(this.inputFormat, getRecord().pefValue, sb, "%");
        ((SaveValuePefBinding) getBinding()).tvResultNumber.setText(sb);

        sb.setLength(0);
        sb.append(getString(R.string.STR_PROFILE_MEMBER_FRAGMENT_AGE));
        sb.append(colon);
        sb.append(" ");
        // Age is appended as it is, without going through a DecimalFormat.
        sb.append(getRecord().age);
        ((SaveValuePefBinding) getBinding()).tvAge.setText(sb);

        sb.setLength(0);
        sb.append(getString(R.string.STR_WEIGHT));
        sb.append(colon);
        sb.append(" ");
        ResultHelpers.appendFormatted(this.inputFormat, getRecord().weightKg, sb, " ");
        sb.append("kg");
        ((SaveValuePefBinding) getBinding()).tvWeight.setText(sb);

        sb.setLength(0);
        sb.append(getString(R.string.STR_HEIGHT));
        sb.append(colon);
        sb.append(" ");
        ResultHelpers.appendFormatted(this.inputFormat, getRecord().heightCm, sb, " ");
        sb.append("cm");
        ((SaveValuePefBinding) getBinding()).tvHeight.setText(sb);


        sb.setLength(0);
        sb.append(getString(R.string.STR_PEAK_EXPIRATORY_FLOW_RATE_PEF));
        sb.append(colon);
        sb.append(" ");
        // The rate and the predicted value are shown with at most one decimal here, while
        // getExtraInfo sends them with up to two.
        ResultHelpers.appendFormatted(this.inputFormat, getRecord().pefRate, sb, " ");
        sb.append("L/min");
        ((SaveValuePefBinding) getBinding()).tvPefRate.setText(sb);


        sb.setLength(0);
        sb.append(getString(R.string.STR_PREDICTED_STANDARD_VALUE));
        sb.append(colon);
        sb.append(" ");
        ResultHelpers.appendFormatted(this.inputFormat, getRecord().standardValue, sb, " ");
        sb.append("L/min");
        ((SaveValuePefBinding) getBinding()).tvStandardValue.setText(sb);

        // Status by percentage of the predicted value: below 60 serious, below 80 warning
        if (getRecord().pefValue < 60.0f) {
            this.isAbnormal = true;
            this.plasmaGlucoseStatus = "2";
            ((SaveValuePefBinding) getBinding()).tvResultNumber.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.pef_serious));
        } else if (getRecord().pefValue >= 60.0f && getRecord().pefValue < 80.0f) {
            this.isAbnormal = true;
            this.plasmaGlucoseStatus = "1";
            ((SaveValuePefBinding) getBinding()).tvResultNumber.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.pef_warning));
        } else {
            this.isAbnormal = false;
            this.plasmaGlucoseStatus = "0";
            ((SaveValuePefBinding) getBinding()).tvResultNumber.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.pef_normal));

        }

        ((SaveValuePefBinding) getBinding()).pefGraphview.pefValue = getRecord().pefValue;
    }

    @Override
    public final String getBirthday() {
        // The birthday comes from the record, not from the service setting that SetupPEFActivity
        // edits.
        return getRecord().birthday;
    }

    @Override
    public final Class<?> getTargetClass() {
        // The chart history activity class is returned to the base class, which decides how to use
        // it.
        return ChartHistoryPEFActivity.class;
    }

    @Override
    public final JsonObject2 getExtraInfo() {
        // The measured rate (pefr) and the predicted value (esv) are sent as strings with up to
        // two decimals. A JsonException is only printed: if the first put fails the body
        // comes back empty, and if the second fails it holds pefr alone.
        JsonObject2 json = new JsonObject2();
        try {
            json.putObject("pefr", this.pefInputFormat.format(getRecord().pefRate));
            json.putObject("esv", this.pefInputFormat.format(getRecord().standardValue));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public final Toolbar getToolbar() {
        // The toolbar lives inside the included toolbar binding and is cast to the app's own
        // Toolbar type.
        return ((SaveValuePefBinding) getBinding()).toolBar.toolbar;
    }

    @Override
    public final JsonArray getItems() {
        // All three entries are fully built before any is added, so a JsonException in any
        // put returns an empty list, not a partial one, and the exception is only printed.
        JsonArray arr = new JsonArray();
        String weightItemId = "00002C-02";
        String heightItemId = "00002C-01";
        String pefItemId = "PFM";
        try {
            JsonObject2 weight = new JsonObject2();
            weight.putObject("exam_item_id", weightItemId);
            // cu_value carries the kg and cm figure and si_value the lb and in figure, matching
            // the unit strings set next to them, and both use the one-digit format.
            weight.putObject("cu_value", this.inputFormat.format((double) getRecord().weightKg));
            weight.putObject("si_value", this.inputFormat.format(getRecord().weightLb));
            weight.putObject("cu_string", "kg");
            weight.putObject("si_string", "lb");

            JsonObject2 height = new JsonObject2();
            height.putObject("exam_item_id", heightItemId);
            height.putObject("cu_value", this.inputFormat.format((double) getRecord().heightCm));
            height.putObject("si_value", this.inputFormat.format(getRecord().heightIn));
            height.putObject("cu_string", "cm");
            height.putObject("si_string", "in");

            // The PEF entry carries only a cu_value, the percentage, with no si_value or unit
            // strings.
            JsonObject2 pef = new JsonObject2();
            pef.putObject("exam_item_id", pefItemId);
            pef.putObject("cu_value", this.inputFormat.format((double) getRecord().pefValue));

            arr.add(weight);
            arr.add(height);
            arr.add(pef);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arr;
    }

}
