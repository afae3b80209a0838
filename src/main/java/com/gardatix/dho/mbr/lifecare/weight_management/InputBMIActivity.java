/*
 * Collects one weight-management measurement: weight and height are required, body-fat percentage
 * and BMR are optional. It checks the input, computes BMI and hands everything to
 * SaveValueBMIActivity. loadData sets the two measure types and the one-decimal format that onSave
 * and onClick read; both methods throw if they run before it. Every other method reaches the views
 * through the binding built by createBinding. onSave converts weight and height with the service's
 * reference exam items and packs all values into a LocationFix passed as an intent extra, while
 * onClick opens a unit-conversion dialog for weight or height.
 */
package com.gardatix.dho.mbr.lifecare.weight_management;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.exam.ExamDataManager;
import com.gardatix.dho.mbr.lifecare.InputMeasureActivity;
import com.gardatix.dho.mbr.utility.SystemUtils;
import com.gardatix.dho.mbr.view.CLinearLayout;
import com.gardatix.dho.mbr.view.CNumberEditText;
import com.gardatix.dho.mbr.view.CTextView;
import com.gardatix.dho.mbr.view.Toolbar;

import java.text.DecimalFormat;
import java.util.ArrayList;

import unnamed.BirthdayBinding;
import unnamed.BmiInputListener;
import unnamed.ConvertExamDialog;
import unnamed.FormatUtils;
import unnamed.HealthServiceItem;
import unnamed.InputBmiBinding;
import unnamed.Intrinsics;
import unnamed.LocationFix;
import unnamed.MapOrViewRunnable;
import unnamed.MeasurementType;
import unnamed.MultiLayoutBinding;
import unnamed.StringUtils;
import unnamed.SuggestionManager;
import unnamed.ToastUtil;
import unnamed.ToolbarBinding;
import unnamed.WeightConvertListener;

public final class InputBMIActivity extends InputMeasureActivity {

    public static final int DEFAULT_FLAG = 0;
    /**
     * Both measure types are assigned only in loadData and stay null until then; every read below
     * checks for null and throws an uninitialized-property exception instead of continuing.
     */
    public MeasurementType enumHeight;
    public MeasurementType enumWeight;
    /**
     * Pattern "###.#" rounds each numeric entry to at most one decimal place, so "70.26" formats
     * as "70.3" and "70.0" as "70".
     */
    public DecimalFormat inputFormat;

    @Override
    public BaseActionBarActivity getActivityInstance() {
        return this;
    }

    @Override
    public ViewBinding createBinding() {
        // The view is inflated without a parent; the root must be a RelativeLayout because it is
        // cast to one further down.
        View rootView = this.getLayoutInflater().inflate(R.layout.activity_input_bmi, null, false);
        // missingId always holds the ID currently being looked up, so when any lookup returns null the
        // nested ifs fall through and the exception names exactly that first missing view.
        int missingId = R.id.edtValueBmr;
        CNumberEditText edtValueBmr = ViewBindings.findChildViewById(rootView, R.id.edtValueBmr);
        if (edtValueBmr != null) {
            missingId = R.id.edtValueFatBody;
            CNumberEditText edtValueFatBody = ViewBindings.findChildViewById(rootView, R.id.edtValueFatBody);
            if (edtValueFatBody != null) {
                missingId = R.id.edtValueHeight;
                CNumberEditText edtValueHeight = ViewBindings.findChildViewById(rootView, R.id.edtValueHeight);
                if (edtValueHeight != null) {
                    missingId = R.id.edtValueWeight;
                    CNumberEditText edtValueWeight = ViewBindings.findChildViewById(rootView, R.id.edtValueWeight);
                    if (edtValueWeight != null) {
                        missingId = R.id.includeButtonConfirm;
                        View includeButtonConfirm = ViewBindings.findChildViewById(rootView, R.id.includeButtonConfirm);
                        if (includeButtonConfirm != null) {
                            // Included layouts are wrapped in their own bindings; the
                            // confirm-button include and the toolbar include share ToolbarBinding
                            // but use different bind methods.
                            ToolbarBinding includeButtonConfirm_internal = ToolbarBinding.bindConfirmButton(includeButtonConfirm);
                            missingId = R.id.includeNote;
                            View includeNote = ViewBindings.findChildViewById(rootView, R.id.includeNote);
                            if (includeNote != null) {
                                BirthdayBinding includeNote_internal = BirthdayBinding.bind(includeNote);
                                missingId = R.id.includeTimeSave;
                                View includeTimeSave = ViewBindings.findChildViewById(rootView, R.id.includeTimeSave);
                                if (includeTimeSave != null) {
                                    MultiLayoutBinding includeTimeSave_internal = MultiLayoutBinding.bindDatePickerLayout(includeTimeSave);
                                    missingId = R.id.ivChangeUnitHeight;
                                    ImageView ivChangeUnitHeight = ViewBindings.findChildViewById(rootView, R.id.ivChangeUnitHeight);
                                    if (ivChangeUnitHeight != null) {
                                        missingId = R.id.ivChangeUnitWeight;
                                        ImageView ivChangeUnitWeight = ViewBindings.findChildViewById(rootView, R.id.ivChangeUnitWeight);
                                        if (ivChangeUnitWeight != null) {
                                            missingId = R.id.llContent;
                                            CLinearLayout llContent = ViewBindings.findChildViewById(rootView, R.id.llContent);
                                            if (llContent != null) {
                                                // The same root object is passed twice to the
                                                // binding, once as the binding root and once as the
                                                // container field.
                                                RelativeLayout rootContainer = (RelativeLayout) rootView;
                                                missingId = R.id.scrContent;
                                                ScrollView scrContent = ViewBindings.findChildViewById(rootView, R.id.scrContent);
                                                if (scrContent != null) {
                                                    missingId = R.id.toolBar;
                                                    View toolBar = ViewBindings.findChildViewById(rootView, R.id.toolBar);
                                                    if (toolBar != null) {
                                                        ToolbarBinding toolBar_internal = ToolbarBinding.bindToolbar(toolBar);
                                                        missingId = R.id.tvUnitFatBody;
                                                        CTextView tvUnitFatBody = ViewBindings.findChildViewById(rootView, R.id.tvUnitFatBody);
                                                        if (tvUnitFatBody != null) {
                                                            missingId = R.id.tvUnitHeight;
                                                            CTextView tvUnitHeight = ViewBindings.findChildViewById(rootView, R.id.tvUnitHeight);
                                                            if (tvUnitHeight != null) {
                                                                missingId = R.id.tvUnitWeight;
                                                                CTextView tvUnitWeight = ViewBindings.findChildViewById(rootView, R.id.tvUnitWeight);
                                                                if (tvUnitWeight != null) {
                                                                    // The argument order must match the InputBmiBinding
                                                                    // constructor, because several parameters share a
                                                                    // type and a swap would still compile.
                                                                    return new InputBmiBinding(rootContainer,
                                                                            edtValueBmr,
                                                                            edtValueFatBody,
                                                                            edtValueHeight,
                                                                            edtValueWeight,
                                                                            includeButtonConfirm_internal,
                                                                            includeNote_internal,
                                                                            includeTimeSave_internal,
                                                                            ivChangeUnitHeight,
                                                                            ivChangeUnitWeight,
                                                                            llContent,
                                                                            rootContainer,
                                                                            scrContent,
                                                                            toolBar_internal,
                                                                            tvUnitFatBody,
                                                                            tvUnitHeight,
                                                                            tvUnitWeight);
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
        // The resource name of the missing ID makes the message readable instead of showing a bare
        // integer.
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void loadData() {
        // The base class loads its data first; the fields below are set only after that.
        super.loadData();
        // Calling getClass on the singleton only forces a NullPointerException if the instance is
        // null and has no other effect; the same pattern recurs below.
        SuggestionManager.instance.getClass();
        this.enumWeight = MeasurementType.WEIGHT;
        this.enumHeight = MeasurementType.HEIGHT;
        // This single format instance is shared by every rounding step in onSave and by the
        // dialogs' conversions.
        this.inputFormat = FormatUtils.createDecimalFormat("###.#");
    }

    @Override
    public void initViews() {
        // Base setup runs before this screen wires its own views.
        super.initViews();
        ((InputBmiBinding) this.getBinding()).ivChangeUnitWeight.setOnClickListener(this.clickListener);
        ((InputBmiBinding) this.getBinding()).ivChangeUnitHeight.setOnClickListener(this.clickListener);
        ((InputBmiBinding) this.getBinding()).tvUnitWeight.setText("kg");
        ((InputBmiBinding) this.getBinding()).tvUnitHeight.setText("cm");
        ((InputBmiBinding) this.getBinding()).tvUnitFatBody.setText("%");
        // The height field is pre-filled from the last exam's cuValue and left blank when there is
        // no last exam or no value, so the user must then type a height before onSave will
        // proceed.
        CNumberEditText edtHeight = ((InputBmiBinding) this.getBinding()).edtValueHeight;
        HealthServiceItem.LastExam mngExamLastItem = this.getServiceHealthObject().lastExam;
        String lastHeightValue = "";
        if (mngExamLastItem != null) {
            String value = mngExamLastItem.cuValue;
            if (value != null) {
                lastHeightValue = value;
            }
        }
        edtHeight.setText(lastHeightValue);
    }

    @Override
    public String getToolbarTitle() {
        // Returns the localized title; the non-null check mirrors the other accessors.
        String string = this.getString(R.string.STR_INPUT_WEIGH_VALUE);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    @Override
    public Toolbar getToolbar() {
        // The toolbar comes from the included toolbar binding and is cast to the app's Toolbar
        // type.
        Toolbar toolBar = ((InputBmiBinding) this.getBinding()).toolbarBinding.toolBar;
        Intrinsics.checkNotNullExpressionValue(toolBar, "toolBar");
        return toolBar;
    }

    @Override
    public void onSave() {
        // All four fields are read and trimmed up front; the checks below decide which of them are
        // required.
        String inputWeightStr = StringUtils.trim(String.valueOf(((InputBmiBinding) this.getBinding()).edtValueWeight.getText())).toString();
        String inputHeightStr = StringUtils.trim(String.valueOf(((InputBmiBinding) this.getBinding()).edtValueHeight.getText())).toString();
        String inputFatBodyStr = StringUtils.trim(String.valueOf(((InputBmiBinding) this.getBinding()).edtValueFatBody.getText())).toString();
        String inputBmrStr = StringUtils.trim(String.valueOf(((InputBmiBinding) this.getBinding()).edtValueBmr.getText())).toString();

        // Weight is checked before height, so at most one message is shown per save attempt. The
        // field is focused and a MapOrViewRunnable is queued on it, so it runs after the current
        // UI pass.
        if (inputWeightStr.length() == 0) {
            ToastUtil.showMessageToast(ToastUtil.INSTANCE, this.getApplicationContext(), this.getString(R.string.STR_GLS_PLEASE_INPUT_VALUE));
            SystemUtils systemUtils = SystemUtils.INSTANCE;
            CNumberEditText edtWeight = ((InputBmiBinding) this.getBinding()).edtValueWeight;
            ScrollView scrContent = ((InputBmiBinding) this.getBinding()).scrollView;
            systemUtils.getClass();
            edtWeight.requestFocus();
            edtWeight.post(new MapOrViewRunnable(edtWeight, 1, scrContent, this));
            return;
        }

        // This is the same handling for a blank height; a pre-filled value from initViews passes
        // this check.
        if (inputHeightStr.length() == 0) {
            ToastUtil.showMessageToast(ToastUtil.INSTANCE, this.getApplicationContext(), this.getString(R.string.STR_GLS_PLEASE_INPUT_VALUE));
            SystemUtils systemUtils = SystemUtils.INSTANCE;
            CNumberEditText edtHeight = ((InputBmiBinding) this.getBinding()).edtValueHeight;
            ScrollView scrContent = ((InputBmiBinding) this.getBinding()).scrollView;
            systemUtils.getClass();
            edtHeight.requestFocus();
            edtHeight.post(new MapOrViewRunnable(edtHeight, 1, scrContent, this));
            return;
        }

        // Optional fields may stay blank, which leaves their flag false and their record field
        // unset.
        boolean isFatBodyValid = false;

        if (inputFatBodyStr.length() > 0) {
            // Body fat must lie in 0–100 inclusive, so 100 is accepted and 100.5 is rejected with
            // a toast that ends the save.
            if (FormatUtils.parseDouble(inputFatBodyStr) < 0.0 || FormatUtils.parseDouble(inputFatBodyStr) > 100.0) {
                ToastUtil.showMessageToast(ToastUtil.INSTANCE, this, this.getResources().getString(R.string.STR_INVALID_VALUE));
                return;
            }
            isFatBodyValid = true;
        }

        boolean isBmrValid = false;

        if (inputBmrStr.length() > 0) {
            // BMR has only a lower bound, so 0 is accepted and any negative value ends the save.
            if (FormatUtils.parseDouble(inputBmrStr) < 0.0) {
                ToastUtil.showMessageToast(ToastUtil.INSTANCE, this, this.getResources().getString(R.string.STR_INVALID_VALUE));
                return;
            }
            isBmrValid = true;
        }


        // The record is filled step by step and only leaves this method through the intent at the
        // end.
        LocationFix exam = new LocationFix();
        exam.token = this.getServiceHealthObject().serviceType;
        exam.region = this.getServiceHealthObject().healthServiceCode;
        exam.locale = this.getServiceHealthObject().healthServiceId;
        // restoreCalendar runs before the calendar is read. The timestamp is stored in whole
        // seconds, with millis/1000 truncating, so 1,500 ms becomes 1.
        this.restoreCalendar();
        exam.timestamp = this.getCalendar().getTimeInMillis() / 1000;

        FormatUtils.INSTANCE.getClass();
        DecimalFormat decimalFormat = this.inputFormat;
        if (decimalFormat == null) {
            Intrinsics.throwUninitializedPropertyAccessException("inputFormat");
            throw null;
        }

        // Each value is parsed, formatted and parsed again, so the stored number carries the same
        // one-decimal rounding as the format: "70.26" becomes 70.3.
        double weightInputValue = FormatUtils.parseDouble(decimalFormat.format(FormatUtils.parseDouble(inputWeightStr)));
        DecimalFormat heightFormat = this.inputFormat;
        if (heightFormat == null) {
            Intrinsics.throwUninitializedPropertyAccessException("inputFormat");
            throw null;
        }
        double heightInputValue = FormatUtils.parseDouble(heightFormat.format(FormatUtils.parseDouble(inputHeightStr)));

        MeasurementType measureType = this.enumWeight;
        if (measureType == null) {
            Intrinsics.throwUninitializedPropertyAccessException("enumWeight");
            throw null;
        }

        // The weight reference item is found by the weight type's code. If it, or the height item
        // below, is absent, onSave ends with no message and no navigation.
        String code = measureType.code;
        ArrayList refItem = this.getServiceHealthObject().referExamItems;

        SuggestionManager suggestionManager = SuggestionManager.instance;
        suggestionManager.getClass();
        HealthServiceItem.ReferExamItem weightReferExamItem = SuggestionManager.findItemByCode(code, refItem);

        if (weightReferExamItem != null) {
            MeasurementType measureTypeHeight = this.enumHeight;
            if (measureTypeHeight == null) {
                Intrinsics.throwUninitializedPropertyAccessException("enumHeight");
                throw null;
            }
            code = measureTypeHeight.code;
            refItem = this.getServiceHealthObject().referExamItems;

            HealthServiceItem.ReferExamItem heightReferExamItem = SuggestionManager.findItemByCode(code, refItem);
            if (heightReferExamItem != null) {
                ExamDataManager examDataManager = ExamDataManager.instance;
                DecimalFormat weightFormat = this.inputFormat;
                if (weightFormat == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("inputFormat");
                    throw null;
                }
                examDataManager.getClass();
                // Converts the rounded weight with the reference item's factor (parsed from
                // cusiFactor) and operand, formatted by the shared one-decimal format; the
                // resulting string is parsed back into the record below.
                String formatWeightValue = ExamDataManager.calculateFormatted(true,
                        weightInputValue,
                        FormatUtils.parseDouble(weightReferExamItem.cusiFactor),
                        weightReferExamItem.cusiOperand,
                        weightFormat);
                DecimalFormat heightResultFormat = this.inputFormat;
                if (heightResultFormat == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("inputFormat");
                    throw null;
                }
                String formatHeightValue = ExamDataManager.calculateFormatted(true,
                        heightInputValue,
                        FormatUtils.parseDouble(heightReferExamItem.cusiFactor),
                        heightReferExamItem.cusiOperand,
                        heightResultFormat);

                // The record's fields hold the values under these names: latitude/longitude are
                // weight as entered and converted, altitude/accuracy are height as entered and
                // converted, bearing is body fat, heading is BMR and speed is BMI.
                exam.latitude = weightInputValue;
                exam.longitude = FormatUtils.parseDouble(formatWeightValue);
                exam.altitude = heightInputValue;
                exam.accuracy = FormatUtils.parseDouble(formatHeightValue);

                // These are set only when the optional field was filled and passed its range check
                // above.
                if (isFatBodyValid) {
                    DecimalFormat fatBodyFormat = this.inputFormat;
                    if (fatBodyFormat == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("inputFormat");
                        throw null;
                    }
                    exam.bearing = FormatUtils.parseDouble(fatBodyFormat.format(FormatUtils.parseDouble(inputFatBodyStr)));
                }

                if (isBmrValid) {
                    DecimalFormat bmrFormat = this.inputFormat;
                    if (bmrFormat == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("inputFormat");
                        throw null;
                    }
                    exam.heading = FormatUtils.parseDouble(bmrFormat.format(FormatUtils.parseDouble(inputBmrStr)));
                }

                // The note comes from the inherited note editor and is trimmed like the other
                // inputs.
                exam.setRefreshToken(StringUtils.trim(String.valueOf(this.getValueEditText().getText())).toString());
                // This guards the division below: a height of "0" or a negative one passes the
                // blank check but stops here.
                if (exam.altitude <= 0.0) {
                    ToastUtil.showMessageToast(ToastUtil.INSTANCE, this, this.getResources().getString(R.string.STR_INVALID_VALUE));
                    return;
                }
                // BMI = weight (kg) / height (m)^2, with height entered in cm
                String bmiText = FormatUtils.createDecimalFormat("###.#").
                        format(exam.latitude * 10000 / (exam.altitude * exam.altitude));
                Intrinsics.checkNotNullExpressionValue(bmiText, "format(...)");
                // Example: 70 kg and 175 cm give 700000 / 30625 = 22.857, which formats to "22.9"
                // and is stored as 22.9.
                double bmiResult = Double.parseDouble(bmiText);
                exam.speed = bmiResult;
                // Only a BMI strictly between 10 and 50 is accepted; exactly 10 or 50 is rejected.
                // Out of range, the user stays on this screen with a toast.
                if (!(bmiResult > 10.0 && bmiResult < 50.0)) {
                    ToastUtil.showMessageToast(ToastUtil.INSTANCE, this, this.getResources().getString(R.string.STR_INVALID_VALUE));
                } else {
                    // The inherited image note path is attached only when it is non-empty.
                    if (!StringUtils.isEmpty(imageNotePath)) {
                        exam.setSessionToken(imageNotePath);
                    }
                    // The service setting's birthday goes into provider, blank when the setting or
                    // the birthday is missing.
                    String serviceHealthObjectBirthday = "";
                    HealthServiceItem.ServiceSetting serviceSettingObj = this.getServiceHealthObject().setting;
                    if (serviceSettingObj != null) {
                        String value = serviceSettingObj.birthday;
                        if (value != null) {
                            serviceHealthObjectBirthday = value;
                        }
                    }
                    exam.provider = serviceHealthObjectBirthday;

                    // The record and the service object travel as extras under these keys. This
                    // activity is not finished here, so it stays on the back stack.
                    Intent performedIntent = new Intent(this, SaveValueBMIActivity.class);
                    performedIntent.putExtra("bundle.extra.extra_measure_record", exam);
                    performedIntent.putExtra("bundle.extra.measure_object", getServiceHealthObject());
                    startActivity(performedIntent);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Kotlin-style null guard; it throws right away on a null view.
        Intrinsics.checkNotNullParameter(view, "view");
        // The base class handles its own views first; the IDs below are compared against this
        // screen's two unit icons.
        super.onClick(view);
        int id = view.getId();
        if (id == ((InputBmiBinding) this.getBinding()).ivChangeUnitWeight.getId()) {
            SuggestionManager suggestionManager = SuggestionManager.instance;
            MeasurementType measureType = this.enumWeight;
            if (measureType == null) {
                Intrinsics.throwUninitializedPropertyAccessException("enumWeight");
                throw null;
            }

            String code = measureType.code;
            ArrayList referExamItems = this.getServiceHealthObject().referExamItems;
            suggestionManager.getClass();
            // No dialog opens if the service has no reference item for the weight code.
            HealthServiceItem.ReferExamItem weightReferExamItem = SuggestionManager.findItemByCode(code, referExamItems);
            if (weightReferExamItem != null) {
                MeasurementType weightType = this.enumWeight;
                if (weightType == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("enumWeight");
                    throw null;
                }
                // The dialog receives an empty string, the operand and factor, false, the CU unit,
                // the SI range and the SI unit of the weight type, in that order.
                ConvertExamDialog convertExamDialog = new ConvertExamDialog(this,
                        "",
                        weightReferExamItem.cusiOperand,
                        weightReferExamItem.cusiFactor,
                        false,
                        weightType.primaryUnit,
                        weightReferExamItem.siRange, weightType.secondaryUnit);
                // The listener keeps this activity and the reference item, which ties any result
                // to the weight conversion.
                convertExamDialog.listener = new WeightConvertListener(this, weightReferExamItem);
                convertExamDialog.show();
            }
        } else if (id == ((InputBmiBinding) this.getBinding()).ivChangeUnitHeight.getId()) {
            SuggestionManager suggestionManager = SuggestionManager.instance;
            MeasurementType measureType = this.enumHeight;
            // The height branch checks enumHeight before the lookup; the else branch throws the
            // same exception as the weight branch does.
            if (measureType != null) {
                String cusiCode = measureType.code;
                ArrayList referExamItems = this.getServiceHealthObject().referExamItems;
                suggestionManager.getClass();
                HealthServiceItem.ReferExamItem heightReferExamItem = SuggestionManager.findItemByCode(cusiCode, referExamItems);
                if (heightReferExamItem != null) {
                    MeasurementType heightType = this.enumHeight;
                    if (heightType == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("enumHeight");
                        throw null;
                    }
                    ConvertExamDialog convertExamDialog = new ConvertExamDialog(this,
                            "",
                            heightReferExamItem.cusiOperand,
                            heightReferExamItem.cusiFactor,
                            false,
                            heightType.primaryUnit,
                            heightReferExamItem.siRange, heightType.secondaryUnit);
                    // The height dialog gets a BmiInputListener built with this activity and the
                    // height reference item.
                    convertExamDialog.listener = new BmiInputListener(this, heightReferExamItem);
                    convertExamDialog.show();
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("enumHeight");
                throw null;
            }
        }
    }
}
