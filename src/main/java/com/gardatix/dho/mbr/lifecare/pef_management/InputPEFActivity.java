/*
 * Collects a peak expiratory flow reading with weight and height, checks it and passes a finished
 * PefRecord to SaveValuePEFActivity. The overridden hooks of InputMeasureActivity divide the work:
 * createBinding supplies the views, loadData sets the measure types and number formats, initViews
 * sets the units and prefills weight and height from the service object, and onSave builds the
 * record. Weight and height can also be changed through a ConvertExamDialog that onClick opens,
 * using the refer exam item found for each measure type's code. loadData must run before onSave or
 * onClick, because both read the measure types and formats it sets.
 */
package com.gardatix.dho.mbr.lifecare.pef_management;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.exam.ExamDataManager;
import com.gardatix.dho.mbr.lifecare.InputMeasureActivity;
import com.gardatix.dho.mbr.utility.SystemUtils;
import com.gardatix.dho.mbr.view.CEditText;
import com.gardatix.dho.mbr.view.CLinearLayout;
import com.gardatix.dho.mbr.view.CNumberEditText;
import com.gardatix.dho.mbr.view.CTextView;
import com.gardatix.dho.mbr.view.Toolbar;

import java.text.DecimalFormat;
import java.util.ArrayList;

import unnamed.BirthdayBinding;
import unnamed.ConvertExamDialog;
import unnamed.DateUtils;
import unnamed.DialogUtils;
import unnamed.FormatUtils;
import unnamed.HealthServiceItem;
import unnamed.MeasurementType;
import unnamed.MultiLayoutBinding;
import unnamed.PefInputBinding;
import unnamed.PefInputCallback;
import unnamed.PefRecord;
import unnamed.PefValueListener;
import unnamed.StringUtils;
import unnamed.SuggestionManager;
import unnamed.ToastUtil;
import unnamed.ToolbarBinding;

/**
 * Every hook casts getBinding() to PefInputBinding, so createBinding must return that type for the
 * other methods to work.
 */
public final class InputPEFActivity extends InputMeasureActivity {
    /**
     * Measure types whose code finds the weight and height refer exam items; they stay null until
     * loadData runs.
     */
    public MeasurementType enumWeight;
    public MeasurementType enumHeight;
    public static final int DEFAULT_INDEX = 0;
    /**
     * One-decimal format, used to round weight, height, their SI values and the PEF percentage.
     */
    public DecimalFormat inputFormat;
    /**
     * Two-decimal format, used for the entered PEF and the predicted PEF.
     */
    public DecimalFormat pefInputFormat;

    @Override
    public final BaseActionBarActivity getActivityInstance() {
        return this;
    }

    @Override
    public final ViewBinding createBinding() {
        // Inflated without a parent; the root must be a RelativeLayout, as the cast further down
        // requires.
        View inflate = getLayoutInflater().inflate(R.layout.activity_input_pef, null, false);
        // i always holds the id about to be looked up, so when a lookup returns null the exception
        // at the end names the first view that is missing.
        int i = R.id.edtValueHeight;
        CNumberEditText cNumberEditText = ViewBindings.findChildViewById(inflate, R.id.edtValueHeight);
        if (cNumberEditText != null) {
            i = R.id.edtValuePef;
            CNumberEditText cNumberEditText2 = ViewBindings.findChildViewById(inflate, R.id.edtValuePef);
            if (cNumberEditText2 != null) {
                i = R.id.edtValueWeight;
                CEditText cEditText = ViewBindings.findChildViewById(inflate, R.id.edtValueWeight);
                if (cEditText != null) {
                    i = R.id.includeButtonConfirm;
                    View findChildViewById = ViewBindings.findChildViewById(inflate, R.id.includeButtonConfirm);
                    if (findChildViewById != null) {
                        // Included layouts are wrapped by their own binding helpers, not kept as
                        // raw views.
                        ToolbarBinding bindButton = ToolbarBinding.bindButton(findChildViewById);
                        i = R.id.includeNote;
                        View findChildViewById2 = ViewBindings.findChildViewById(inflate, R.id.includeNote);
                        if (findChildViewById2 != null) {
                            BirthdayBinding bind = BirthdayBinding.bind(findChildViewById2);
                            i = R.id.includeTimeSave;
                            View findChildViewById3 = ViewBindings.findChildViewById(inflate, R.id.includeTimeSave);
                            if (findChildViewById3 != null) {
                                MultiLayoutBinding bindDatePickerLayout = MultiLayoutBinding.bindDatePickerLayout(findChildViewById3);
                                i = R.id.ivChangeUnitHeight;
                                ImageView imageView = ViewBindings.findChildViewById(inflate, R.id.ivChangeUnitHeight);
                                if (imageView != null) {
                                    i = R.id.ivChangeUnitWeight;
                                    ImageView imageView2 = ViewBindings.findChildViewById(inflate, R.id.ivChangeUnitWeight);
                                    if (imageView2 != null) {
                                        i = R.id.llContent;
                                        CLinearLayout cLinearLayout = ViewBindings.findChildViewById(inflate, R.id.llContent);
                                        if (cLinearLayout != null) {
                                            RelativeLayout relativeLayout = (RelativeLayout) inflate;
                                            i = R.id.scrContent;
                                            ScrollView scrollView = ViewBindings.findChildViewById(inflate, R.id.scrContent);
                                            if (scrollView != null) {
                                                i = R.id.toolBar;
                                                View findChildViewById4 = ViewBindings.findChildViewById(inflate, R.id.toolBar);
                                                if (findChildViewById4 != null) {
                                                    ToolbarBinding bindToolbar = ToolbarBinding.bindToolbar(findChildViewById4);
                                                    i = R.id.tvUnitHeight;
                                                    CTextView cTextView = ViewBindings.findChildViewById(inflate, R.id.tvUnitHeight);
                                                    if (cTextView != null) {
                                                        i = R.id.tvUnitPef;
                                                        CTextView cTextView2 = ViewBindings.findChildViewById(inflate, R.id.tvUnitPef);
                                                        if (cTextView2 != null) {
                                                            i = R.id.tvUnitWeight;
                                                            CTextView cTextView3 = ViewBindings.findChildViewById(inflate, R.id.tvUnitWeight);
                                                            if (cTextView3 != null) {
                                                                // The root RelativeLayout is passed twice, as the
                                                                // binding's root and again as one of its view
                                                                // fields.
                                                                return new PefInputBinding(relativeLayout, cNumberEditText, cNumberEditText2, cEditText, bindButton, bind, bindDatePickerLayout, imageView, imageView2, cLinearLayout, relativeLayout, scrollView, bindToolbar, cTextView, cTextView2, cTextView3);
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
        // Reached only when a lookup returned null; getResourceName turns the stored id into a
        // readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void loadData() {
        super.loadData();

        SuggestionManager.instance.getClass();
        enumWeight = MeasurementType.WEIGHT;
        enumHeight = MeasurementType.HEIGHT;
        // Both formats are created once here and reused by onSave and by the SI conversion calls.
        inputFormat = FormatUtils.createDecimalFormat("###.#");
        pefInputFormat = FormatUtils.createDecimalFormat("###.##");
    }

    @Override
    public final void initViews() {
        super.initViews();
        ((PefInputBinding) getBinding()).ivChangeUnitWeight.setOnClickListener(this.clickListener);
        ((PefInputBinding) getBinding()).ivChangeUnitHeight.setOnClickListener(this.clickListener);

        ((PefInputBinding) getBinding()).tvUnitWeight.setText("kg");
        ((PefInputBinding) getBinding()).tvUnitHeight.setText("cm");
        ((PefInputBinding) getBinding()).tvUnitPef.setText("L/min");

        // Height is prefilled from the last exam's cuValue; a missing lastExam or value leaves the
        // field empty.
        TextView textView = ((PefInputBinding) getBinding()).edtValueHeight;
        HealthServiceItem.LastExam lastExam = getServiceHealthObject().lastExam;
        String str = "";
        String cuValue;
        if (lastExam == null || (cuValue = lastExam.cuValue) == null) {
            cuValue = "";
        }
        textView.setText(cuValue);
        TextView textView2 = ((PefInputBinding) getBinding()).edtValueWeight;
        HealthServiceItem.LastWeight lastWeight = getServiceHealthObject().lastWeight;
        textView2.setText(lastWeight != null ? lastWeight.cuValue : str);
    }

    @Override
    public final String getToolbarTitle() {
        return getString(R.string.STR_INPUT_PEAK_EXPIRATORY_FLOW_RATE);
    }

    @Override
    public final Toolbar getToolbar() {
        // The root view of the included toolbar binding is cast to the app's Toolbar type.
        return (Toolbar) ((PefInputBinding) getBinding()).toolBar.root;
    }

    @Override
    public final void onSave() {
        // PEF and height are read as trimmed text, while weight is read through
        // DialogUtils.getText.
        String pefText = StringUtils.trim(String.valueOf(((PefInputBinding) getBinding()).edtValuePef.getText())).toString();
        String weightText = DialogUtils.getText(((PefInputBinding) getBinding()).edtValueWeight);
        String heightText = StringUtils.trim(String.valueOf(((PefInputBinding) getBinding()).edtValueHeight.getText())).toString();
        // Fields are checked in the order PEF, weight, height; only the first empty one gets the
        // toast and the keyboard, and no record is built until all three have text.
        if (pefText.length() == 0) {
            ToastUtil.showMessageToast(ToastUtil.INSTANCE, getApplicationContext(), getString(R.string.STR_GLS_PLEASE_INPUT_VALUE));
            SystemUtils systemUtils = SystemUtils.INSTANCE;
            CNumberEditText edtValuePef = ((PefInputBinding) getBinding()).edtValuePef;
            systemUtils.getClass();
            SystemUtils.showKeyboard(this, edtValuePef);
        } else if (weightText.length() == 0) {
            ToastUtil.showMessageToast(ToastUtil.INSTANCE, getApplicationContext(), getString(R.string.STR_GLS_PLEASE_INPUT_VALUE));
            SystemUtils systemUtils2 = SystemUtils.INSTANCE;
            CEditText edtValueWeight = ((PefInputBinding) getBinding()).edtValueWeight;
            systemUtils2.getClass();
            SystemUtils.showKeyboard(this, edtValueWeight);
        } else if (heightText.length() == 0) {
            ToastUtil.showMessageToast(ToastUtil.INSTANCE, getApplicationContext(), getString(R.string.STR_GLS_PLEASE_INPUT_VALUE));
            SystemUtils systemUtils3 = SystemUtils.INSTANCE;
            CNumberEditText edtValueHeight = ((PefInputBinding) getBinding()).edtValueHeight;
            systemUtils3.getClass();
            SystemUtils.showKeyboard(this, edtValueHeight);
        } else {
            PefRecord pefRecord = new PefRecord();
            pefRecord.token = getServiceHealthObject().serviceType;
            pefRecord.region = getServiceHealthObject().healthServiceCode;
            pefRecord.locale = getServiceHealthObject().healthServiceId;
            // restoreCalendar runs before the calendar is read, and the milliseconds are divided
            // by 1000 to store whole seconds, e.g. 5,999 ms becomes 5.
            restoreCalendar();
            pefRecord.timestamp = getCalendar().getTimeInMillis() / 1000;
            // The note comes from the base class's note field, trimmed.
            pefRecord.setRefreshToken(StringUtils.trim(String.valueOf(getValueEditText().getText())).toString());

            SuggestionManager companion = SuggestionManager.instance;
            MeasurementType measureType = this.enumWeight;

            String weightCode = measureType.code;
            ArrayList referExamItems = getServiceHealthObject().referExamItems;
            companion.getClass();
            // Both the weight and the height refer items must exist; if either lookup returns null
            // the method ends without building the record or showing a message.
            HealthServiceItem.ReferExamItem weightItem = SuggestionManager.findItemByCode(weightCode, referExamItems);
            if (weightItem != null) {
                MeasurementType measureType2 = this.enumHeight;

                String heightCode = measureType2.code;
                ArrayList referExamItems2 = getServiceHealthObject().referExamItems;
                HealthServiceItem.ReferExamItem heightItem = SuggestionManager.findItemByCode(heightCode, referExamItems2);
                if (heightItem != null) {
                    FormatUtils.INSTANCE.getClass();
                    // Each value is parsed, rounded through its format and parsed back, e.g. PEF
                    // 412.3456 becomes 412.35 and weight 65.27 becomes 65.3.
                    float pefRate = FormatUtils.parseFloat(this.pefInputFormat.format(FormatUtils.parseDouble(pefText)));
                    float weightKg = FormatUtils.parseFloat(this.inputFormat.format(FormatUtils.parseDouble(weightText)));
                    float heightCm = FormatUtils.parseFloat(this.inputFormat.format(FormatUtils.parseDouble(heightText)));
                    ExamDataManager instance = ExamDataManager.INSTANCE;
                    double weight = (double) weightKg;
                    double weightFactor = FormatUtils.parseDouble(weightItem.cusiFactor);
                    String weightOperand = weightItem.cusiOperand;
                    DecimalFormat decimalFormat = this.inputFormat;

                    instance.getClass();
                    // The SI weight comes from the rounded weight, the item's cusiFactor and
                    // cusiOperand, and is returned as one-decimal text; the record keeps the
                    // entered weight and height beside their SI values.
                    String weightLbText = ExamDataManager.calculateFormatted(true, weight, weightFactor, weightOperand, decimalFormat);
                    double height = (double) heightCm;
                    double heightFactor = FormatUtils.parseDouble(heightItem.cusiFactor);
                    String heightOperand = heightItem.cusiOperand;
                    DecimalFormat decimalFormat2 = this.inputFormat;

                    String heightInText = ExamDataManager.calculateFormatted(true, height, heightFactor, heightOperand, decimalFormat2);
                    pefRecord.pefRate = pefRate;
                    pefRecord.weightLb = FormatUtils.parseFloat(weightLbText);
                    pefRecord.weightKg = weightKg;
                    pefRecord.heightIn = FormatUtils.parseFloat(heightInText);
                    pefRecord.heightCm = heightCm;

                    HealthServiceItem.ServiceSetting serviceSetting = getServiceHealthObject().setting;
                    // A missing setting or birthday leaves an empty string, which is still stored
                    // and passed to calculateRoundedAge.
                    String memberBirthday = "";
                    if (serviceSetting != null) {
                        String birthday = serviceSetting.birthday;
                        if (birthday != null) {
                            memberBirthday = birthday;
                        }
                    }
                    pefRecord.birthday = memberBirthday;
                    DateUtils.INSTANCE.getClass();
                    int age = DateUtils.calculateRoundedAge(memberBirthday);
                    // Sex comes from the application's member state, not from the service object.
                    boolean isFemaleMember = HealthyApplication.Companion.getInstance().isFemaleMember();
                    float recordWeight = pefRecord.weightKg;
                    // The formulas use the rounded entered weight and height, not the SI values;
                    // e.g. a 30-year-old male of height 170 gives 170*3.89 - 30*2.95 + 43.59 =
                    // 616.39, and a 10-year-old male of weight 35 and height 140 gives 35*0.81 +
                    // 10*9.35 + 140*0.23 - 130.5 = 23.55; age exactly 12 takes the second pair.
                    float recordHeight = pefRecord.heightCm;
                    // Predicted PEF: over 12 from age and height, otherwise from age, height and weight
                    float predictedPef = age > 12
                            ? !isFemaleMember ? FormatUtils.roundTwoDecimals((recordHeight * 3.89f) - (((float) age) * 2.95f) + 43.59f) : FormatUtils.roundTwoDecimals((recordHeight * 4.1f) - (((float) age) * 1.61f) - 173.55f)
                            : !isFemaleMember ? FormatUtils.roundTwoDecimals((recordWeight * 0.81f) + ((((float) age) * 9.35f) + (recordHeight * 0.23f)) - 130.5f) : FormatUtils.roundTwoDecimals((recordWeight * 1.28f) + ((((float) age) * 7.37f) + (recordHeight * 1.68f)) - 98.87f);
                    float recordPef = pefRecord.pefRate;
                    // Percentage of predicted: PEF 500 against 616.39 gives 81.117..., which
                    // formats to 81.1 and is parsed back before being formatted once more to one
                    // decimal.
                    String percentText = FormatUtils.createDecimalFormat("###.#").format(((double) (recordPef * 100 / predictedPef)));
                    double percent = Double.parseDouble(percentText);
                    // These fields are filled before the checks below, but the record only leaves
                    // this method when the checks pass.
                    pefRecord.standardValue = FormatUtils.parseFloat(this.pefInputFormat.format((double) predictedPef));
                    pefRecord.pefValue = FormatUtils.parseFloat(this.inputFormat.format(percent));
                    pefRecord.age = age;

                    // Predicted PEF, weight and height must all be positive; e.g. a 5-year-old
                    // male of weight 15 and height 100 gets 12.15 + 46.75 + 23 - 130.5 = -48.6 and
                    // is rejected.
                    if (predictedPef > 0.0f && pefRecord.weightKg > 0.0f && pefRecord.heightCm > 0.0f) {
                        float pef = pefRecord.pefRate;
                        // PEF must lie above 0 and at most 1000; 1000 itself is accepted.
                        if (!(pef > 0.0f && pef <= 1000.0f)) {
                            ToastUtil.showMessageToast(ToastUtil.INSTANCE, this, getResources().getString(R.string.STR_INVALID_VALUE));
                        } else {
                            // An image note path is attached only when one was set.
                            if (!StringUtils.isEmpty(this.imageNotePath)) {
                                pefRecord.setSessionToken(this.imageNotePath);
                            }

                            // The record is not stored here; it goes to SaveValuePEFActivity with
                            // the service object, under the two extra keys.
                            Intent intent = new Intent(this, SaveValuePEFActivity.class);
                            intent.putExtra("bundle.extra.extra_measure_record", pefRecord);
                            intent.putExtra("bundle.extra.measure_object", getServiceHealthObject());
                            startActivity(intent);
                        }
                    } else {
                        ToastUtil.showMessageToast(ToastUtil.INSTANCE, this, getResources().getString(R.string.STR_INVALID_VALUE));
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Base click handling runs first for every view; the two unit icons are then matched by
        // id.
        super.onClick(view);
        if (view.getId() == ((PefInputBinding) getBinding()).ivChangeUnitWeight.getId()) {
            SuggestionManager companion = SuggestionManager.instance;
            MeasurementType measureType = this.enumWeight;

            String weightCode = measureType.code;
            ArrayList referExamItems = getServiceHealthObject().referExamItems;
            companion.getClass();
            // No dialog opens when the service has no refer item for the weight code.
            HealthServiceItem.ReferExamItem weightItem = SuggestionManager.findItemByCode(weightCode, referExamItems);
            if (weightItem != null) {
                String operand = weightItem.cusiOperand;
                String factor = weightItem.cusiFactor;
                MeasurementType measureType2 = this.enumWeight;

                String unitLabel = measureType2.primaryUnit;
                String siRange = weightItem.siRange;
                MeasurementType measureType3 = this.enumWeight;

                // The dialog gets the item's operand, factor and SI range plus the measure type's
                // label and unit label; the empty string and false are fixed arguments.
                ConvertExamDialog convertExamDialog = new ConvertExamDialog(this, "", operand, factor, false, unitLabel, siRange, measureType3.secondaryUnit);
                // The callback is given this activity and the weight item.
                convertExamDialog.listener = new PefInputCallback(this, weightItem);
                convertExamDialog.show();
            }
        } else if (view.getId() == ((PefInputBinding) getBinding()).ivChangeUnitHeight.getId()) {
            SuggestionManager companion2 = SuggestionManager.instance;
            MeasurementType measureType4 = this.enumHeight;

            String heightCode = measureType4.code;
            ArrayList referExamItems2 = getServiceHealthObject().referExamItems;
            companion2.getClass();
            HealthServiceItem.ReferExamItem heightItem = SuggestionManager.findItemByCode(heightCode, referExamItems2);
            if (heightItem != null) {
                String operand = heightItem.cusiOperand;
                String factor = heightItem.cusiFactor;
                MeasurementType measureType5 = this.enumHeight;

                String unitLabel = measureType5.primaryUnit;
                String siRange = heightItem.siRange;
                MeasurementType measureType6 = this.enumHeight;

                ConvertExamDialog convertExamDialog = new ConvertExamDialog(this, "", operand, factor, false, unitLabel, siRange, measureType6.secondaryUnit);
                // Height uses a different listener type, PefValueListener, built the same way with
                // the height item.
                convertExamDialog.listener = new PefValueListener(this, heightItem);
                convertExamDialog.show();
            }
        }
    }



}
