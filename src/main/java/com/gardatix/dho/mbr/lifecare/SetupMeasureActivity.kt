/*
 * Configures one measurement service's settings on a screen shared by several service types. It
 * reads the service id from the launching intent, fetches the stored setting from the server into
 * settingService, and shows it. The user can switch alarms on or off, edit the alarm list, and
 * post the edited setting back. Subclasses supply the toolbar, title, default value, service type
 * code and input check, and the lazily resolved views pick the same widgets out of whichever of
 * six binding classes the subclass uses. settingService is the shared state: a server load, the
 * alarm result, the alarm toggle and instance-state restore all write it, while updateViews and
 * the save click read it, so one of those writes must happen before the views or save touch it.
 */
package com.gardatix.dho.mbr.lifecare

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson
import com.gardatix.dho.mbr.HealthyApplication
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.activity.BaseActionBarActivity
import com.gardatix.dho.mbr.lifecare.alarm_setting.AlarmListActivity
import com.gardatix.dho.mbr.view.CTextView
import com.gardatix.dho.mbr.view.Toolbar
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

import unnamed.SetupBloodPressureBinding
import unnamed.ActivitySetupGlucoseBinding
import unnamed.SetupPefBinding
import unnamed.ActivitySetupServiceTemperatureBinding
import unnamed.SetupBOBinding
import unnamed.SetupBmiBinding
import unnamed.ApiRequestUtil
import unnamed.ApiRequests
import unnamed.DatePickerHelper
import unnamed.DateUtils
import unnamed.ErrorCallback2
import unnamed.FormatUtils
import unnamed.HealthServiceItem
import unnamed.JsonException
import unnamed.JsonObject2
import unnamed.JsonParser2
import unnamed.SessionHolder
import unnamed.SetupMeasureCallback
import unnamed.SharedPrefs
import unnamed.SuggestionManager
import unnamed.ThrottledClickListener
import unnamed.TokenCrypto
import unnamed.UrlUtils

/**
 * Subclasses choose the layout binding and answer the abstract members; the serviceType code
 * decides the icon, the unit text and which setting fields go out on save.
 */
abstract class SetupMeasureActivity : BaseActionBarActivity() {

    /**
     * Id of the health service being configured, taken from the launch intent and empty when the
     * extra is missing; it is used to fetch and save the setting and to find the cached service in
     * SuggestionManager.
     */
    lateinit var mHealthServiceId: String
    var isFromNoneMain = false
    /**
     * Setting being edited. A server load, a reset to defaults or a restore replaces it whole, and
     * the alarm toggle and alarm list result change it in place.
     */
    lateinit var settingService: HealthServiceItem.ServiceSetting

    /**
     * Final so every subclass reads the same two extras; a missing boolean extra gives false.
     */
    final override fun loadData() {
        mHealthServiceId = intent.getStringExtra("bundle.extra.m_health_service_id").orEmpty()
        isFromNoneMain = intent.getBooleanExtra("bundle.extra.extra_is_to_setting_glucose_from_none_main", false)
    }

    abstract val toolbar: Toolbar
    abstract val toolbarTitle: String
    abstract val defaultValue: String
    abstract val serviceType: String
    abstract fun isInputValid(): Boolean
    /**
     * Sets up a toolbar whose back button goes through onBackPressed and sends the three clickable
     * widgets to the shared listener handled in onClick. It then picks the service icon and unit
     * text from serviceType.
     */
    override fun initViews() {
        val toolbarView = toolbar
        val builder = Toolbar.Builder(this)
        builder.title = toolbarTitle
        builder.hasBackButton = true
        builder.setBackButtonCallback(object : ThrottledClickListener() {
            override fun onThrottledClick(clickedView: View?) {
                onBackPressed()
            }
        })
        toolbarView.builder = builder
        unitText.visibility = View.VISIBLE

        saveButton.setOnClickListener(clickListener)
        alarmIcon.setOnClickListener(clickListener)
        allowAlarmIcon.setOnClickListener(clickListener)

        // Icon by service type code; any code not listed, including "1", falls to the last
        // resource.
        serviceTypeIcon.setImageResource(
                when (serviceType) {
                    "3" -> R.drawable.ic_service_type_3
                    "5" -> R.drawable.ic_service_type_5
                    "2" -> R.drawable.ic_service_type_2
                    "6" -> R.drawable.ic_service_type_6
                    "7" -> R.drawable.ic_service_type_7
                    else -> R.drawable.ic_service_default
                }
        )
        // The unit text goes through FormatUtils.fromHtml so the superscript markup for "5"
        // renders as kg/m with a raised 2. "7" shows an empty unit and unlisted codes show Mg/dL.
        unitText.text = FormatUtils.fromHtml(when (serviceType) {
            "3" -> "mmHg"
            "5" -> "kg/m<sup><small>2</small></sup>"
            "2" -> "\u2103"
            "6" -> "L/min"
            "7" -> ""
            else -> "Mg/dL"
        })
    }

    /**
     * Handles the return from AlarmListActivity, which onClick starts with request code 10; other
     * codes and cancelled results leave settingService untouched.
     */
    final override fun onResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 10) {
            if (resultCode == Activity.RESULT_OK) {
                data?.let {
                    // The extra is kept only if it is an ArrayList; anything else yields null,
                    // which Gson writes into alarmValues as the string "null".
                    val alarmList = data.getSerializableExtra("bundle.extra.alarm_object_save")?.let { d ->
                        d as? ArrayList<*>
                    }
                    // Both the list and its JSON are stored so later reads of either form agree.
                    settingService.alarmObjects = alarmList
                    settingService.alarmValues = Gson().toJson(alarmList)
                }
            }
        }
    }

    /**
     * Opens a date picker preset to defaultDate, or to today when it is null or blank, and passes
     * the picked date unchanged to the listener. Months are Calendar's zero-based months both in
     * and out, e.g. March arrives and leaves as 2.
     */
    fun showDatePicker(defaultDate: String?, listener: DatePickerHelper.DateSetListener) {
        val calendar = if (defaultDate.isNullOrBlank())
            Calendar.getInstance()
        else
            DateUtils.parseLocalDateToCalendar(applicationContext, defaultDate)
        val activity = activityInstance
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
        Calendar.getInstance()
        // Wraps the library callback so callers only depend on DatePickerHelper.DateSetListener.
        val dialog = DatePickerDialog.newInstance(
                DatePickerDialog.OnDateSetListener { _, selectedYear, monthOfYear, selectedDay ->
                    listener.onDateSet(selectedYear, monthOfYear, selectedDay)
                },
                year,
                month,
                dayOfMonth
        )
        dialog.setThemeDark(false)
        dialog.setAccentColor(Color.parseColor("#9933cc"))
        dialog.setOkText(activity.getString(R.string.STR_BTN_OK))
        dialog.setCancelText(activity.getString(R.string.STR_BTN_CANCEL))
        // showNow adds the dialog at once, so the flag set next applies to the dialog already on
        // screen; back presses and outside taps then do not dismiss it.
        dialog.showNow(activity.supportFragmentManager, "DatePickerDialog")
        dialog.isCancelable = false
    }

    /**
     * Lets subclasses reach the alarm icon without knowing which binding is in use.
     */
    val alarmIcon: ImageView
        get() = alarmActionIcon

    /**
     * Each lazy view below resolves the same widget from whichever binding class the subclass
     * inflated. The value is fixed at first access, so binding must already be set by then, and a
     * binding not named in a branch is cast to the blood pressure binding.
     */
    private val alarmRowLayout: LinearLayout by lazy {
        when (binding) {
            is ActivitySetupGlucoseBinding -> (binding as ActivitySetupGlucoseBinding).IconActionRowLayout.llAlarm
            is SetupBmiBinding -> (binding as SetupBmiBinding).IconActionRowLayout.llAlarm
            is SetupPefBinding -> (binding as SetupPefBinding).IconActionRowLayout.llAlarm
            is SetupBOBinding -> (binding as SetupBOBinding).IconActionRowLayout.llAlarm
            is ActivitySetupServiceTemperatureBinding -> (binding as ActivitySetupServiceTemperatureBinding).IconActionRowLayout.llAlarm
            else -> (binding as SetupBloodPressureBinding).IconActionRowLayout.llAlarm
        }
    }
    /**
     * Icon that opens the alarm list; it is enabled only while alarms are on.
     */
    private val alarmActionIcon: ImageView by lazy {
        when (binding) {
            is ActivitySetupGlucoseBinding -> (binding as ActivitySetupGlucoseBinding).IconActionRowLayout.ivAlarm
            is SetupBmiBinding -> (binding as SetupBmiBinding).IconActionRowLayout.ivAlarm
            is SetupPefBinding -> (binding as SetupPefBinding).IconActionRowLayout.ivAlarm
            is SetupBOBinding -> (binding as SetupBOBinding).IconActionRowLayout.ivAlarm
            is ActivitySetupServiceTemperatureBinding -> (binding as ActivitySetupServiceTemperatureBinding).IconActionRowLayout.ivAlarm
            else -> (binding as SetupBloodPressureBinding).IconActionRowLayout.ivAlarm
        }
    }
    /**
     * Icon that switches alarmStatus between "0" and "1" in onClick.
     */
    private val allowAlarmIcon: ImageView by lazy {
        when (binding) {
            is ActivitySetupGlucoseBinding -> (binding as ActivitySetupGlucoseBinding).IconActionRowLayout.ivAllowAlarm
            is SetupBmiBinding -> (binding as SetupBmiBinding).IconActionRowLayout.ivAllowAlarm
            is SetupPefBinding -> (binding as SetupPefBinding).IconActionRowLayout.ivAllowAlarm
            is SetupBOBinding -> (binding as SetupBOBinding).IconActionRowLayout.ivAllowAlarm
            is ActivitySetupServiceTemperatureBinding -> (binding as ActivitySetupServiceTemperatureBinding).IconActionRowLayout.ivAllowAlarm
            else -> (binding as SetupBloodPressureBinding).IconActionRowLayout.ivAllowAlarm
        }
    }
    /**
     * Text that updateViews fills from settingService.
     */
    private val valueText: CTextView by lazy {
        when (binding) {
            is ActivitySetupGlucoseBinding -> (binding as ActivitySetupGlucoseBinding).WeightBaseLayout.tvValue
            is SetupBmiBinding -> (binding as SetupBmiBinding).WeightBaseLayout.tvValue
            is SetupPefBinding -> (binding as SetupPefBinding).WeightBaseLayout.tvValue
            is SetupBOBinding -> (binding as SetupBOBinding).WeightBaseLayout.tvValue
            is ActivitySetupServiceTemperatureBinding -> (binding as ActivitySetupServiceTemperatureBinding).WeightBaseLayout.tvValue
            else -> (binding as SetupBloodPressureBinding).WeightBaseLayout.tvValue
        }
    }
    private val unitText: CTextView by lazy {
        when (binding) {
            is ActivitySetupGlucoseBinding -> (binding as ActivitySetupGlucoseBinding).WeightBaseLayout.tvUnit
            is SetupBmiBinding -> (binding as SetupBmiBinding).WeightBaseLayout.tvUnit
            is SetupPefBinding -> (binding as SetupPefBinding).WeightBaseLayout.tvUnit
            is SetupBOBinding -> (binding as SetupBOBinding).WeightBaseLayout.tvUnit
            is ActivitySetupServiceTemperatureBinding -> (binding as ActivitySetupServiceTemperatureBinding).WeightBaseLayout.tvUnit
            else -> (binding as SetupBloodPressureBinding).WeightBaseLayout.tvUnit
        }
    }
    private val serviceTypeIcon: ImageView by lazy {
        when (binding) {
            is ActivitySetupGlucoseBinding -> (binding as ActivitySetupGlucoseBinding).WeightBaseLayout.ivServiceTypeIcon
            is SetupBmiBinding -> (binding as SetupBmiBinding).WeightBaseLayout.ivServiceTypeIcon
            is SetupPefBinding -> (binding as SetupPefBinding).WeightBaseLayout.ivServiceTypeIcon
            is SetupBOBinding -> (binding as SetupBOBinding).WeightBaseLayout.ivServiceTypeIcon
            is ActivitySetupServiceTemperatureBinding -> (binding as ActivitySetupServiceTemperatureBinding).WeightBaseLayout.ivServiceTypeIcon
            else -> (binding as SetupBloodPressureBinding).WeightBaseLayout.ivServiceTypeIcon
        }
    }
    /**
     * Only four binding types are listed here and for the description, against six for the other
     * views.
     */
    private val helpIcon: ImageView by lazy {
        when (binding) {
            is SetupBmiBinding -> (binding as SetupBmiBinding).TitleLayout.ivHelp
            is SetupPefBinding -> (binding as SetupPefBinding).TitleLayout.ivHelp
            is SetupBOBinding -> (binding as SetupBOBinding).TitleLayout.ivHelp
            else -> (binding as SetupBloodPressureBinding).TitleLayout.ivHelp
        }
    }

    /**
     * Lets subclasses reach the help icon and the description without knowing the binding; both
     * resolve through the shorter branch lists.
     */
    val helpImage: ImageView
        get() = helpIcon

    /**
     * Text (tvBirthdayTitle) and icon (ivBirthday) of the birthday row on the setup screens that
     * include one; a tap on either opens the date picker in the subclass.
     */
    val birthdayText: TextView
        get() = binding.root.findViewById(R.id.tvBirthdayTitle)

    val birthdayIcon: ImageView
        get() = binding.root.findViewById(R.id.ivBirthday)

    val descriptionView: TextView
        get() = descriptionTextView

    private val descriptionTextView: CTextView by lazy {
        when (binding) {
            is SetupBmiBinding -> (binding as SetupBmiBinding).TitleLayout.tvDescription
            is SetupPefBinding -> (binding as SetupPefBinding).TitleLayout.tvDescription
            is SetupBOBinding -> (binding as SetupBOBinding).TitleLayout.tvDescription
            else -> (binding as SetupBloodPressureBinding).TitleLayout.tvDescription
        }
    }

    /**
     * Its click reaches onClick under the id btnSave, so every layout must keep that id for saving
     * to work.
     */
    private val saveButton: Button by lazy {
        when (binding) {
            is ActivitySetupGlucoseBinding -> (binding as ActivitySetupGlucoseBinding).btnSave
            is SetupBmiBinding -> (binding as SetupBmiBinding).btnSave
            is SetupPefBinding -> (binding as SetupPefBinding).btnSave
            is SetupBOBinding -> (binding as SetupBOBinding).btnSave
            is ActivitySetupServiceTemperatureBinding -> (binding as ActivitySetupServiceTemperatureBinding).btnSave
            else -> (binding as SetupBloodPressureBinding).btnSave
        }
    }

    /**
     * Fetches the stored setting for mHealthServiceId. Progress shows with an empty message during
     * the call, and both callback paths hide it by passing null.
     */
    fun loadSettingService() {
        showProgress(this, "")
        ApiRequests.getServiceSettingMeasure(
                activityInstance,
                mHealthServiceId,
                object : ErrorCallback2 {
                    override fun onError2(errorCode: Int, errorMessage: String, isNetwork: Boolean) {
                        // Error code 911 resets the screen to a fresh default setting; any other
                        // error only hides the progress.
                        if (errorCode == 911) {
                            updateViews(true)
                        }
                        showProgress(this@SetupMeasureActivity, null)
                    }

                    // Parses the response body and builds the setting from data.setting. A
                    // JsonException is only printed and the views stay as they were, but progress
                    // is hidden either way.
                    override fun onFailure(response: String) {
                        try {
                            val parsed = JsonParser2(response).nextValue()
                            // A top level that is not an object is rejected with a JsonException,
                            // which the catch below handles.
                            if (parsed !is JsonObject2) {
                                throw JsonException("Value " + parsed + " of type " + parsed.javaClass.name + " cannot be converted to JSONObject")
                            }
                            val values = parsed.map
                            var data = values["data"]
                            // A JSON null is turned into a Kotlin null so the safe cast below
                            // yields null.
                            if (data === JsonObject2.NULL) {
                                data = null
                            }
                            // The setting object sits under the setting key inside data.
                            val serviceSettingJson = (data as? JsonObject2)?.optJsonObject("setting")
                                    ?: throw JsonException("Value " + data + " has no setting object")
                            var paymentData = values["data"]
                            if (paymentData === JsonObject2.NULL) {
                                paymentData = null
                            }
                            // A null data object or any value other than 1 counts as not enrolled
                            // and is stored as "0"; only exactly 1 is stored as "1".
                            val recurringPayment = (paymentData as? JsonObject2)?.optInt(0, "recurring_payment") == 1 // Mac dinh la khong dang ky
                            settingService = HealthServiceItem.ServiceSetting(serviceSettingJson)
                            settingService.recurringPayment = if (recurringPayment) "1" else "0"
                            // The cached service in SuggestionManager receives this same object,
                            // so later in-place edits here are seen through it too; the service
                            // must already be cached there.
                            SuggestionManager.instance.getServiceById(mHealthServiceId)!!
                                    .setting = settingService
                            // The views refresh only after settingService is assigned, since
                            // updateViews reads it.
                            updateViews(false)
                        } catch (ex: JsonException) {
                            ex.printStackTrace()
                        }
                        showProgress(this@SetupMeasureActivity, null)
                    }
                })
    }

    /**
     * Repaints from settingService. With isResetToDefault it first swaps in a blank setting with
     * alarms off and shows defaultValue. Subclasses may override it to show their own fields.
     */
    open fun updateViews(isResetToDefault: Boolean) {
        if (isResetToDefault) {
            settingService = HealthServiceItem.ServiceSetting()
            settingService.alarmStatus = "0"
            settingService.alarmObjects = null
            valueText.text = defaultValue
        }

        // Only the string "1" means alarms on; any other value shows the off icons and disables
        // the alarm list.
        if ("1" == settingService.alarmStatus) {
            allowAlarmIcon.setImageResource(R.drawable.ic_switch_on)
            alarmIcon.setImageResource(R.drawable.ic_clock_alarm_on)
            alarmIcon.isEnabled = true
        } else {
            allowAlarmIcon.setImageResource(R.drawable.ic_switch_off)
            alarmIcon.setImageResource(R.drawable.ic_clock_alarm_off)
            alarmIcon.isEnabled = false
        }
        if (!isResetToDefault) {
            valueText.text = settingService.getServiceName()
        }
    }

    /**
     * Handles save, alarm list and alarm toggle; any other id does nothing here once the base
     * class has handled it.
     */
    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.btnSave -> {
                // The subclass check runs first, and nothing is sent when it fails.
                if (!isInputValid())
                    return
                showProgress(this, "")
                val activity = activityInstance
                val type = serviceType
                val setting = settingService
                val serviceId = mHealthServiceId
                val callback = SetupMeasureCallback(this)
                // Prefer the session token, else the stored one
                val token = if (!SessionHolder.token.isNullOrBlank()) {
                    SessionHolder.token!!
                } else {
                    // A decryption failure is printed and gives an empty token, and the request is
                    // still sent with it.
                    try {
                        val savedToken = SharedPrefs.getString("health_token", null)
                        if (!savedToken.isNullOrBlank()) {
                            TokenCrypto.decrypt(savedToken)
                        } else {
                            ""
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ""
                    }
                }
                val params = HashMap<String, Any?>()
                // The signature covers the token and the service id in that order. The same array
                // goes to sendRequest again, so both places must change together.
                ApiRequestUtil.putSignature(params, "CJanscVfLtqXXKnGELY6dEB0Uq6IXD", *arrayOf(token, serviceId))
                params["token"] = token
                params["m_health_service_id"] = serviceId
                val healthServiceDevice = ""
                if (healthServiceDevice.isNotBlank()) {
                    params["health_service_device"] = healthServiceDevice
                }
                // service_type is sent only when it is not blank; the type then chooses which
                // setting fields join the request.
                if (type.isNotBlank()) {
                    params["service_type"] = type
                }
                when (type) {
                    "1" -> {
                        params["medication"] = setting.medication
                        params["blood_glucose"] = setting.bloodGlucose
                        params["diabete"] = setting.diabete
                        params["times_week"] = setting.timesWeek
                    }
                    "3" -> {
                        params["blood_glucose"] = setting.bloodGlucose
                        params["medication"] = setting.medication
                        params["diabete"] = setting.diabete
                        params["chronic_renal_disease"] = setting.chronicRenalDisease
                        params["hypertension"] = setting.hypertension
                        // birthday is added only when it is not blank, so the key is left out
                        // rather than sent empty.
                        if (setting.birthday.isNotBlank()) {
                            params["birthday"] = setting.birthday
                        }
                    }
                    "5", "6" -> {
                        if (setting.birthday.isNotBlank()) {
                            params["birthday"] = setting.birthday
                        }
                    }
                    "7" -> {
                        params["lung_problem"] = setting.lungProblem
                        params["smoking"] = setting.smoking
                        if (setting.birthday.isNotBlank()) {
                            params["birthday"] = setting.birthday
                        }
                    }
                }
                // Sent for every type, using the value loadSettingService derived.
                params["recurring_payment"] = setting.recurringPayment
                params["alarm_status"] = setting.alarmStatus
                // alarm_values goes out only when alarms are on and getAlarmObjects returns at
                // least one alarm; with alarms off only the status is sent.
                if ("1" == setting.alarmStatus) {
                    val alarms = setting.getAlarmObjects()
                    if (alarms != null && alarms.isNotEmpty()) {
                        params["alarm_values"] = Gson().toJson(alarms)
                    }
                }
                val requestParams = HashMap<String, String>()
                // The whole parameter map is sent as a single JSON string under the data key.
                requestParams["data"] = JsonObject2(params).toString()
                // SetupMeasureCallback receives the result; this method only starts the progress
                // display.
                ApiRequests.sendRequest(
                        callback,
                        activity,
                        UrlUtils.join(HealthyApplication.getInstance().getServerConfig().baseUrl, "/CJanscVfLtqXXKnGELY6dEB0Uq6IXD"),
                        "CJanscVfLtqXXKnGELY6dEB0Uq6IXD",
                        "updateServiceSetting",
                        requestParams,
                        null,
                        false,
                        *arrayOf(token, serviceId)
                )
            }
            // Opens the alarm list only while alarms are on; the edited list comes back through
            // onResultReceived with request code 10.
            R.id.ivAlarm -> {
                if ("1" == settingService.alarmStatus) {
                    val alarmIntent =
                            Intent(activityInstance, AlarmListActivity::class.java)
                    alarmIntent.putExtra("bundle.extra.m_health_service_id", mHealthServiceId)
                    alarmIntent.putExtra(
                            "bundle.extra.lifecare_service_type",
                            serviceType
                    )
                    startActivityWithRequest(alarmIntent, 10)
                }
            }
            // Flips alarmStatus using the same icon pairs as updateViews, so changing one icon set
            // means changing both places. The change stays on this screen until it is saved.
            R.id.ivAllowAlarm -> {
                if ("1" == settingService.alarmStatus) {
                    allowAlarmIcon.setImageResource(R.drawable.ic_switch_off)
                    alarmIcon.setImageResource(R.drawable.ic_clock_alarm_off)
                    settingService.alarmStatus = "0"
                    alarmIcon.isEnabled = false
                } else {
                    allowAlarmIcon.setImageResource(R.drawable.ic_switch_on)
                    alarmIcon.setImageResource(R.drawable.ic_clock_alarm_on)
                    settingService.alarmStatus = "1"
                    alarmIcon.isEnabled = true
                }
            }
            else -> {
            }
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }

    /**
     * A new intent reloads the setting for the current mHealthServiceId.
     */
    final override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        loadSettingService()
    }

    /**
     * Restores the setting saved in onSaveInstanceState and repaints it without a network call.
     */
    final override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        (savedInstanceState.getSerializable("bundle_setting_service") as? HealthServiceItem.ServiceSetting)?.let {
            settingService = it
            updateViews(false)
        }
    }

    /**
     * Keeps unsaved edits when the activity is recreated by serialising the setting into the
     * bundle.
     */
    final override fun onSaveInstanceState(outState: Bundle) {
        if (::settingService.isInitialized) {
            outState.putSerializable("bundle_setting_service", settingService)
        }
        super.onSaveInstanceState(outState)
    }
}
