/*
 * Runs the setup screen for the weight management service, code "5", where the user must give a
 * birthday before saving. initViews attaches the shared click listener to the birthday icon and
 * title, then refreshViews fills the screen. updateViews copies a stored birthday into the view.
 * Picking a date calls onDateSet, which rejects future dates and otherwise writes both the view
 * text and the server form into the service setting. isInputValid blocks saving while the
 * birthday text is empty.
 */
package com.gardatix.dho.mbr.lifecare.weight_management;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.lifecare.SetupMeasureActivity;
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.Toolbar;

import java.util.Calendar;

import unnamed.BirthdayBinding;
import unnamed.DatePickerHelper;
import unnamed.DateUtils;
import unnamed.HeaderSetupBinding;
import unnamed.SetupBmiBinding;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.ToolbarBinding;

public final class SetupBMIActivity extends SetupMeasureActivity implements DatePickerHelper.DateSetListener {
    @Override
    public final BaseActionBarActivity getActivityInstance() {
        return this;
    }

    @Override
    public final ViewBinding createBinding() {
        // Inflated with a null parent; the root is later cast to LinearLayout for the binding.
        View view = getLayoutInflater().inflate(R.layout.activity_setup_service_bmi, null, false);
        // Each required child is checked in turn; missingId names the one reported when absent.
        int missingId = R.id.btnSave;
        CButton btnSave = (CButton) ViewBindings.findChildViewById(view, R.id.btnSave);
        if (btnSave != null) {
            missingId = R.id.includeAlarm;
            View includeAlarm = ViewBindings.findChildViewById(view, R.id.includeAlarm);
            if (includeAlarm != null) {
                ToolbarBinding alarmBinding = ToolbarBinding.bindAlarm(includeAlarm);
                missingId = R.id.includeBirthday;
                View includeBirthday = ViewBindings.findChildViewById(view, R.id.includeBirthday);
                if (includeBirthday != null) {
                    BirthdayBinding birthdayBinding = BirthdayBinding.bind(includeBirthday);
                    missingId = R.id.includeHeaderSetup;
                    View includeHeaderSetup = ViewBindings.findChildViewById(view, R.id.includeHeaderSetup);
                    if (includeHeaderSetup != null) {
                        HeaderSetupBinding headerBinding = HeaderSetupBinding.bind(includeHeaderSetup);
                        missingId = R.id.toolBar;
                        View toolBar = ViewBindings.findChildViewById(view, R.id.toolBar);
                        if (toolBar != null) {
                            ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolBar);
                            // Reached only when all five required views were found; any gap falls
                            // through to the exception naming missingId.
                            return new SetupBmiBinding((LinearLayout) view, btnSave, alarmBinding, birthdayBinding,
                                    headerBinding, toolbarBinding);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        super.initViews();
        // The inherited clickListener is used here; onClick below reacts to the birthday icon and
        // title ids.
        getBirthdayIcon().setOnClickListener(clickListener);
        getBirthdayText().setOnClickListener(clickListener);
        getBirthdayText().setHint(DateUtils.getLocalDatePattern(this));
        getBirthdayText().setHintTextColor(ContextCompat.getColor(getApplicationContext(), R.color.gray_9));

        // Called last so the listeners and hint are already in place when the views are refreshed.
        loadSettingService();
    }

    @Override
    public final boolean isInputValid() {
        // Only the displayed text is checked, so a birthday set through updateViews or onDateSet
        // counts as present.
        if (StringUtils.isEmpty(getBirthdayText().getText().toString())) {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.STR_BP_BIRTH_REQUIRED), Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    @Override
    public final String getDefaultValue() {
        return getString(R.string.STR_SETUP_IPCAM_DIALOG_SETUP);
    }

    @Override
    public final String getToolbarTitle() {
        return getResources().getString(R.string.STR_WEIGHT_MANAGEMENT);
    }

    @Override
    public final String getServiceType() {
        return "5";
    }

    @Override
    public final Toolbar getToolbar() {
        return ((SetupBmiBinding) getBinding()).toolbarBinding.toolbar;
    }

    @Override
    public final void updateViews(boolean changeDeviceId) {
        super.updateViews(changeDeviceId);
        // The icon switches between two drawables depending on whether a birthday is stored;
        // onDateSet uses the same one as this set case.
        if (!StringUtils.isEmpty(getSettingService().birthday)) {
            getBirthdayText().setText(DateUtils.convertServerDateToLocal(getApplicationContext(), getSettingService().birthday));
            getBirthdayIcon().setImageResource(R.drawable.ic_birthday_set);
        } else {
            getBirthdayText().setText("");
            getBirthdayIcon().setImageResource(R.drawable.ic_birthday_empty);
        }
    }

    @Override
    public final void onDateSet(int year, int monthOfYear, int dayOfMonth) {
        // Both calendars are cut to midnight so only the calendar day is compared, and picking
        // today is accepted.
        final Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);

        String date = DateUtils.formatLocalDate(getApplicationContext(), year, monthOfYear, dayOfMonth);
        Calendar pickerCal = DateUtils.parseLocalDateToCalendar(getApplicationContext(), date);
        pickerCal.set(Calendar.HOUR_OF_DAY, 0);
        pickerCal.set(Calendar.MINUTE, 0);
        pickerCal.set(Calendar.SECOND, 0);
        pickerCal.set(Calendar.MILLISECOND, 0);

        // compareTo is positive only for a later day; for example, tomorrow is rejected while
        // today or yesterday is stored.
        if (pickerCal.compareTo(today) > 0) {
            // A birthday in the future is rejected.
            ToastUtil.showToast(this, getString(R.string.STR_ERROR_VALD_1018), Toast.LENGTH_SHORT);
        } else {
            getBirthdayText().setText(date);
            getBirthdayIcon().setImageResource(R.drawable.ic_birthday_set);
            // The setting keeps the server format, while the view keeps the local text built from
            // the picker.
            getSettingService().birthday = DateUtils.localDateToServerString(getApplicationContext(), date, false);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Both the icon and the title open the same picker.
            case R.id.ivBirthday:
            case R.id.tvBirthdayTitle:
                // The trimmed current text is passed so the picker can start from the date already
                // shown; this activity is passed as the listener that receives onDateSet.
                showDatePicker(StringUtils.trim(getBirthdayText().getText().toString()).toString(),
                        this);
                break;
            default:
                break;
        }
    }
}
