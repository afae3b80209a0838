/*
 * Shows the details of one PEF measurement. createBinding inflates the layout and collects its
 * views, loadData prepares the shared number format and the title, and initViews fills the text
 * fields through populateData. The measurement comes from getExamMeasure in the generic base
 * class, typed here to ExamPEFObject. populateData parses the stored strings to floats and builds
 * one labelled line per field in a single reused StringBuilder. It then colours the main result by
 * threshold and gives the same value to the graph view. The inputFormat field links loadData to
 * populateData, so it has to be set before the fields are filled.
 */
package com.gardatix.dho.mbr.lifecare.pef_management;

import android.view.View;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.lifecare.ViewDetailMeasureActivity;
import com.gardatix.dho.mbr.model.examdata.ExamPEFObject;
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CTextView;
import com.gardatix.dho.mbr.view.Toolbar;

import java.text.DecimalFormat;

import unnamed.ActivityViewDetailPefBinding;
import unnamed.CallbackHolder;
import unnamed.DateUtils;
import unnamed.FormatUtils;
import unnamed.Intrinsics;
import unnamed.ResultHelpers;
import unnamed.SuggestionManager;
import unnamed.ToolbarBinding;

public final class ViewDetailPEFActivity extends ViewDetailMeasureActivity<ExamPEFObject> {
    /**
     * Number format shared by every value in populateData; it stays null until loadData assigns
     * it, and each use checks it first.
     */
    public DecimalFormat inputFormat;


    /**
     * Gives the base activity the toolbar taken from the toolbar binding held in
     * ActivityViewDetailPefBinding.
     */
    @Override 
    public final Toolbar getToolbar() {
        Toolbar toolbar = ((ActivityViewDetailPefBinding) getBinding()).toolBar.toolbar;
        Intrinsics.checkNotNullExpressionValue(toolbar, "toolBar");
        return toolbar;
    }

    /**
     * Calls super first, then fills every text field from getExamMeasure. Each stored value is a
     * string read with Float.parseFloat, so a null value throws NullPointerException and
     * non-numeric text throws NumberFormatException, which leaves the later fields unfilled. The
     * parsed result pefPercent is used three times: as the displayed result, to pick its colour, and as
     * the graph's pefValue.
     */
    @Override 
    public final void populateData() {
        super.populateData();
        StringBuilder sb = new StringBuilder();
        // Separator placed after each label, so every line below has the form label, separator,
        // space, value, unit.
        String string = getString(com.gardatix.dho.mbr.R.string.STR_COLON);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        float pefPercent = Float.parseFloat(getExamMeasure().getPFM().getCuValue());
        // One builder serves all the lines; clearing it before each one keeps the previous field's
        // text out of the next.
        sb.setLength(0);
        DecimalFormat decimalFormat = this.inputFormat;
        // inputFormat is assigned only in loadData; if populateData runs before it, this branch
        // fails instead of formatting.
        if (decimalFormat == null) {
            Intrinsics.throwUninitializedPropertyAccessException("inputFormat");
            throw null;
        }
        // The main result gets "%" as the trailing argument, unlike the other values, which get "
        // " and then have a unit appended after the call.
        ResultHelpers.appendFormatted(decimalFormat, pefPercent, sb, "%");
        ((ActivityViewDetailPefBinding) getBinding()).tvResultNumber.setText(sb);
        sb.setLength(0);
        sb.append(getString(com.gardatix.dho.mbr.R.string.STR_PROFILE_MEMBER_FRAGMENT_AGE));
        sb.append(string);
        sb.append(" ");
        DateUtils dateUtils = DateUtils.INSTANCE;
        String birthday = getExamMeasure().getBirthday();
        dateUtils.getClass();
        // Age is worked out from the stored birthday through DateUtils.calculateRoundedAge rather
        // than read as a stored number.
        sb.append(DateUtils.calculateRoundedAge(birthday));
        ((ActivityViewDetailPefBinding) getBinding()).tvAge.setText(sb);
        sb.setLength(0);
        sb.append(getString(com.gardatix.dho.mbr.R.string.STR_WEIGHT));
        sb.append(string);
        sb.append(" ");
        DecimalFormat decimalFormat2 = this.inputFormat;
        if (decimalFormat2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("inputFormat");
            throw null;
        }
        ResultHelpers.appendFormatted(decimalFormat2, Float.parseFloat(getExamMeasure().getWeight().getCuValue()), sb, " ");
        sb.append("kg");
        ((ActivityViewDetailPefBinding) getBinding()).tvWeight.setText(sb);
        sb.setLength(0);
        sb.append(getString(com.gardatix.dho.mbr.R.string.STR_HEIGHT));
        sb.append(string);
        sb.append(" ");
        DecimalFormat decimalFormat3 = this.inputFormat;
        if (decimalFormat3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("inputFormat");
            throw null;
        }
        ResultHelpers.appendFormatted(decimalFormat3, Float.parseFloat(getExamMeasure().getHeight().getCuValue()), sb, " ");
        sb.append("cm");
        ((ActivityViewDetailPefBinding) getBinding()).tvHeight.setText(sb);
        sb.setLength(0);
        sb.append(getString(com.gardatix.dho.mbr.R.string.STR_PEAK_EXPIRATORY_FLOW_RATE_PEF));
        sb.append(string);
        sb.append(" ");
        DecimalFormat decimalFormat4 = this.inputFormat;
        if (decimalFormat4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("inputFormat");
            throw null;
        }
        // getPefr and getEstimatedStandardValue return their numbers directly as strings, while
        // weight, height and the result are read through getCuValue on their own objects.
        ResultHelpers.appendFormatted(decimalFormat4, Float.parseFloat(getExamMeasure().getPefr()), sb, " ");
        sb.append("L/min");
        ((ActivityViewDetailPefBinding) getBinding()).tvPefRate.setText(sb);
        sb.setLength(0);
        sb.append(getString(com.gardatix.dho.mbr.R.string.STR_PREDICTED_STANDARD_VALUE));
        sb.append(string);
        sb.append(" ");
        DecimalFormat decimalFormat5 = this.inputFormat;
        if (decimalFormat5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("inputFormat");
            throw null;
        }
        ResultHelpers.appendFormatted(decimalFormat5, Float.parseFloat(getExamMeasure().getEstimatedStandardValue()), sb, " ");
        StringBuilder stringBuilderAppend3 = sb.append("L/min");
        ((ActivityViewDetailPefBinding) getBinding()).tvStandardValue.setText(stringBuilderAppend3);
        // Result colour bands: below 60 is pef_serious, 60 up to but not including 80 is
        // pef_warning, and 80 or more is pef_normal. For example, 59.9 is serious, 75 is warning
        // and 80 is normal. A NaN parsed from the text "NaN" fails every comparison and falls
        // through to pef_normal.
        if (60.0f > pefPercent) {
            ((ActivityViewDetailPefBinding) getBinding()).tvResultNumber.setTextColor(ContextCompat.getColor(getApplicationContext(), com.gardatix.dho.mbr.R.color.pef_serious));
        } else if (60.0f <= pefPercent && 80.0f > pefPercent) {
            ((ActivityViewDetailPefBinding) getBinding()).tvResultNumber.setTextColor(ContextCompat.getColor(getApplicationContext(), com.gardatix.dho.mbr.R.color.pef_warning));
        } else {
            ((ActivityViewDetailPefBinding) getBinding()).tvResultNumber.setTextColor(ContextCompat.getColor(getApplicationContext(), com.gardatix.dho.mbr.R.color.pef_normal));
        }
        ((ActivityViewDetailPefBinding) getBinding()).pefGraphview.pefValue = pefPercent;
    }

    @Override 
    public final BaseActionBarActivity getActivityInstance() {
        return this;
    }

    /**
     * Inflates activity_view_detail_pef with no parent and checks each required child in turn,
     * building the binding only when all of them are found. i always holds the ID being looked up,
     * so when one is missing the nested checks fall through and the exception names the first
     * missing view. btnClose, scrollView and tvTitle are only checked for presence and are not
     * passed to the binding.
     */
    @Override 
    public final ViewBinding createBinding() {
        View viewInflate = getLayoutInflater().inflate(com.gardatix.dho.mbr.R.layout.activity_view_detail_pef, null, false);
        int i = com.gardatix.dho.mbr.R.id.btnClose;
        if (((CButton) ViewBindings.findChildViewById(viewInflate, com.gardatix.dho.mbr.R.id.btnClose)) != null) {
            i = com.gardatix.dho.mbr.R.id.itemViewNote;
            View viewFindChildViewById = ViewBindings.findChildViewById(viewInflate, com.gardatix.dho.mbr.R.id.itemViewNote);
            if (viewFindChildViewById != null) {
                CallbackHolder callbackHolderD = CallbackHolder.bind(viewFindChildViewById);
                i = com.gardatix.dho.mbr.R.id.pefGraphview;
                PEFGraphView pEFGraphView = (PEFGraphView) ViewBindings.findChildViewById(viewInflate, com.gardatix.dho.mbr.R.id.pefGraphview);
                if (pEFGraphView != null) {
                    i = com.gardatix.dho.mbr.R.id.scrollView;
                    if (((ScrollView) ViewBindings.findChildViewById(viewInflate, com.gardatix.dho.mbr.R.id.scrollView)) != null) {
                        i = com.gardatix.dho.mbr.R.id.toolBar;
                        View viewFindChildViewById2 = ViewBindings.findChildViewById(viewInflate, com.gardatix.dho.mbr.R.id.toolBar);
                        if (viewFindChildViewById2 != null) {
                            ToolbarBinding toolbarBindingA = ToolbarBinding.bindToolbar(viewFindChildViewById2);
                            i = com.gardatix.dho.mbr.R.id.tvAge;
                            CTextView cTextView = (CTextView) ViewBindings.findChildViewById(viewInflate, com.gardatix.dho.mbr.R.id.tvAge);
                            if (cTextView != null) {
                                i = com.gardatix.dho.mbr.R.id.tvDate;
                                CTextView cTextView2 = (CTextView) ViewBindings.findChildViewById(viewInflate, com.gardatix.dho.mbr.R.id.tvDate);
                                if (cTextView2 != null) {
                                    i = com.gardatix.dho.mbr.R.id.tvHeight;
                                    CTextView cTextView3 = (CTextView) ViewBindings.findChildViewById(viewInflate, com.gardatix.dho.mbr.R.id.tvHeight);
                                    if (cTextView3 != null) {
                                        i = com.gardatix.dho.mbr.R.id.tvPefRate;
                                        CTextView cTextView4 = (CTextView) ViewBindings.findChildViewById(viewInflate, com.gardatix.dho.mbr.R.id.tvPefRate);
                                        if (cTextView4 != null) {
                                            i = com.gardatix.dho.mbr.R.id.tvResultNumber;
                                            CTextView cTextView5 = (CTextView) ViewBindings.findChildViewById(viewInflate, com.gardatix.dho.mbr.R.id.tvResultNumber);
                                            if (cTextView5 != null) {
                                                i = com.gardatix.dho.mbr.R.id.tvStandardValue;
                                                CTextView cTextView6 = (CTextView) ViewBindings.findChildViewById(viewInflate, com.gardatix.dho.mbr.R.id.tvStandardValue);
                                                if (cTextView6 != null) {
                                                    i = com.gardatix.dho.mbr.R.id.tvTime;
                                                    CTextView cTextView7 = (CTextView) ViewBindings.findChildViewById(viewInflate, com.gardatix.dho.mbr.R.id.tvTime);
                                                    if (cTextView7 != null) {
                                                        i = com.gardatix.dho.mbr.R.id.tvTitle;
                                                        if (((CTextView) ViewBindings.findChildViewById(viewInflate, com.gardatix.dho.mbr.R.id.tvTitle)) != null) {
                                                            i = com.gardatix.dho.mbr.R.id.tvWeight;
                                                            CTextView cTextView8 = (CTextView) ViewBindings.findChildViewById(viewInflate, com.gardatix.dho.mbr.R.id.tvWeight);
                                                            if (cTextView8 != null) {
                                                                // The root is cast to ConstraintLayout, so the
                                                                // layout's top element has to be one or this line
                                                                // throws ClassCastException.
                                                                return new ActivityViewDetailPefBinding((ConstraintLayout) viewInflate, callbackHolderD, pEFGraphView, toolbarBindingA, cTextView, cTextView2, cTextView3, cTextView4, cTextView5, cTextView6, cTextView7, cTextView8);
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
        // Reached only when a lookup returned null. For example, a layout without tvWeight gives a
        // message ending in tvWeight's resource name.
        String resourceName = viewInflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Runs the base load step, then sets the shared number format and the screen title. The
     * pattern ###.# allows at most one digit after the decimal point for every value shown in
     * populateData.
     */
    @Override 
    public final void loadData() {
        super.loadData();
        SuggestionManager.instance.getClass();
        this.inputFormat = FormatUtils.createDecimalFormat("###.#");
        setTitle(getString(com.gardatix.dho.mbr.R.string.STR_PEAK_EXPIRATORY_FLOW_RATE));
    }

    /**
     * Fills the fields after the base views are set up; this depends on loadData having run
     * earlier, because populateData reads inputFormat.
     */
    @Override 
    public final void initViews() {
        super.initViews();
        populateData();
    }
}
