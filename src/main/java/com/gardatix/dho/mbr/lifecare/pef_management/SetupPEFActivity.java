/*
 * Sets up the PEF service, whose one required input is a birthday stored as a server-format string
 * in the base class's service setting. initViews wires the birthday icon and text to the shared
 * click listener and then loads the stored setting. updateViews copies the setting into the text
 * and icon, and onClick opens a date picker with this activity as handler. onDateSet rejects a
 * date later than the current one before writing the setting, isInputValid blocks saving while
 * the birthday text is empty, and the remaining overrides supply the titles, toolbar and measure
 * type.
 */
package com.gardatix.dho.mbr.lifecare.pef_management;

import android.content.Context;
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
import unnamed.DateUtils;
import unnamed.DatePickerHelper;
import unnamed.HeaderSetupBinding;
import unnamed.HealthServiceItem;
import unnamed.MultiLayoutBinding;
import unnamed.SetupPefBinding;
import unnamed.StringHelper;
import unnamed.ToastUtil;

public final class SetupPEFActivity extends SetupMeasureActivity implements DatePickerHelper.DateSetHandler {
    @Override
    public final BaseActionBarActivity getActivityInstance() {
        return this;
    }

    @Override
    public final ViewBinding createBinding() {
        // The root must be a LinearLayout, since the binding is created with that cast.
        View view = getLayoutInflater().inflate(R.layout.activity_setup_service_pef, null, false);
        // Bind every required child; on a missing one, report its resource name
        int id = R.id.btnSave;
        // Each lookup updates id first, so the exception below names the first missing child. Only
        // btnSave is bound as a plain view, and the four includes are wrapped in their own
        // bindings.
        CButton btnSave = (CButton) ViewBindings.findChildViewById(view, R.id.btnSave);
        if (btnSave != null) {
            id = R.id.includeAlarm;
            View alarmView = ViewBindings.findChildViewById(view, R.id.includeAlarm);
            if (alarmView != null) {
                MultiLayoutBinding includeAlarm = MultiLayoutBinding.bindAlarm(alarmView);
                id = R.id.includeBirthday;
                View birthdayView = ViewBindings.findChildViewById(view, R.id.includeBirthday);
                if (birthdayView != null) {
                    BirthdayBinding includeBirthday = BirthdayBinding.bind(birthdayView);
                    id = R.id.includeHeaderSetup;
                    View headerView = ViewBindings.findChildViewById(view, R.id.includeHeaderSetup);
                    if (headerView != null) {
                        HeaderSetupBinding includeHeaderSetup = HeaderSetupBinding.bind(headerView);
                        id = R.id.toolBar;
                        View toolBarView = ViewBindings.findChildViewById(view, R.id.toolBar);
                        if (toolBarView != null) {
                            MultiLayoutBinding toolBar = MultiLayoutBinding.bindToolbar(toolBarView);
                            return new SetupPefBinding((LinearLayout) view, btnSave, includeAlarm, includeBirthday,
                                    includeHeaderSetup, toolBar);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        super.initViews();
        // The icon and the text share the base class's clickListener.
        this.getBirthdayIcon().setOnClickListener(this.clickListener);
        this.getBirthdayText().setOnClickListener(this.clickListener);
        // The hint shows the local date pattern, so an empty field tells the user the expected
        // format.
        this.getBirthdayText().setHint(DateUtils.getLocalDatePattern(this));
        this.getBirthdayText().setHintTextColor(ContextCompat.getColor(this.getApplicationContext(), R.color.gray_9));
        // The setting is loaded last, so the stored birthday is read after the views and listeners
        // are in place.
        this.loadSettingService();
    }

    @Override
    public final void updateViews(boolean changed) {
        super.updateViews(changed);
        // An empty birthday clears the text, which also makes isInputValid fail until a date is
        // picked. The icon switches between two drawables for the set and unset states, and
        // onDateSet uses the same one as the set branch.
        if (!StringHelper.isEmpty(this.getSettingService().birthday)) {
            this.getBirthdayText().setText(DateUtils.convertServerDateToLocal(this.getApplicationContext(), this.getSettingService().birthday));
            this.getBirthdayIcon().setImageResource(R.drawable.ic_birthday_set);
        } else {
            this.getBirthdayText().setText("");
            this.getBirthdayIcon().setImageResource(R.drawable.ic_birthday_empty);
        }

    }

    @Override
    public final void onDateSet(int year, int month, int day) {
        // Both calendars get the same four fields zeroed, so the comparison below is made on equal
        // terms.
        Calendar currentDate = Calendar.getInstance();
        currentDate.set(Calendar.HOUR_OF_DAY, 0);
        currentDate.set(Calendar.MINUTE, 0);
        currentDate.set(Calendar.SECOND, 0);
        currentDate.set(Calendar.MILLISECOND, 0);
        Context context = this.getApplicationContext();
        // The picked date is formatted to a local string and parsed back, so the compared, shown
        // and stored values all come from dateStr.
        String dateStr = DateUtils.formatLocalDate(context, year, month, day);
        context = this.getApplicationContext();
        Calendar selectedDate = DateUtils.parseLocalDateToCalendar(context, dateStr);
        selectedDate.set(Calendar.HOUR_OF_DAY, 0);
        selectedDate.set(Calendar.MINUTE, 0);
        selectedDate.set(Calendar.SECOND, 0);
        selectedDate.set(Calendar.MILLISECOND, 0);
        // A selected date after currentDate only shows an error toast, and the text and setting
        // keep their old values, while an equal date is accepted.
        if (selectedDate.compareTo(currentDate) > 0) {
            ToastUtil.showToast(this, this.getString(R.string.STR_ERROR_VALD_1018), Toast.LENGTH_SHORT);
        } else {
            this.getBirthdayText().setText(dateStr);
            this.getBirthdayIcon().setImageResource(R.drawable.ic_birthday_set);
            HealthServiceItem.ServiceSetting setting = this.getSettingService();
            Context settingContext = this.getApplicationContext();
            // The local display string is converted to the server format before it is stored in
            // the shared service setting.
            setting.birthday = DateUtils.localDateToServerString(settingContext, dateStr, false);
        }

    }

    @Override
    public final boolean isInputValid() {
        // This checks the shown text, not the setting; updateViews and onDateSet keep the two in
        // step.
        if (StringHelper.isEmpty(this.getBirthdayText().getText().toString())) {
            ToastUtil.showToast(this.getApplicationContext(), this.getString(R.string.STR_BP_BIRTH_REQUIRED), Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    @Override
    public final String getDefaultValue() {
        return this.getString(R.string.STR_SETUP_IPCAM_DIALOG_SETUP);
    }

    @Override
    public final String getToolbarTitle() {
        return this.getResources().getString(R.string.STR_PULMONARY_FUNCTION);
    }

    @Override
    public final String getServiceType() {
        // This is the same value that SaveValuePEFActivity sets as shareContent.
        return "6";
    }

    @Override
    public final Toolbar getToolbar() {
        return ((SetupPefBinding) getBinding()).toolBar.toolbar;
    }

    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        // The base handler runs for every click, but the date picker opens only for the birthday
        // icon or title views.
        if (id != R.id.ivBirthday && id != R.id.tvBirthdayTitle) {
            return;
        }
        // The trimmed current text and this activity, as the DateSetHandler, are passed to the
        // picker, so the picked date comes back through onDateSet.
        this.showDatePicker(StringHelper.trim(this.getBirthdayText().getText().toString()).toString(), this);
    }
}
