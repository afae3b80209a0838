/*
 * Sets up the blood-pressure measurement service: it builds its view binding, lets the user pick a
 * birthday and answer five yes/no questions, and reports through isInputValid whether the answers
 * are complete. The answers live as string flags ("1" for yes, "0" for no) on the object returned
 * by getSettingService(). onClick writes these flags and updateViews reads them back into the
 * check-box icons, so both must use the same fields and values. initViews wires every icon and
 * both birthday controls to the inherited clickListener and then calls refreshViews. The birthday
 * is chosen in a date picker, and onDateSet rejects future dates before storing the server form of
 * the date.
 */
package com.gardatix.dho.mbr.lifecare.bloodpressure;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.lifecare.SetupMeasureActivity;
import com.gardatix.dho.mbr.view.CButton;
import com.gardatix.dho.mbr.view.Toolbar;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

import unnamed.BirthdayBinding;
import unnamed.DatePickerHelper;
import unnamed.DateUtils;
import unnamed.ForwardingCallback;
import unnamed.HeaderSetupBinding;
import unnamed.MultiLayoutBinding;
import unnamed.SetupBloodPressureBinding;
import unnamed.StringUtils;
import unnamed.ToastUtil;

/**
 * Fills in the SetupMeasureActivity hooks for the blood-pressure case and receives picked dates as
 * a DatePickerHelper.DateSetHandler. Every access below casts getBinding() to
 * SetupBloodPressureBinding, which holds only because createBinding returns that type.
 */
public final class SetupBloodPressureActivity extends SetupMeasureActivity
        implements DatePickerHelper.DateSetHandler {

    @Override
    public final BaseActionBarActivity getActivityInstance() {
        // Returns the activity itself wherever the base class needs it as a BaseActionBarActivity.
        return this;
    }

    // Binds the layout by hand; fails with the name of the first missing view.
    @Override
    public final ViewBinding createBinding() {
        // Inflates with a null parent and attachToRoot false, so the root gets no parent layout
        // params. The root is later cast to LinearLayout, so the layout's root must be one.
        View view = getLayoutInflater().inflate(R.layout.activity_setup_sevice_blood_pressure, null, false);
        // id always holds the view about to be looked up. When a lookup returns null, the nesting
        // falls through to the throw, and the message names exactly that id. Each assignment must
        // come before its lookup, or the error would name the previous view instead.
        int id = R.id.btnSave;
        CButton btnSave = (CButton) ViewBindings.findChildViewById(view, R.id.btnSave);
        if (btnSave != null) {
            id = R.id.includeAlarm;
            View includeAlarm = ViewBindings.findChildViewById(view, R.id.includeAlarm);
            if (includeAlarm != null) {
                // The alarm include is bound through bindAlarm, and the toolbar include further
                // down through bindToolbar, though both give a MultiLayoutBinding.
                MultiLayoutBinding alarmBinding = MultiLayoutBinding.bindAlarm(includeAlarm);
                id = R.id.includeBirthday;
                View includeBirthday = ViewBindings.findChildViewById(view, R.id.includeBirthday);
                if (includeBirthday != null) {
                    BirthdayBinding birthdayBinding = BirthdayBinding.bind(includeBirthday);
                    id = R.id.includeHeaderSetup;
                    View includeHeaderSetup = ViewBindings.findChildViewById(view, R.id.includeHeaderSetup);
                    if (includeHeaderSetup != null) {
                        HeaderSetupBinding headerSetupBinding = HeaderSetupBinding.bind(includeHeaderSetup);
                        id = R.id.ivNoSelectBlood;
                        ImageView ivNoSelectBlood = (ImageView) ViewBindings.findChildViewById(view,
                                R.id.ivNoSelectBlood);
                        if (ivNoSelectBlood != null) {
                            id = R.id.ivNoSelectChronic;
                            ImageView ivNoSelectChronic = (ImageView) ViewBindings.findChildViewById(view,
                                    R.id.ivNoSelectChronic);
                            if (ivNoSelectChronic != null) {
                                id = R.id.ivNoSelectDiabetes;
                                ImageView ivNoSelectDiabetes = (ImageView) ViewBindings.findChildViewById(view,
                                        R.id.ivNoSelectDiabetes);
                                if (ivNoSelectDiabetes != null) {
                                    id = R.id.ivNoSelectHypertension;
                                    ImageView ivNoSelectHypertension = (ImageView) ViewBindings.findChildViewById(view,
                                            R.id.ivNoSelectHypertension);
                                    if (ivNoSelectHypertension != null) {
                                        id = R.id.ivNoSelectMedication;
                                        ImageView ivNoSelectMedication = (ImageView) ViewBindings.findChildViewById(view,
                                                R.id.ivNoSelectMedication);
                                        if (ivNoSelectMedication != null) {
                                            id = R.id.ivSelectBlood;
                                            ImageView ivSelectBlood = (ImageView) ViewBindings.findChildViewById(view,
                                                    R.id.ivSelectBlood);
                                            if (ivSelectBlood != null) {
                                                id = R.id.ivSelectChronic;
                                                ImageView ivSelectChronic = (ImageView) ViewBindings.findChildViewById(view,
                                                        R.id.ivSelectChronic);
                                                if (ivSelectChronic != null) {
                                                    id = R.id.ivSelectDiabetes;
                                                    ImageView ivSelectDiabetes = (ImageView) ViewBindings.findChildViewById(view,
                                                            R.id.ivSelectDiabetes);
                                                    if (ivSelectDiabetes != null) {
                                                        id = R.id.ivSelectHypertension;
                                                        ImageView ivSelectHypertension = (ImageView) ViewBindings.findChildViewById(view,
                                                                R.id.ivSelectHypertension);
                                                        if (ivSelectHypertension != null) {
                                                            id = R.id.ivSelectMedication;
                                                            ImageView ivSelectMedication = (ImageView) ViewBindings.findChildViewById(view,
                                                                    R.id.ivSelectMedication);
                                                            if (ivSelectMedication != null) {
                                                                id = R.id.llMedications;
                                                                // llMedications is only checked for presence and is
                                                                // not passed to the binding. Removing it from the
                                                                // layout still makes createBinding throw.
                                                                if ((LinearLayout) ViewBindings.findChildViewById(view,
                                                                        R.id.llMedications) != null) {
                                                                    id = R.id.toolBar;
                                                                    View toolBar = ViewBindings.findChildViewById(view,
                                                                            R.id.toolBar);
                                                                    if (toolBar != null) {
                                                                        MultiLayoutBinding toolbarBinding = MultiLayoutBinding.bindToolbar(toolBar);
                                                                        // Sixteen values are passed by position, and ten of
                                                                        // them share the ImageView type. The argument order
                                                                        // must match the SetupBloodPressureBinding
                                                                        // constructor, or icons get swapped with no compile
                                                                        // error.
                                                                        return new SetupBloodPressureBinding((LinearLayout) view, btnSave,
                                                                                alarmBinding, birthdayBinding, headerSetupBinding,
                                                                                ivNoSelectBlood, ivNoSelectChronic, ivNoSelectDiabetes,
                                                                                ivNoSelectHypertension, ivNoSelectMedication,
                                                                                ivSelectBlood, ivSelectChronic, ivSelectDiabetes,
                                                                                ivSelectHypertension, ivSelectMedication,
                                                                                toolbarBinding);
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
        // Reached only when some lookup returned null. getResourceName turns the int id into its
        // full resource name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        // The base setup runs before any view here is touched.
        super.initViews();

        // Marks the birthday text and all ten yes/no icons clickable, so taps reach the shared
        // clickListener attached below.
        getBirthdayText().setClickable(true);
        ((SetupBloodPressureBinding) getBinding()).yesDiabetesIcon.setClickable(true);
        ((SetupBloodPressureBinding) getBinding()).noDiabetesIcon.setClickable(true);
        ((SetupBloodPressureBinding) getBinding()).yesChronicIcon.setClickable(true);
        ((SetupBloodPressureBinding) getBinding()).noChronicIcon.setClickable(true);
        ((SetupBloodPressureBinding) getBinding()).yesRenalIcon.setClickable(true);
        ((SetupBloodPressureBinding) getBinding()).noRenalIcon.setClickable(true);
        ((SetupBloodPressureBinding) getBinding()).yesHypertensionIcon.setClickable(true);
        ((SetupBloodPressureBinding) getBinding()).noHypertensionIcon.setClickable(true);
        ((SetupBloodPressureBinding) getBinding()).yesMedicationIcon.setClickable(true);
        ((SetupBloodPressureBinding) getBinding()).noMedicationIcon.setClickable(true);

        // The button and the text view both open the same date picker. onClick accepts either id
        // for it.
        getBirthdayIcon().setOnClickListener(clickListener);
        getBirthdayText().setOnClickListener(clickListener);

        ((SetupBloodPressureBinding) getBinding()).yesDiabetesIcon.setOnClickListener(clickListener);
        ((SetupBloodPressureBinding) getBinding()).noDiabetesIcon.setOnClickListener(clickListener);
        ((SetupBloodPressureBinding) getBinding()).yesChronicIcon.setOnClickListener(clickListener);
        ((SetupBloodPressureBinding) getBinding()).noChronicIcon.setOnClickListener(clickListener);
        ((SetupBloodPressureBinding) getBinding()).yesRenalIcon.setOnClickListener(clickListener);
        ((SetupBloodPressureBinding) getBinding()).noRenalIcon.setOnClickListener(clickListener);
        ((SetupBloodPressureBinding) getBinding()).yesHypertensionIcon.setOnClickListener(clickListener);
        ((SetupBloodPressureBinding) getBinding()).noHypertensionIcon.setOnClickListener(clickListener);
        ((SetupBloodPressureBinding) getBinding()).yesMedicationIcon.setOnClickListener(clickListener);
        ((SetupBloodPressureBinding) getBinding()).noMedicationIcon.setOnClickListener(clickListener);

        // Called last, after every listener is in place, so the views start from the current
        // settings.
        loadSettingService();
    }

    /**
     * Checks the answers in a fixed order and stops at the first gap, showing one toast for it.
     * That order decides which message appears when several answers are missing. For example, an
     * empty birthday plus an unanswered hypertension question shows only the birthday message.
     */
    @Override
    public final boolean isInputValid() {
        // The birthday is judged by the displayed text, not by getSettingService().birthday.
        // onDateSet and updateViews keep the two in step.
        String birthDay = getBirthdayText().getText().toString();
        if (StringUtils.isEmptyString(birthDay)) {
            ToastUtil.showMessageToast(ToastUtil.INSTANCE, getApplicationContext(), getString(R.string.STR_BP_BIRTH_REQUIRED));
            return false;
        }

        // This is a three-state flag: "1" is yes, "0" is no, and any other value, null included,
        // means unanswered. Calling equals on the literal avoids a NullPointerException when the
        // field is null.
        if (!"1".equals(getSettingService().hypertension) && !"0".equals(getSettingService().hypertension)) {
            ToastUtil.showMessageToast(ToastUtil.INSTANCE, getApplicationContext(), getString(R.string.STR_BP_HYPERTENSION_REQUIRED));
            return false;
        }

        // The diabetes answer is checked with isAlarmStatusInvalid rather than a string test.
        // updateViews uses the same predicate to leave both diabetes icons unselected, so this
        // check and the icons agree.
        if (getSettingService().isAlarmStatusInvalid()) {
            ToastUtil.showMessageToast(ToastUtil.INSTANCE, getApplicationContext(), getString(R.string.STR_GLS_DIABETES_REQUIRED));
            return false;
        }

        // Renal disease uses the same three-state test as hypertension.
        if (!"1".equals(getSettingService().chronicRenalDisease) && !"0".equals(getSettingService().chronicRenalDisease)) {
            ToastUtil.showMessageToast(ToastUtil.INSTANCE, getApplicationContext(), getString(R.string.STR_BP_CHRONIC_RENAL_DISEASE_REQUIRED));
            return false;
        }

        // isBloodGlucoseInvalid is the same predicate updateViews uses to leave both chronic
        // icons unselected.
        if (getSettingService().isBloodGlucoseInvalid()) {
            ToastUtil.showMessageToast(ToastUtil.INSTANCE, getApplicationContext(), getString(R.string.STR_BLOOD_PRESSURE_REQUIRED));
            return false;
        }

        // Medication is tested directly against "1" and "0", the values its yes and no icons write
        // in onClick.
        if (!"1".equals(getSettingService().medication) && !"0".equals(getSettingService().medication)) {
            ToastUtil.showMessageToast(ToastUtil.INSTANCE, getApplicationContext(), getString(R.string.STR_GLS_MEDICATION_REQUIRED));
            return false;
        }
        // Reached only when the birthday and all five answers are present.
        return true;
    }

    @Override
    public final String getDefaultValue() {
        // Read from string resources on each call, so it follows the current locale.
        return getString(R.string.STR_SETUP_IPCAM_DIALOG_SETUP);
    }

    @Override
    public final String getToolbarTitle() {
        // Shown as the toolbar title and taken from resources like the dialog title.
        return getResources().getString(R.string.STR_BLOOD_PRESSURE);
    }

    @Override
    public final String getServiceType() {
        // A fixed string code that the base class reads as this screen's measure type. It is
        // returned as is.
        return "3";
    }

    @Override
    public final Toolbar getToolbar() {
        // Taken from the included toolbar binding. The cast needs that view to be the app's
        // Toolbar class, otherwise it throws ClassCastException.
        return ((SetupBloodPressureBinding) getBinding()).toolbarBinding.toolbar;
    }

    @Override
    public final void updateViews(boolean isDeleted) {
        // The base state is refreshed first, and the icon painting below reads whatever the
        // service setting holds afterwards.
        super.updateViews(isDeleted);
        // On deletion, all five answers are blanked. The blanked medication value is neither "1" nor
        // "0", so the medication pair below ends up with neither box selected.
        if (isDeleted) {
            getSettingService().diabete = "";
            getSettingService().medication = "";
            getSettingService().bloodGlucose = "";
            getSettingService().hypertension = "";
            getSettingService().chronicRenalDisease = "";
        }

        // Each pair is painted in one of three states: both boxes unselected while unanswered,
        // otherwise exactly one selected. Diabetes uses isAlarmStatusInvalid for the unanswered
        // case and isAlarmEnabled to choose yes. Anything else paints no.
        if (getSettingService().isAlarmStatusInvalid()) {
            ((SetupBloodPressureBinding) getBinding()).noDiabetesIcon.setImageResource(R.drawable.ic_check_box_unselected);
            ((SetupBloodPressureBinding) getBinding()).yesDiabetesIcon.setImageResource(R.drawable.ic_check_box_unselected);
        } else if (getSettingService().isAlarmEnabled()) {
            ((SetupBloodPressureBinding) getBinding()).noDiabetesIcon.setImageResource(R.drawable.ic_check_box_unselected);
            ((SetupBloodPressureBinding) getBinding()).yesDiabetesIcon.setImageResource(R.drawable.ic_check_box_selected);
        } else {
            ((SetupBloodPressureBinding) getBinding()).noDiabetesIcon.setImageResource(R.drawable.ic_check_box_selected);
            ((SetupBloodPressureBinding) getBinding()).yesDiabetesIcon.setImageResource(R.drawable.ic_check_box_unselected);
        }

        // The chronic pair counts as unanswered when isBloodGlucoseInvalid is true. Otherwise yes
        // is selected only when otherChronic is exactly "1", so any other value paints no.
        if (getSettingService().isBloodGlucoseInvalid()) {
            ((SetupBloodPressureBinding) getBinding()).noChronicIcon.setImageResource(R.drawable.ic_check_box_unselected);
            ((SetupBloodPressureBinding) getBinding()).yesChronicIcon.setImageResource(R.drawable.ic_check_box_unselected);
        } else if ("1".equals(getSettingService().bloodGlucose)) {
            ((SetupBloodPressureBinding) getBinding()).noChronicIcon.setImageResource(R.drawable.ic_check_box_unselected);
            ((SetupBloodPressureBinding) getBinding()).yesChronicIcon.setImageResource(R.drawable.ic_check_box_selected);
        } else {
            ((SetupBloodPressureBinding) getBinding()).noChronicIcon.setImageResource(R.drawable.ic_check_box_selected);
            ((SetupBloodPressureBinding) getBinding()).yesChronicIcon.setImageResource(R.drawable.ic_check_box_unselected);
        }

        // Hypertension, renal and medication share one pattern: a value other than "1" or "0"
        // leaves both boxes empty, "1" selects yes and "0" selects no. This matches the checks in
        // isInputValid.
        if (!"1".equals(getSettingService().hypertension) && !"0".equals(getSettingService().hypertension)) {
            ((SetupBloodPressureBinding) getBinding()).noHypertensionIcon.setImageResource(R.drawable.ic_check_box_unselected);
            ((SetupBloodPressureBinding) getBinding()).yesHypertensionIcon.setImageResource(R.drawable.ic_check_box_unselected);
        } else if ("1".equals(getSettingService().hypertension)) {
            ((SetupBloodPressureBinding) getBinding()).noHypertensionIcon.setImageResource(R.drawable.ic_check_box_unselected);
            ((SetupBloodPressureBinding) getBinding()).yesHypertensionIcon.setImageResource(R.drawable.ic_check_box_selected);
        } else {
            ((SetupBloodPressureBinding) getBinding()).noHypertensionIcon.setImageResource(R.drawable.ic_check_box_selected);
            ((SetupBloodPressureBinding) getBinding()).yesHypertensionIcon.setImageResource(R.drawable.ic_check_box_unselected);
        }

        // The renal pair reads renalDisease, the field set by the renal icons in onClick.
        if (!"1".equals(getSettingService().chronicRenalDisease) && !"0".equals(getSettingService().chronicRenalDisease)) {
            ((SetupBloodPressureBinding) getBinding()).noRenalIcon.setImageResource(R.drawable.ic_check_box_unselected);
            ((SetupBloodPressureBinding) getBinding()).yesRenalIcon.setImageResource(R.drawable.ic_check_box_unselected);
        } else if ("1".equals(getSettingService().chronicRenalDisease)) {
            ((SetupBloodPressureBinding) getBinding()).noRenalIcon.setImageResource(R.drawable.ic_check_box_unselected);
            ((SetupBloodPressureBinding) getBinding()).yesRenalIcon.setImageResource(R.drawable.ic_check_box_selected);
        } else {
            ((SetupBloodPressureBinding) getBinding()).noRenalIcon.setImageResource(R.drawable.ic_check_box_selected);
            ((SetupBloodPressureBinding) getBinding()).yesRenalIcon.setImageResource(R.drawable.ic_check_box_unselected);
        }

        // The medication pair reads medication, the field blanked above on deletion.
        if (!"1".equals(getSettingService().medication) && !"0".equals(getSettingService().medication)) {
            ((SetupBloodPressureBinding) getBinding()).noMedicationIcon.setImageResource(R.drawable.ic_check_box_unselected);
            ((SetupBloodPressureBinding) getBinding()).yesMedicationIcon.setImageResource(R.drawable.ic_check_box_unselected);
        } else if ("1".equals(getSettingService().medication)) {
            ((SetupBloodPressureBinding) getBinding()).noMedicationIcon.setImageResource(R.drawable.ic_check_box_unselected);
            ((SetupBloodPressureBinding) getBinding()).yesMedicationIcon.setImageResource(R.drawable.ic_check_box_selected);
        } else {
            ((SetupBloodPressureBinding) getBinding()).noMedicationIcon.setImageResource(R.drawable.ic_check_box_selected);
            ((SetupBloodPressureBinding) getBinding()).yesMedicationIcon.setImageResource(R.drawable.ic_check_box_unselected);
        }

        // The stored birthday is in server format and is converted to the local display format
        // here. An empty value clears the field so older text does not linger.
        if (!StringUtils.isEmptyString(getSettingService().birthday)) {
            getBirthdayText().setText(DateUtils.convertServerDateToLocal(getApplicationContext(), getSettingService().birthday));
        } else {
            getBirthdayText().setText("");
        }
    }

    /**
     * Accepts the picked date as the new birthday only if it is not after today.
     */
    @Override
    public final void onDateSet(int year, int monthOfYear, int dayOfMonth) {
        // Today at midnight local time, the upper bound for a birthday.
        Calendar date = Calendar.getInstance();
        date.set(Calendar.HOUR_OF_DAY, 0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);

        // The picked date is formatted to the local display string and then parsed back. The
        // compared Calendar is therefore exactly what will be shown and stored.
        String birthday = DateUtils.formatLocalDate(getApplicationContext(), year, monthOfYear, dayOfMonth);
        Calendar d = DateUtils.parseLocalDateToCalendar(getApplicationContext(), birthday);
        // Zeroing the time on both sides makes the comparison whole days only. Picking today
        // compares equal (0) and is accepted; picking tomorrow compares greater than 0 and is
        // rejected.
        d.set(Calendar.HOUR_OF_DAY, 0);
        d.set(Calendar.MINUTE, 0);
        d.set(Calendar.SECOND, 0);
        d.set(Calendar.MILLISECOND, 0);
        // Only a strictly later day fails, so a compareTo result of 0 or below takes the else
        // branch.
        if (d.compareTo(date) > 0) {
            // A future date only shows a toast. The text field and the stored birthday keep their
            // previous values.
            ToastUtil.showMessageToast(ToastUtil.INSTANCE, SetupBloodPressureActivity.this,
                    getString(R.string.STR_ERROR_VALD_1018));
        } else {
            // The display text and the stored birthday change together. isInputValid reads the
            // text while updateViews reads the setting, so updating only one would let them
            // disagree.
            getBirthdayText().setText(birthday);
            // Converted back to server format, the same form updateViews converts from when it
            // fills the field.
            getSettingService().birthday = DateUtils.localDateToServerString(getApplicationContext(), birthday, false);
        }
    }

    @Override
    public void onClick(View view) {
        // The base handling runs first for every click. The chain below then matches by view id
        // and does nothing for views it does not list.
        super.onClick(view);

        // Diabetes
        if (view.getId() == ((SetupBloodPressureBinding) getBinding()).yesDiabetesIcon.getId()) {
            // Each yes/no branch writes "1" or "0" to one field and repaints both icons of its
            // pair, so exactly one box is selected after a tap. These are the values that
            // isInputValid and updateViews test for.
            getSettingService().diabete = "1";
            ((SetupBloodPressureBinding) getBinding()).noDiabetesIcon.setImageResource(R.drawable.ic_check_box_unselected);
            ((SetupBloodPressureBinding) getBinding()).yesDiabetesIcon.setImageResource(R.drawable.ic_check_box_selected);
        } else if (view.getId() == ((SetupBloodPressureBinding) getBinding()).noDiabetesIcon.getId()) {
            getSettingService().diabete = "0";
            ((SetupBloodPressureBinding) getBinding()).noDiabetesIcon.setImageResource(R.drawable.ic_check_box_selected);
            ((SetupBloodPressureBinding) getBinding()).yesDiabetesIcon.setImageResource(R.drawable.ic_check_box_unselected);
        }
        // Blood pressure
        else if (view.getId() == ((SetupBloodPressureBinding) getBinding()).yesChronicIcon.getId()) {
            // Writes otherChronic, which updateViews uses to choose the selected chronic icon
            // once isBloodGlucoseInvalid is false.
            getSettingService().bloodGlucose = "1";
            ((SetupBloodPressureBinding) getBinding()).noChronicIcon.setImageResource(R.drawable.ic_check_box_unselected);
            ((SetupBloodPressureBinding) getBinding()).yesChronicIcon.setImageResource(R.drawable.ic_check_box_selected);
        } else if (view.getId() == ((SetupBloodPressureBinding) getBinding()).noChronicIcon.getId()) {
            getSettingService().bloodGlucose = "0";
            ((SetupBloodPressureBinding) getBinding()).noChronicIcon.setImageResource(R.drawable.ic_check_box_selected);
            ((SetupBloodPressureBinding) getBinding()).yesChronicIcon.setImageResource(R.drawable.ic_check_box_unselected);
        }
        // Taking BP medicine
        else if (view.getId() == ((SetupBloodPressureBinding) getBinding()).yesMedicationIcon.getId()) {
            // The medication field written here is the one isInputValid checks last and
            // updateViews blanks on deletion.
            getSettingService().medication = "1";
            ((SetupBloodPressureBinding) getBinding()).noMedicationIcon.setImageResource(R.drawable.ic_check_box_unselected);
            ((SetupBloodPressureBinding) getBinding()).yesMedicationIcon.setImageResource(R.drawable.ic_check_box_selected);
        } else if (view.getId() == ((SetupBloodPressureBinding) getBinding()).noMedicationIcon.getId()) {
            getSettingService().medication = "0";
            ((SetupBloodPressureBinding) getBinding()).noMedicationIcon.setImageResource(R.drawable.ic_check_box_selected);
            ((SetupBloodPressureBinding) getBinding()).yesMedicationIcon.setImageResource(R.drawable.ic_check_box_unselected);
        }
        // Renal disease
        else if (view.getId() == ((SetupBloodPressureBinding) getBinding()).yesRenalIcon.getId()) {
            // The renal answer goes to renalDisease, tested with the same three-state rule as
            // hypertension.
            getSettingService().chronicRenalDisease = "1";
            ((SetupBloodPressureBinding) getBinding()).noRenalIcon.setImageResource(R.drawable.ic_check_box_unselected);
            ((SetupBloodPressureBinding) getBinding()).yesRenalIcon.setImageResource(R.drawable.ic_check_box_selected);
        } else if (view.getId() == ((SetupBloodPressureBinding) getBinding()).noRenalIcon.getId()) {
            getSettingService().chronicRenalDisease = "0";
            ((SetupBloodPressureBinding) getBinding()).noRenalIcon.setImageResource(R.drawable.ic_check_box_selected);
            ((SetupBloodPressureBinding) getBinding()).yesRenalIcon.setImageResource(R.drawable.ic_check_box_unselected);
        }
        // Hypertension
        else if (view.getId() == ((SetupBloodPressureBinding) getBinding()).yesHypertensionIcon.getId()) {
            // Hypertension is the second check in isInputValid, right after the birthday.
            getSettingService().hypertension = "1";
            ((SetupBloodPressureBinding) getBinding()).noHypertensionIcon.setImageResource(R.drawable.ic_check_box_unselected);
            ((SetupBloodPressureBinding) getBinding()).yesHypertensionIcon.setImageResource(R.drawable.ic_check_box_selected);
        } else if (view.getId() == ((SetupBloodPressureBinding) getBinding()).noHypertensionIcon.getId()) {
            getSettingService().hypertension = "0";
            ((SetupBloodPressureBinding) getBinding()).noHypertensionIcon.setImageResource(R.drawable.ic_check_box_selected);
            ((SetupBloodPressureBinding) getBinding()).yesHypertensionIcon.setImageResource(R.drawable.ic_check_box_unselected);
        } else if (view.getId() == getBirthdayIcon().getId() ||
                view.getId() == getBirthdayText().getId()) {
            // Opens the picker at the date already shown. The trimmed text is parsed as a local
            // date, and an empty field falls back to today.
            String birthday = StringUtils.trimString(getBirthdayText().getText().toString()).toString();
            Calendar date;

            if (!StringUtils.isEmptyString(birthday)) {
                date = DateUtils.parseLocalDateToCalendar(getApplicationContext(), birthday);
            } else {
                date = Calendar.getInstance();
            }

            // These three values seed the picker's starting date.
            int year = date.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so January is passed as 0, and the picker is
            // initialized in that same convention.
            int month = date.get(Calendar.MONTH);
            int day = date.get(Calendar.DAY_OF_MONTH);

            Calendar currentDate = Calendar.getInstance();

            // Wraps this activity, which is a DatePickerHelper.DateSetHandler, as the listener
            // handed to initialize below.
            ForwardingCallback dateSetListener = new ForwardingCallback(this, 8);
            // A new dialog is built and configured on every tap before it is shown.
            DatePickerDialog datePickerDialog = new DatePickerDialog();
            datePickerDialog.initialize(dateSetListener, year, month, day);
            datePickerDialog.setThemeDark(false);
            datePickerDialog.setAccentColor(Color.parseColor("#9933cc"));
            datePickerDialog.setOkText(getString(R.string.STR_BTN_OK));
            datePickerDialog.setCancelText(getString(R.string.STR_BTN_CANCEL));
            // showNow commits the dialog fragment right away under this tag, using the activity's
            // support fragment manager.
            datePickerDialog.showNow(getSupportFragmentManager(), "DatePickerDialog");
            // Applied after showing, so the picker cannot be cancelled and closes only through its
            // OK and Cancel buttons.
            datePickerDialog.setCancelable(false);
        }
    }
}
