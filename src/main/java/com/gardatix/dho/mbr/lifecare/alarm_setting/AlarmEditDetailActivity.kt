/*
 * Lets the user create or edit one alarm. It reads the alarm and the existing alarm list from the
 * intent bundle, fills two wheel pickers with hours and minutes, and makes every change on a deep
 * copy so the original stays available for comparison. Wheel selections are kept in hourText and
 * minuteText, and updateAlarmDateTime must run before any save or exit check to write them into
 * alarmObjectNew. Saving scans the other alarms for an exact duplicate or for enabled alarms at
 * the same time on overlapping days. It then shows a warning, opens a conflict dialog, or sends
 * the edit through ApiRequests.editAlarm together with the other listed alarms.
 */
package com.gardatix.dho.mbr.lifecare.alarm_setting

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import antistatic.spinnerwheel.WheelVerticalView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.activity.BaseActionBarActivity
import com.gardatix.dho.mbr.model.AlarmObject
import com.gardatix.dho.mbr.utility.SystemUtils
import com.gardatix.dho.mbr.view.CButton
import com.gardatix.dho.mbr.view.CTextView
import com.gardatix.dho.mbr.view.Toolbar
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.Locale
import unnamed.AlarmConflictDialog
import unnamed.AlarmDetailClickListener
import unnamed.AlarmEditDetailBinding
import unnamed.AlarmEditDetailListener
import unnamed.AlarmExistDialog
import unnamed.AlarmRepeatDialog
import unnamed.AlarmScheduler
import unnamed.ApiRequests
import unnamed.CallbackDispatcher
import unnamed.CallbackHolder
import unnamed.ConfirmDialog
import unnamed.DelayedRunnable
import unnamed.JsonArray
import unnamed.JsonException
import unnamed.JsonObject2
import unnamed.SpinnerTextAdapter
import unnamed.StringUtils
import unnamed.ThrottledClickListener
import unnamed.ToolbarBinding

class AlarmEditDetailActivity : BaseActionBarActivity() {

    override fun getActivityInstance(): BaseActionBarActivity {
        return this
    }

    /**
     * Equal to 1 when editing the alarm passed in the bundle; any other value starts a new alarm
     * built from hour 0 and minute 0.
     */
    var viewType = 0

    @JvmField
    var alarmLimit = 20

    /**
     * Minute step for the minute wheel; with 15 the wheel offers 00, 15, 30 and 45.
     */
    var interval = 1

    /**
     * Baseline for the unsaved-change check in onBackPressed; it is not written after initViews.
     */
    lateinit var alarmObjectOld: AlarmObject

    /**
     * Working copy changed by the wheels, the repeat dialog and updateAlarmDateTime; editAlarm
     * replaces it with the first entry of a non-empty conflict list.
     */
    lateinit var alarmObjectNew: AlarmObject

    lateinit var alarmList: MutableList<AlarmObject>

    lateinit var mHealthServiceId: String

    /**
     * Two-digit strings for the current selection; updateAlarmDateTime parses them with toInt, so
     * they must be set before save or back.
     */
    @JvmField
    var hourText: String? = null

    @JvmField
    var minuteText: String? = null

    var dayPickerDialog: AlarmRepeatDialog? = null
    var conflictDialog: AlarmExistDialog? = null
    @JvmField
    var exitConfirmDialog: ConfirmDialog? = null

    var alarmSelectionDialog: AlarmConflictDialog? = null

    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_alarm_edit_detail, null, false)
        // id always names the view being looked up, so the exception below reports the first
        // missing one, e.g. R.id.whHours when only the hour wheel is absent.
        var id = R.id.btnCancel
        val btnCancel = ViewBindings.findChildViewById<CButton>(view, R.id.btnCancel)
        if (btnCancel != null) {
            id = R.id.btnSave
            val btnSave = ViewBindings.findChildViewById<CButton>(view, R.id.btnSave)
            if (btnSave != null) {
                id = R.id.ivMore
                val ivMore = ViewBindings.findChildViewById<ImageView>(view, R.id.ivMore)
                if (ivMore != null) {
                    id = R.id.toolBar
                    val toolBar = ViewBindings.findChildViewById<View>(view, R.id.toolBar)
                    if (toolBar != null) {
                        val toolbarBinding = ToolbarBinding.bind(toolBar)
                        id = R.id.tvDateSelected
                        val tvDateSelected = ViewBindings.findChildViewById<CTextView>(view, R.id.tvDateSelected)
                        if (tvDateSelected != null) {
                            id = R.id.whHours
                            val whHours = ViewBindings.findChildViewById<WheelVerticalView>(view, R.id.whHours)
                            if (whHours != null) {
                                id = R.id.whMinutes
                                val whMinutes = ViewBindings.findChildViewById<WheelVerticalView>(view, R.id.whMinutes)
                                if (whMinutes != null) {
                                    return AlarmEditDetailBinding(
                                        view as LinearLayout, btnCancel, btnSave, ivMore,
                                        toolbarBinding, tvDateSelected, whHours, whMinutes
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun loadData() {
        // Without the bundle every field keeps its default and the lateinit fields stay unset.
        val data = intent.getBundleExtra("bundle.extra") ?: return
        viewType = data.getInt("bundle.extra.view.type", 0)
        alarmLimit = data.getInt("bundle.extra.alarm_limit", 20)
        interval = data.getInt(
            "bundle.extra.interval", 1
        )
        mHealthServiceId = data.getString("bundle.extra.m_health_service_id") ?: ""
        // Present only when editing; in new mode initViews builds alarmObjectOld itself.
        data.getSerializable("bundle.extra.alarm_object")?.let {
            alarmObjectOld = it as AlarmObject
        }
        @Suppress("UNCHECKED_CAST")
        alarmList = data.getSerializable("bundle.extra.alarm_list") as MutableList<AlarmObject>
    }

    override fun initViews() {
        val b = binding as AlarmEditDetailBinding
        val toolbar = b.toolbarBinding.toolbar
        val builder = Toolbar.Builder(this)
        builder.BackListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View) {
                onBackPressed()
            }
        })
        toolbar.setBuilder(builder)
        b.ivMore.setOnClickListener(clickListener)
        b.tvDateSelected.setOnClickListener(clickListener)
        b.btnSave.setOnClickListener(clickListener)
        b.btnCancel.setOnClickListener(clickListener)
        val hours = mutableListOf<String>()
        // Ten passes over 0..23 give 240 entries, so each hour appears ten times along the wheel.
        for (j in 0..9) {
            for (i in 0..23) {
                hours.add(String.format(Locale.getDefault(), "%02d", i))
            }
        }
        val hourAdapter = SpinnerTextAdapter<String>(this, hours.toTypedArray()).apply {
            defaultLayoutId = R.layout.item_alarm_time_hour
            textViewId = R.id.text
        }
        b.whHours.setViewAdapter(hourAdapter)
        b.whHours.setCurrentItem(if (hours.size > 1) 1 else 0)
        b.whHours.a(AlarmEditDetailListener(hours.toTypedArray(), this, 0))
        val minute = mutableListOf<String>()
        var i = 0
        // With interval 5 this yields 00, 05 … 55, twelve entries.
        while (i < 60) {
            minute.add(String.format(Locale.getDefault(), "%02d", i))
            i += interval
        }
        val minutes = mutableListOf<String>()
        // Pads the minute list out to a fixed 240 entries. With twelve steps each value appears
        // twenty times. With interval 7 (nine steps) the last pass is cut short after six values.
        for (k in 0..239) {
            minutes.add(minute[k % minute.size])
        }
        val minuteAdapter = SpinnerTextAdapter<String>(this, minutes.toTypedArray()).apply {
            defaultLayoutId = R.layout.item_alarm_time_hour
            textViewId = R.id.text
        }
        b.whMinutes.setViewAdapter(minuteAdapter)
        b.whMinutes.setCurrentItem(if (minutes.size > 1) 1 else 0)
        b.whMinutes.a(AlarmEditDetailListener(minutes.toTypedArray(), this, 1))
        if (1 != viewType) {
            toolbar.setTittleLeft(getString(R.string.STR_NEW_ALARM))
            alarmObjectOld = AlarmObject().apply {
                setRepeat(false)
                setEnabled(true)
                setDays("")
                setDaysUI("")
            }
            val times = AlarmScheduler.formatTimeOfDay(0, 0)
            alarmObjectOld.setDate(times[0])
            alarmObjectOld.setTime(times[1])
        } else {
            toolbar.setTittleLeft(getString(R.string.STR_EDIT_ALARM))
        }
        // Set before copying so old and new agree on enabled and the flag never counts as an
        // unsaved change.
        alarmObjectOld.setEnabled(true)
        try {
            // deep copy through serialization
            val byteOutput = ByteArrayOutputStream()
            // Writing and reading back through object streams gives an independent AlarmObject, so
            // edits to alarmObjectNew leave alarmObjectOld intact for onBackPressed.
            val objectOutput = ObjectOutputStream(byteOutput)
            objectOutput.writeObject(alarmObjectOld)
            objectOutput.close()
            val byteInput = ByteArrayInputStream(byteOutput.toByteArray())
            alarmObjectNew = ObjectInputStream(byteInput).readObject() as AlarmObject
        } catch (e1: CloneNotSupportedException) {
            e1.printStackTrace()
        }
        populateData()
    }

    override fun populateData() {
        (binding as AlarmEditDetailBinding).tvDateSelected.text = AlarmScheduler.describeRepeatDays(
            this, alarmObjectNew.getDaysUI(), true
        )
        val date = alarmObjectNew.getDate()
        val time = alarmObjectNew.getTime()
        val timeInfo = AlarmScheduler.toLocalDateTimeStrings(date, time)
        // The time string is split on the colon, so a value like 07:30 gives hour 07 and minute
        // 30.
        val chunks = StringUtils.split(timeInfo[1], *arrayOf(":")).toTypedArray()
        hourText = StringUtils.trim(chunks[0]).toString()
        minuteText = StringUtils.trim(chunks[1]).toString()
        // The wheel selection is applied 200 ms later by a runnable posted on the hour wheel.
        val selectTimeRunnable = DelayedRunnable(this, 2)
        (binding as AlarmEditDetailBinding).whHours.postDelayed(selectTimeRunnable, 200L)
    }

    fun checkConflictAndSave() {
        // null means the same alarm already exists
        val conflictAlarmList: ArrayList<AlarmObject>?
        if (alarmList.isEmpty()) {
            // No other alarms means an empty conflict list, which leads straight to
            // editAlarm(null).
            conflictAlarmList = ArrayList()
        } else {
            val conflicts = ArrayList<AlarmObject>()
            var isDuplicate = false
            val repeat = alarmObjectNew.repeat()
            val size = alarmList.size
            // Element 1 of the next occurrence is matched against the other alarms' repeat days
            // below.
            val weekDay = AlarmScheduler.nextOccurrenceDateTime(
                alarmObjectNew.getDate(), alarmObjectNew.getTime()
            )[1]
            for (i in 0 until size) {
                val alarmObject = alarmList[i]
                // Skips the entry equal to the alarm being edited so it cannot conflict with
                // itself.
                if (alarmObject == alarmObjectNew) {
                    continue
                }
                // One exact duplicate ends the scan, and any conflicts collected so far are
                // discarded in favour of the null result.
                if (alarmObject.isDuplicate(alarmObjectNew)) {
                    isDuplicate = true
                    break
                }
                // Only enabled alarms with the identical time string are checked further; disabled
                // ones never conflict.
                if (alarmObject.enabled() && alarmObjectNew.getTime() == alarmObject.getTime()) {
                    if (repeat) {
                        // Case: the new alarm repeats and either the other one repeats too or the
                        // new days lack that weekday. They then conflict only if some new day
                        // appears in the other's days, e.g. new 1,3 against other 3,5 shares day
                        // 3.
                        if (alarmObject.repeat() || !StringUtils.contains(alarmObjectNew.getDays(), weekDay)) {
                            // conflicts when both share at least one repeat day
                            for (day in StringUtils.split(alarmObjectNew.getDays(), *arrayOf(",")).toTypedArray()) {
                                if (StringUtils.contains(alarmObject.getDays(), day)) {
                                    conflicts.add(alarmObject)
                                    break
                                }
                            }
                        } else {
                            // The other alarm is one-shot and the new alarm's repeat days include
                            // its weekday.
                            conflicts.add(alarmObject)
                        }
                    } else if (!alarmObject.repeat()) {
                        // Two one-shot alarms at the same time conflict; their dates are not
                        // compared.
                        conflicts.add(alarmObject)
                    } else if (StringUtils.contains(alarmObject.getDays(), weekDay)) {
                        // New one-shot alarm against a repeating alarm whose days include the new
                        // alarm's next weekday.
                        conflicts.add(alarmObject)
                    }
                }
            }
            conflictAlarmList = if (isDuplicate) null else conflicts
        }
        if (conflictAlarmList == null) {
            // Keeps at most one duplicate warning on screen.
            if (conflictDialog?.isShowing != true) {
                conflictDialog = AlarmExistDialog(
                    this,
                    getString(R.string.STR_ALARM_CONFLICT),
                    getString(R.string.STR_ALARM_EXISTED)
                ).also { it.show() }
            }
        } else if (0 >= conflictAlarmList.size) {
            // saving
            editAlarm(null)
        } else {
            // Any earlier conflict dialog is closed and dropped, so the new one gets the current
            // list.
            if (alarmSelectionDialog != null) {
                if (alarmSelectionDialog!!.isShowing) {
                    alarmSelectionDialog!!.dismiss()
                }
                alarmSelectionDialog = null
            }
            try {
                val byteOutput = ByteArrayOutputStream()
                val objectOutput = ObjectOutputStream(byteOutput)
                objectOutput.writeObject(alarmObjectNew)
                objectOutput.close()
                val byteInput = ByteArrayInputStream(byteOutput.toByteArray())
                // The dialog receives its own copy, leaving alarmObjectNew untouched while it is
                // open.
                val alarmObject1 = ObjectInputStream(byteInput).readObject() as AlarmObject
                alarmSelectionDialog = AlarmConflictDialog(
                    this, alarmObject1, conflictAlarmList,
                    CallbackHolder(0, this, conflictAlarmList)
                )
            } catch (e: CloneNotSupportedException) {
                e.printStackTrace()
            }
            alarmSelectionDialog?.show()
        }
    }

    /**
     * A non-empty list carries the alarm to save at index 0 and the alarms to send alongside it
     * from index 1 on. Null or empty sends alarmObjectNew alone with a null array.
     */
    fun editAlarm(conflictAlarmList: ArrayList<AlarmObject>?) {
        var disableDeviceIdsJsonArray: JsonArray? = null
        if (!conflictAlarmList.isNullOrEmpty()) {
            val size = conflictAlarmList.size
            disableDeviceIdsJsonArray = JsonArray()
            for (i in 0 until size) {
                val alarmObject = conflictAlarmList[i]
                if (0 == i) {
                    alarmObjectNew = alarmObject
                    continue
                }
                val jsonObject = JsonObject2()
                try {
                    // Each later entry contributes only its id and its enabled value.
                    jsonObject.putObject("id", alarmObject.getId())
                    jsonObject.putInt(alarmObject.getEnabled(), "enabled")
                    disableDeviceIdsJsonArray.put(jsonObject)
                } catch (e: JsonException) {
                    e.printStackTrace()
                }
            }
        }
        var alarmObjectClone: AlarmObject? = null
        try {
            val byteOutput = ByteArrayOutputStream()
            val objectOutput = ObjectOutputStream(byteOutput)
            objectOutput.writeObject(alarmObjectNew)
            objectOutput.close()
            val byteInput = ByteArrayInputStream(byteOutput.toByteArray())
            alarmObjectClone = ObjectInputStream(byteInput).readObject() as AlarmObject
            // One-shot alarms get the date of their next occurrence; repeating alarms keep their
            // stored date.
            if (!alarmObjectClone.repeat()) {
                val localDateTime = AlarmScheduler.nextOccurrenceDateTime(
                    alarmObjectClone.getDate(), alarmObjectClone.getTime()
                )
                alarmObjectClone.setDate(localDateTime[0])
            }
            // Milliseconds divided by 1000 give whole seconds, e.g. 90 000 ms becomes 90.
            alarmObjectClone.setLastUpdateTime(
                AlarmScheduler.currentMinuteCalendar().timeInMillis / 1000
            )
        } catch (e: CloneNotSupportedException) {
            e.printStackTrace()
        }
        var jsonObject: JsonObject2? = null
        try {
            val localGsonObject = Gson()
            // Gson turns the clone into a tree, and its text is parsed again into the JsonObject
            // that the request takes.
            val element = localGsonObject.toJsonTree(alarmObjectClone,
                object : TypeToken<AlarmObject>() {}.type
            )
            jsonObject = JsonObject2(element.asJsonObject.toString())
        } catch (e: JsonException) {
            e.printStackTrace()
        }
        // A progress indicator is shown first; the result goes to a CallbackDispatcher with code
        // 1.
        showProgress(this, "")
        ApiRequests.editAlarm(
            this, mHealthServiceId, jsonObject!!, disableDeviceIdsJsonArray,
            CallbackDispatcher(this, 1)
        )
    }

    fun updateAlarmDateTime() {
        // formatTimeOfDay turns the picked hour and minute into the stored date and time pair.
        // days is copied from daysUI so both match.
        val hour = hourText!!.toInt()
        val minute = minuteText!!.toInt()
        val timeInfo = AlarmScheduler.formatTimeOfDay(hour, minute)
        alarmObjectNew.setDate(timeInfo[0])
        alarmObjectNew.setTime(timeInfo[1])
        alarmObjectNew.setDays(alarmObjectNew.getDaysUI())
    }

    override fun onBackPressed() {
        // Writes the wheel values first, so the comparison sees the current selection.
        updateAlarmDateTime()
        // With no difference from the original, the activity exits without asking.
        if (alarmObjectOld.isDuplicate(alarmObjectNew)) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }
        // ask before leaving with unsaved changes
        val builder = ConfirmDialog.DialogBuilder(this, ConfirmDialog.DialogType.CONFIRM_TWO_BUTTON)
        builder.setMessage(R.string.STR_NEW_EXAM_ACTIVITY_CONFIRM_EXIT)
        builder.cancelable = false
        val positiveListener = AlarmDetailClickListener(this, 0)
        builder.positiveTextRes = R.string.STR_YES
        builder.positiveListener = positiveListener
        val negativeListener = AlarmDetailClickListener(this, 1)
        builder.negativeTextRes = R.string.STR_NO
        builder.negativeListener = negativeListener
        exitConfirmDialog = ConfirmDialog(builder)
        // Shown only while the activity is alive; Yes and No map to AlarmDetailClickListener codes
        // 0 and 1.
        if (SystemUtils.isActivityAlive(this)) {
            exitConfirmDialog?.show()
        }
    }

    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            (binding as AlarmEditDetailBinding).tvDateSelected.id, R.id.ivMore -> {
                // Created once and reused on later taps.
                if (dayPickerDialog == null) {
                    dayPickerDialog = AlarmRepeatDialog(this).apply { days = "" }.also {
                        it.editDetailActivity = this
                    }
                }
                if (dayPickerDialog != null && !dayPickerDialog!!.isShowing) {
                    dayPickerDialog?.let {
                        val daysUI = alarmObjectNew.getDaysUI()
                        // days is set after show and then redrawn; commas and spaces are stripped,
                        // so "1, 3, 5" becomes "135".
                        it.show()
                        // init days
                        it.days = if (!StringUtils.isEmpty(daysUI)) {
                            var daysTmp = StringUtils.replace(daysUI, ",", "")
                            daysTmp = StringUtils.replace(daysTmp, " ", "")
                            daysTmp
                        } else ""
                        it.updateDrawables()
                    }
                }
            }
            (binding as AlarmEditDetailBinding).btnSave.id -> {
                // Save writes the wheel values before checking conflicts; cancel finishes without
                // the confirmation used by back.
                updateAlarmDateTime()
                checkConflictAndSave()
            }
            (binding as AlarmEditDetailBinding).btnCancel.id -> finish()
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
