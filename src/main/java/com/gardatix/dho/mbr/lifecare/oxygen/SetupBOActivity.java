/*
 * Edits the blood-oxygen service settings: birthday, smoking option and the lung-problem choice,
 * all written into the object returned by getSettingService(). initViews builds the smoking option
 * list, attaches click handlers and then calls loadSettings. updateViews pushes the settings into the
 * spinner, the lung icons and the birthday text. User actions (a spinner selection, onClick,
 * onDateSet) write back into the same settings object, and isInputValid checks that all three
 * values are present. smokingOptions is shared by initViews, updateViews and the spinner listener, so
 * initViews must run before updateViews, or the checkNotNull there fails.
 */
package com.gardatix.dho.mbr.lifecare.oxygen;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.lifecare.SetupMeasureActivity;
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.CSpinner;
import com.gardatix.dho.mbr.view.Toolbar;

import java.util.ArrayList;
import java.util.Calendar;

import unnamed.BirthdayBinding;
import unnamed.DatePickerHelper;
import unnamed.DateUtils;
import unnamed.HealthServiceItem;
import unnamed.Intrinsics;
import unnamed.KeyValueItem;
import unnamed.MultiLayoutBinding;
import unnamed.SetupBOBinding;
import unnamed.CSpinnerAdapter;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.ToolbarBinding;

public final class SetupBOActivity extends SetupMeasureActivity implements DatePickerHelper.DateSetHandler {

   /**
    * KeyValueItem list built in initViews from the smoking string array; its positions match the
    * spinner's, which the selection listener relies on to map a position back to a stored value.
    */
   public ArrayList<KeyValueItem> smokingOptions = null;
   public static final int DEFAULT_INDEX  = 0;

   @NonNull
   @Override
   public final BaseActionBarActivity getActivityInstance() {
      return this;
   }

   @NonNull
   @Override
   public final ViewBinding createBinding() {
      // Same lookup chain as the other bindings: id tracks the last lookup, so the exception names
      // the first missing view.
      View rootView = this.getLayoutInflater().inflate(R.layout.activity_setup_sevice_bo, null, false);
      int id = R.id.btnSave;
      CButton btnSave = ViewBindings.findChildViewById(rootView, R.id.btnSave);
      if (btnSave != null) {
         id = R.id.includeAlarm;
         View includeAlarm = ViewBindings.findChildViewById(rootView, R.id.includeAlarm);
         if (includeAlarm != null) {
            ToolbarBinding bindAlarm = ToolbarBinding.bindAlarm(includeAlarm);
            id = R.id.includeBirthday;
            View includeBirthday = ViewBindings.findChildViewById(rootView, R.id.includeBirthday);
            if (includeBirthday != null) {
               BirthdayBinding bindBirthday = BirthdayBinding.bindBirthday(includeBirthday);
               id = R.id.includeHeaderSetup;
               View includeHeaderSetup = ViewBindings.findChildViewById(rootView, R.id.includeHeaderSetup);
               if (includeHeaderSetup != null) {
                  MultiLayoutBinding bindHeaderView = MultiLayoutBinding.bindHeaderView(includeHeaderSetup);
                  id = R.id.ivNoSelectLungProblem;
                  ImageView ivNoSelectLungProblem = ViewBindings.findChildViewById(rootView, R.id.ivNoSelectLungProblem);
                  if (ivNoSelectLungProblem != null) {
                     id = R.id.ivSelectLungProblem;
                     ImageView ivSelectLungProblem = ViewBindings.findChildViewById(rootView, R.id.ivSelectLungProblem);
                     if (ivSelectLungProblem != null) {
                        id = R.id.llLungProblem;
                        LinearLayout llLungProblem = ViewBindings.findChildViewById(rootView, R.id.llLungProblem);
                        if (llLungProblem != null) {
                           id = R.id.spSmoking;
                           CSpinner spSmoking = ViewBindings.findChildViewById(rootView, R.id.spSmoking);
                           if (spSmoking != null) {
                              id = R.id.toolBar;
                              View toolBar = ViewBindings.findChildViewById(rootView, R.id.toolBar);
                              if (toolBar != null) {
                                 ToolbarBinding bindToolbar = ToolbarBinding.bindToolbar(toolBar);
                                 // Reached only when every lookup succeeded; the root must be a
                                 // LinearLayout, or the cast throws.
                                 return new SetupBOBinding(
                                    (LinearLayout) rootView, btnSave, bindAlarm, bindBirthday, bindHeaderView, ivNoSelectLungProblem, ivSelectLungProblem, spSmoking, bindToolbar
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

      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final void initViews() {
      super.initViews();
      ((SetupBOBinding)this.getBinding()).lungProblemIcon.setClickable(true);
      ((SetupBOBinding)this.getBinding()).noLungProblemIcon.setClickable(true);
      ((SetupBOBinding)this.getBinding()).lungProblemIcon.setOnClickListener(this.clickListener);
      ((SetupBOBinding)this.getBinding()).noLungProblemIcon.setOnClickListener(this.clickListener);
      // Each array entry becomes one spinner option with a derived key.
      String[] smokingArray = this.getResources().getStringArray(R.array.STR_GENERALDATA_ACTVITY_ARR_SMOKING);
      Intrinsics.checkNotNullExpressionValue(smokingArray, "getStringArray(...)");
      ArrayList<KeyValueItem> items = new ArrayList<>();
      // keyIndex counts only non-blank entries, so keys stay consecutive across blanks: ['A', '',
      // 'B'] yields '0', '-9999', '1'.
      int keyIndex = 0;

      // Blank entries get the key "-9999", the others a running index
      for (int i = 0, count = smokingArray.length; i < count; ++i) {
         String item = smokingArray[i];
         String key;
         // Blankness is judged after trimming, so an entry made only of spaces counts as blank.
         if (!"".equals(StringUtils.trim(item).toString())) {
            ++keyIndex;
            key = String.valueOf(keyIndex - 1);
         } else {
            key = "-9999";
         }

         items.add(new KeyValueItem(item, key));
      }

      // Stored before the adapter is built; updateViews and the selection listener read this same
      // list.
      this.smokingOptions = items;
      ArrayList<KeyValueItem> options = this.smokingOptions;
      Intrinsics.checkNotNull(options);
      CSpinnerAdapter adapter = new CSpinnerAdapter(options);
      ((SetupBOBinding)this.getBinding()).smokingSpinner.setAdapter(adapter);
      this.getBirthdayIcon().setOnClickListener(this.clickListener);
      this.getBirthdayText().setOnClickListener(this.clickListener);
      TextView birthdayView = this.getBirthdayText();
      // The hint shows the locale's date pattern in gray until a date is entered.
      birthdayView.setHint(DateUtils.getLocalDatePattern(this));
      this.getBirthdayText().setHintTextColor(ContextCompat.getColor(this.getApplicationContext(), R.color.gray_9));
      // The unit view of the header is hidden on this screen.
      Object unitView = ((SetupBOBinding) this.getBinding()).WeightBaseLayout.tvUnit;
      Intrinsics.checkNotNullExpressionValue(unitView, "getValue(...)");
      ((TextView) unitView).setVisibility(View.GONE);

      // loadSettings runs last, after the option list and the listeners exist.
      this.loadSettingService();
   }

   @Override
   public final boolean isInputValid() {
      // Stops at the first missing value, each with its own toast; the birthday is read from the
      // text view, while smoking and lung disease come from the settings object.
      boolean valid = true;
      String birthdayText = this.getBirthdayText().getText().toString();
      if (StringUtils.isEmpty(birthdayText)) {
         ToastUtil.showMessageToast(ToastUtil.INSTANCE, this.getApplicationContext(), this.getString(R.string.STR_BP_BIRTH_REQUIRED));
         return false;
      } else if (StringUtils.isEmpty(this.getSettingService().smoking)) {
         ToastUtil.showMessageToast(ToastUtil.INSTANCE, this.getApplicationContext(), this.getString(R.string.STR_SMOKING_REQUIRED));
         return false;
      } else {
         HealthServiceItem.ServiceSetting setting = this.getSettingService();
         // lungDisease must be exactly '1' or '0'; any other value, null included, is rejected.
         if (!"1".equals(setting.lungProblem) && !"0".equals(setting.lungProblem)) {
            ToastUtil.showMessageToast(ToastUtil.INSTANCE, this.getApplicationContext(), this.getString(R.string.STR_LUNG_DISEASE_REQUIRED));
            return false;
         } else {
            return valid;
         }
      }
   }

   @NonNull
   @Override
   public final String getDefaultValue() {
      String title = this.getString(R.string.STR_SETUP_IPCAM_DIALOG_SETUP);
      Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
      return title;
   }

   @NonNull
   @Override
   public final String getToolbarTitle() {
      String title = this.getResources().getString(R.string.STR_BLOOD_OXYGEN);
      Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
      return title;
   }

   @NonNull
   @Override
   public final String getServiceType() {
      return "7";
   }

   @Override
   public final Toolbar getToolbar() {
      Toolbar toolbar = ((SetupBOBinding)this.getBinding()).toolBar.toolbar;
      Intrinsics.checkNotNullExpressionValue(toolbar, "toolBar");
      return toolbar;
   }

   @Override
   public final void updateViews(boolean reset) {
      // super.updateViews runs first. On reset, the lung choice defaults to '0' and smoking is
      // cleared, so isInputValid then fails until a smoking option is chosen.
      super.updateViews(reset);
      if (reset) {
         this.getSettingService().lungProblem = "0";
         this.getSettingService().smoking = "";
      }

      // A probe item holding only the stored smoking value is passed to indexOf, so the spinner
      // position depends on how KeyValueItem compares items; after a reset that value is empty.
      KeyValueItem selectedItem = new KeyValueItem();
      String smoking = this.getSettingService().smoking;
      Intrinsics.checkNotNullParameter(smoking, "<set-?>");
      selectedItem.value = smoking;
      ArrayList<KeyValueItem> options = this.smokingOptions;
      Intrinsics.checkNotNull(options);
      int selectedIndex = options.indexOf(selectedItem);
      ((SetupBOBinding)this.getBinding()).smokingSpinner.setSelection(selectedIndex);
      ((SetupBOBinding)this.getBinding()).smokingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
         // Copies the chosen option's value into the settings, using the spinner position as an
         // index into smokingOptions.
         @Override
         public void onItemSelected(@Nullable AdapterView<?> parent, @NonNull View view, int position, long id) {
            Intrinsics.checkNotNullParameter(view, "view");
            HealthServiceItem.ServiceSetting setting = SetupBOActivity.this.getSettingService();
            ArrayList items = SetupBOActivity.this.smokingOptions;
            Intrinsics.checkNotNull(items);
            String value = ((KeyValueItem) items.get(position)).value;
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            setting.smoking = value;
         }

         @Override
         public void onNothingSelected(@Nullable AdapterView<?> parent) {
         }
      });
      // Three icon states: a value other than '1' or '0' leaves both icons unselected, '1' selects
      // the lung-problem icon, and '0' selects the other one.
      HealthServiceItem.ServiceSetting setting = this.getSettingService();
      String lungDisease = setting.lungProblem;
      // ic_radio_option_selected marks the selected option, ic_radio_option_unselected an unselected one
      if (!"1".equals(lungDisease) && !"0".equals(setting.lungProblem)) {
         ((SetupBOBinding)this.getBinding()).noLungProblemIcon.setImageResource(R.drawable.ic_radio_option_unselected);
         ((SetupBOBinding)this.getBinding()).lungProblemIcon.setImageResource(R.drawable.ic_radio_option_unselected);
      } else if ("1".equals(this.getSettingService().lungProblem)) {
         ((SetupBOBinding)this.getBinding()).noLungProblemIcon.setImageResource(R.drawable.ic_radio_option_unselected);
         ((SetupBOBinding)this.getBinding()).lungProblemIcon.setImageResource(R.drawable.ic_radio_option_selected);
      } else {
         ((SetupBOBinding)this.getBinding()).noLungProblemIcon.setImageResource(R.drawable.ic_radio_option_selected);
         ((SetupBOBinding)this.getBinding()).lungProblemIcon.setImageResource(R.drawable.ic_radio_option_unselected);
      }

      // A stored server-format birthday is converted to the local pattern for display and changes
      // the icon; an empty one clears the text and sets the other icon.
      if (!StringUtils.isEmpty(this.getSettingService().birthday)) {
         TextView birthdayView = this.getBirthdayText();
         Context context = this.getApplicationContext();
         Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
         String birthday = this.getSettingService().birthday;
         String localBirthday = DateUtils.convertServerDateToLocal(context, birthday);
         birthdayView.setText(localBirthday);
         this.getBirthdayIcon().setImageResource(R.drawable.ic_birthday_set);
      } else {
         this.getBirthdayText().setText("");
         this.getBirthdayIcon().setImageResource(R.drawable.ic_birthday_empty);
      }

   }

   @Override
   public final void onDateSet(int year, int month, int day) {
      // Both calendars have their hour-of-day, minute, second and millisecond fields (Calendar
      // constants 11 to 14) set to zero, so only the calendar day is compared.
      Calendar today = Calendar.getInstance();
      today.set(Calendar.HOUR_OF_DAY, 0);
      today.set(Calendar.MINUTE, 0);
      today.set(Calendar.SECOND, 0);
      today.set(Calendar.MILLISECOND, 0);
      Context context = this.getApplicationContext();
      Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
      // The picked date is formatted to local text and parsed back, giving a Calendar in the same
      // form as the displayed value.
      String dateText = DateUtils.formatLocalDate(context, year, month, day);
      context = this.getApplicationContext();
      Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
      Calendar selected = DateUtils.parseLocalDateToCalendar(context, dateText);
      selected.set(Calendar.HOUR_OF_DAY, 0);
      selected.set(Calendar.MINUTE, 0);
      selected.set(Calendar.SECOND, 0);
      selected.set(Calendar.MILLISECOND, 0);
      // Only dates after today are rejected; picking today compares equal and is accepted.
      if (selected.compareTo(today) > 0) {
         ToastUtil.showMessageToast(ToastUtil.INSTANCE, this, this.getString(R.string.STR_ERROR_VALD_1018));
      } else {
         // The text view keeps the local format, while the settings get the server-format string
         // from localDateToServerString.
         this.getBirthdayText().setText(dateText);
         this.getBirthdayIcon().setImageResource(R.drawable.ic_birthday_set);
         HealthServiceItem.ServiceSetting setting = this.getSettingService();
         context = this.getApplicationContext();
         Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
         String serverDate = DateUtils.localDateToServerString(context, dateText, false);
         setting.birthday = serverDate;
      }
   }

   @Override
   public void onClick(View view) {
      Intrinsics.checkNotNullParameter(view, "view");
      // super.onClick runs first for the base activity's views; the branches below handle the lung
      // icons and the birthday.
      super.onClick(view);
      int viewId = view.getId();
      int lungProblemId = ((SetupBOBinding)this.getBinding()).lungProblemIcon.getId();
      // Each lung icon sets lungDisease to '1' or '0' and redraws both icons, matching what
      // updateViews shows for that value.
      if (viewId == lungProblemId) {
         HealthServiceItem.ServiceSetting setting = this.getSettingService();
         setting.lungProblem = "1";
         ((SetupBOBinding)this.getBinding()).noLungProblemIcon.setImageResource(R.drawable.ic_radio_option_unselected);
         ((SetupBOBinding)this.getBinding()).lungProblemIcon.setImageResource(R.drawable.ic_radio_option_selected);
      } else {
         int noLungProblemId = ((SetupBOBinding)this.getBinding()).noLungProblemIcon.getId();
         if (viewId == noLungProblemId) {
            HealthServiceItem.ServiceSetting setting = this.getSettingService();
            setting.lungProblem = "0";
            ((SetupBOBinding)this.getBinding()).noLungProblemIcon.setImageResource(R.drawable.ic_radio_option_selected);
            ((SetupBOBinding)this.getBinding()).lungProblemIcon.setImageResource(R.drawable.ic_radio_option_unselected);
         } else {
            viewId = view.getId();
            // Compared with the layout IDs of the birthday icon and title, not with the views
            // obtained from the getters.
            if (viewId == R.id.ivBirthday || viewId == R.id.tvBirthdayTitle) {
               CharSequence trimmed = StringUtils.trim(this.getBirthdayText().getText().toString());
               String birthdayText = trimmed.toString();
               // Opens the picker with the current trimmed text and this activity as handler, so
               // the chosen date comes back through onDateSet.
               this.showDatePicker(birthdayText, this);
            }

         }
      }
   }
}
