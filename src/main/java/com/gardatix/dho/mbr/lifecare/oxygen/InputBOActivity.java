/*
 * Lets the user type a blood-oxygen percentage and an optional pulse rate, checks both against
 * fixed ranges, and passes a filled BloodOxygenMeasure to SaveValueBOActivity. createBinding
 * inflates the layout and wires every required view. loadData prepares the one-decimal formatter,
 * and initViews sets the unit labels and prefills the pulse field. onSave reads the fields back
 * and builds the measure. onSave needs loadData to have run, because it dereferences
 * decimalFormat. It also copies identifiers, the note text, the image path and the calendar time
 * from members of the base activity.
 */
package com.gardatix.dho.mbr.lifecare.oxygen;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.lifecare.InputMeasureActivity;
import com.gardatix.dho.mbr.utility.SystemUtils;
import com.gardatix.dho.mbr.view.CLinearLayout;
import com.gardatix.dho.mbr.view.CNumberEditText;
import com.gardatix.dho.mbr.view.CTextView;
import com.gardatix.dho.mbr.view.Toolbar;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import unnamed.BirthdayBinding;
import unnamed.BloodOxygenMeasure;
import unnamed.FormatUtils;
import unnamed.HealthServiceItem;
import unnamed.InputBOBinding;
import unnamed.Intrinsics;
import unnamed.MultiLayoutBinding;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.ToolbarBinding;
import unnamed.ViewLayoutHelper;

public final class InputBOActivity extends InputMeasureActivity {
   /**
    * Formatter that limits values to one decimal place; it stays null until loadData runs, and the
    * checkNotNull calls in onSave throw if it is still null.
    */
   public DecimalFormat decimalFormat = null;

   @NonNull
   @Override
   public final BaseActionBarActivity getActivityInstance() {
      return this;
   }

   @NonNull
   @Override
   public final ViewBinding createBinding() {
      // Inflates without a parent, then looks up each required child in turn; the nesting returns
      // a binding only when every lookup succeeds.
      View rootView = getLayoutInflater().inflate(R.layout.activity_input_bo, null, false);
      // id always holds the ID looked up last, so when a lookup returns null the exception below
      // names that exact view; for example, if tvUnitOxygen is absent, the chain stops with id =
      // R.id.tvUnitOxygen.
      int id = R.id.edtValueOxygen;
      CNumberEditText edtValueOxygen = ViewBindings.findChildViewById(rootView, R.id.edtValueOxygen);
      if (edtValueOxygen != null) {
         id = R.id.edtValuePulseRate;
         CNumberEditText edtValuePulseRate = ViewBindings.findChildViewById(rootView, R.id.edtValuePulseRate);
         if (edtValuePulseRate != null) {
            id = R.id.includeButtonConfirm;
            View includeButtonConfirm = ViewBindings.findChildViewById(rootView, R.id.includeButtonConfirm);
            if (includeButtonConfirm != null) {
               ToolbarBinding bindConfirm = ToolbarBinding.bindConfirm(includeButtonConfirm);
               id = R.id.includeNote;
               View includeNote = ViewBindings.findChildViewById(rootView, R.id.includeNote);
               if (includeNote != null) {
                  BirthdayBinding bindNote = BirthdayBinding.bindNote(includeNote);
                  id = R.id.includeTimeSave;
                  View includeTimeSave = ViewBindings.findChildViewById(rootView, R.id.includeTimeSave);
                  if (includeTimeSave != null) {
                     MultiLayoutBinding bindDatePickerLayout = MultiLayoutBinding.bindDatePickerLayout(includeTimeSave);
                     id = R.id.llContent;
                     CLinearLayout llContent = ViewBindings.findChildViewById(rootView, R.id.llContent);
                     if (llContent != null) {
                        // The root itself is cast to RelativeLayout and passed twice, as root and
                        // as rlContainer; a layout whose root is any other type fails here with
                        // ClassCastException.
                        RelativeLayout rlContainer = (RelativeLayout) rootView;
                        id = R.id.scrContent;
                        ScrollView scrContent = ViewBindings.findChildViewById(rootView, R.id.scrContent);
                        if (scrContent != null) {
                           id = R.id.toolBar;
                           View toolBar = ViewBindings.findChildViewById(rootView, R.id.toolBar);
                           if (toolBar != null) {
                              ToolbarBinding bindToolbar = ToolbarBinding.bindToolbar(toolBar);
                              id = R.id.tvTittleInputOxygen;
                              CTextView tvTittleInputOxygen = ViewBindings.findChildViewById(rootView, R.id.tvTittleInputOxygen);
                              if (tvTittleInputOxygen != null) {
                                 id = R.id.tvUnitOxygen;
                                 CTextView tvUnitOxygen = ViewBindings.findChildViewById(rootView, R.id.tvUnitOxygen);
                                 if (tvUnitOxygen != null) {
                                    id = R.id.tvUnitPulseRate;
                                    CTextView tvUnitPulseRate = ViewBindings.findChildViewById(rootView, R.id.tvUnitPulseRate);
                                    if (tvUnitPulseRate != null) {
                                       return new InputBOBinding(
                                          (RelativeLayout) rootView,
                                          edtValueOxygen,
                                          edtValuePulseRate,
                                          bindConfirm,
                                          bindNote,
                                          bindDatePickerLayout,
                                          llContent,
                                          rlContainer,
                                          scrContent,
                                          bindToolbar,
                                          tvTittleInputOxygen,
                                          tvUnitOxygen,
                                          tvUnitPulseRate
                                       );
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

      // getResourceName yields the full package:type/entry name of the missing ID for the
      // exception message.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final void loadData() {
      super.loadData();
      // Runs after super.loadData(); the pattern '###.#' keeps at most one fraction digit and
      // drops trailing zeros, so 98.0 formats as '98'.
      this.decimalFormat = FormatUtils.createDecimalFormat("###.#");
   }

   @Override
   public final void initViews() {
      super.initViews();
      ((InputBOBinding)this.getBinding()).tvUnitOxygen.setText("%");
      ((InputBOBinding)this.getBinding()).tvUnitPulseRate.setText("bpm");
      // Only the oxygen title gets the starred styling, which matches onSave, where oxygen is the
      // only mandatory value.
      ViewLayoutHelper.INSTANCE.setStarredText(
         ((InputBOBinding)this.getBinding()).tvTittleInputOxygen,
         this.getString(R.string.STR_BLOOD_OXYGEN_LEVEL),
         ContextCompat.getColor(this.getApplicationContext(), R.color.black)
      );
      // Prefill the pulse rate field with the value of the last exam, if any
      TextView pulseRateInput = ((InputBOBinding)this.getBinding()).edtValuePulseRate;
      // An empty string is used when lastExam is null; otherwise the exam's cuValue is copied into
      // the pulse field as is.
      String lastExamValue;
      if (this.getServiceHealthObject().lastExam != null) {
         HealthServiceItem.LastExam lastExam = this.getServiceHealthObject().lastExam;
         Intrinsics.checkNotNull(lastExam);
         lastExamValue = lastExam.cuValue;
      } else {
         lastExamValue = "";
      }
      pulseRateInput.setText(lastExamValue);
   }

   @NonNull
   @Override
   public final String getToolbarTitle() {
      String title = this.getString(R.string.STR_INPUT_VALUE);
      Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
      return title;
   }

   @Override
   public final Toolbar getToolbar() {
      // Takes the toolbar from the included toolBar binding; checkNotNullExpressionValue throws if
      // it is null.
      Toolbar toolbar = ((InputBOBinding) this.getBinding()).toolBar.toolbar;
      Intrinsics.checkNotNullExpressionValue(toolbar, "toolBar");
      return toolbar;
   }

   @Override
   public final void onSave() {
      // Both inputs are read and trimmed up front, so '  97 ' is validated as '97'.
      String rawText = String.valueOf(((InputBOBinding) this.getBinding()).edtValueOxygen.getText());
      CharSequence trimmed = StringUtils.trim(rawText);
      String oxygenValue = trimmed.toString();
      rawText = String.valueOf(((InputBOBinding) this.getBinding()).edtValuePulseRate.getText());
      trimmed = StringUtils.trim(rawText);
      String pulseRateValue = trimmed.toString();
      // The checks run in order (empty oxygen, then oxygen range, then pulse range), and only the
      // first failure is reported.
      if (oxygenValue.length() == 0) {
         ToastUtil.showMessageToast(ToastUtil.INSTANCE, this.getApplicationContext(), this.getString(R.string.STR_GLS_PLEASE_INPUT_VALUE));
         // Focus and the keyboard go to the oxygen field so the missing value can be typed at
         // once.
         SystemUtils.INSTANCE.showKeyboard(this, ((InputBOBinding) this.getBinding()).edtValueOxygen);
      } else if (!((double) 50.0F > (double) FormatUtils.parseDouble(oxygenValue)) && !((double) 100.0F < (double) FormatUtils.parseDouble(oxygenValue))) {
         // Pulse rate is optional: an empty field skips this check, while a present value must lie
         // within 30 to 230 inclusive, so '25' is rejected.
         if (pulseRateValue.length() > 0 && ((double) 30.0F > (double) FormatUtils.parseDouble(pulseRateValue) || (double) 230.0F < (double) FormatUtils.parseDouble(pulseRateValue))) {
            ToastUtil.showMessageToast(ToastUtil.INSTANCE, this, this.getResources().getString(R.string.STR_INVALID_VALUE));
         } else {
            BloodOxygenMeasure measure = new BloodOxygenMeasure();
            measure.serviceType = this.getServiceHealthObject().serviceType;
            measure.healthServiceCode = this.getServiceHealthObject().healthServiceCode;
            measure.healthServiceId = this.getServiceHealthObject().healthServiceId;
            // The calendar is restored before its time is read, so the timestamp comes from the
            // restored value.
            this.restoreCalendar();
            // Integer division truncates milliseconds to whole seconds; for example, 5999 ms
            // becomes 5.
            measure.timestamp = this.getCalendar().getTimeInMillis() / (long) 1000;
            NumberFormat format = this.decimalFormat;
            Intrinsics.checkNotNull(format);
            // The round trip through decimalFormat cuts the reading to one decimal place; for
            // example, '97.46' is formatted to '97.5' and parsed back as 97.5.
            double oxygen = (double) FormatUtils.parseDouble(format.format((double) FormatUtils.parseDouble(oxygenValue)));
            format = this.decimalFormat;
            Intrinsics.checkNotNull(format);
            double pulseRate = (double) FormatUtils.parseDouble(format.format((double) FormatUtils.parseDouble(pulseRateValue)));
            measure.oxygen = oxygen;
            measure.pulseRate = pulseRate;
            String noteText = String.valueOf(this.getValueEditText().getText());
            trimmed = StringUtils.trim(noteText);
            // The note comes from the base activity's edit text and is trimmed like the readings.
            measure.setNote(trimmed.toString());
            // The image path is attached only when it is non-empty; otherwise the measure keeps
            // its default.
            if (!StringUtils.isEmpty(imageNotePath)) {
               measure.setImagePath(imageNotePath);
            }

            HealthServiceItem.ServiceSetting setting = this.getServiceHealthObject().setting;
            if (setting != null) {
               String birthday = setting.birthday;
            }

            // The measure and the service object travel as extras to SaveValueBOActivity; nothing
            // is stored from this screen itself.
            Intent intent = new Intent(this, SaveValueBOActivity.class);
            intent.putExtra("bundle.extra.extra_measure_record", measure);
            intent.putExtra("bundle.extra.measure_object", this.getServiceHealthObject());
            this.startActivity(intent);
         }
      } else {
         ToastUtil.showMessageToast(ToastUtil.INSTANCE, this, this.getResources().getString(R.string.STR_INVALID_VALUE));
      }
   }

}
