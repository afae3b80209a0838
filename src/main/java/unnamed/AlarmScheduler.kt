/*
 * Converts alarm times between local time and the GMT0 date and time strings the alarms are stored
 * with, builds localized repeat-day labels, and keeps the alarm_instances table in step with
 * WorkManager. Service or user alarms become next-occurrence HealthRecord rows written through
 * AlarmInstanceDao, matched on createdAt and timestamp so saving the same alarm again updates its
 * row instead of adding a second one. After each batch of writes, scheduleNextAlarm picks the
 * earliest pending row and enqueueAlarmWork turns it into one unique work request keyed by its
 * recordId. Cancelling runs in reverse: notifications and tagged work are cancelled first, then
 * the rows are deleted.
 */
package unnamed

import android.app.NotificationManager
import android.content.Context
import android.database.Cursor
import android.text.format.DateFormat
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.gson.Gson
import com.gardatix.dho.mbr.HealthyApplication
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.lifecare.alarm_setting.alarms.AlarmWorker
import com.gardatix.dho.mbr.model.AlarmObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

object AlarmScheduler {
    /**
     * Takes the present moment, drops seconds and milliseconds, and passes it through
     * DateUtils.subtractTimeZoneOffset, so it sits on the same scale as calendars parsed from GMT0
     * strings and can be compared with them.
     */
    fun currentMinuteCalendar(): Calendar {
        val calendarClone: Calendar = Calendar.getInstance()
        calendarClone.set(Calendar.SECOND, 0)
        calendarClone.set(Calendar.MILLISECOND, 0)
        DateUtils.subtractTimeZoneOffset(calendarClone)

        return calendarClone
    }

    /**
     * Joins the stored date and time into one string, so a time of "07:30" becomes "<date>
     * 07:30:00", parses it, and returns the date of the next occurrence with its day of the week.
     */
    @JvmStatic
    fun nextOccurrenceDateTime(dateGMT0: String, timeGMT0: String): Array<String> {
        val displayedDate: String = "$dateGMT0 $timeGMT0:00"
        val occurrenceInGMTCal: Calendar = DateUtils.parseGmt0ToLocalCalendar(displayedDate, false)
        val currentMinuteCal: Calendar = currentMinuteCalendar()

        // An occurrence at or before the current minute is moved to the next day, so a time equal
        // to the present minute also counts as passed. Only a single day is added.
        if (occurrenceInGMTCal.timeInMillis <= currentMinuteCal.timeInMillis) {
            occurrenceInGMTCal.add(Calendar.DAY_OF_YEAR, 1)
        }

        val year: Int = occurrenceInGMTCal.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so 1 is added to get the calendar month.
        val month: Int = occurrenceInGMTCal.get(Calendar.MONTH) + 1
        val dayOfMonth: Int = occurrenceInGMTCal.get(Calendar.DAY_OF_MONTH)
        // Calendar numbers days from 1 for Sunday to 7 for Saturday. These are the same digits
        // describeRepeatDays reads.
        val dayOfWeek: Int = occurrenceInGMTCal.get(Calendar.DAY_OF_WEEK)

        val output: Array<String> = arrayOf("", "")

        String.format(Locale.getDefault(), "%d-%02d-%02d", year, month, dayOfMonth)
        // The month and day are zero-padded, so month 3 and day 5 are written as "-03-05".
        output[0] = String.format(Locale.getDefault(), "%d-%02d-%02d", year, month, dayOfMonth)
        // The day of the week is returned as a single digit string in the second slot.
        output[1] = "" + dayOfWeek

        return output
    }

    /**
     * Sets a local hour and minute on the current date, applies subtractTimeZoneOffset, and reads
     * the date and time back only after that shift. If the shift crosses midnight, the returned
     * date is a neighbouring day: moving 07:30 back by nine hours gives 22:30 on the previous
     * date.
     */
    @JvmStatic
    fun formatTimeOfDay(hour: Int, minute: Int): Array<String> {
        val calendar: Calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        DateUtils.subtractTimeZoneOffset(calendar)
        val gmtHour: Int = calendar.get(Calendar.HOUR_OF_DAY)
        val gmtMinute: Int = calendar.get(Calendar.MINUTE)
        val yyyy: Int = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so 1 is added.
        val mm: Int = 1 + calendar.get(Calendar.MONTH)
        val dd: Int = calendar.get(Calendar.DATE)

        // Returns the date string and a zero-padded "HH:mm" string, in that order.
        return arrayOf(String.format(Locale.getDefault(), "%d-%02d-%02d", yyyy, mm, dd), String.format(Locale.getDefault(), "%02d:%02d", gmtHour, gmtMinute))
    }


    /**
     * Parses GMT0 strings with parseGmt0DateTimeWithOffset and returns the local date and "HH:mm"
     * strings, in the same two-slot layout as formatTimeOfDay.
     */
    @JvmStatic
    fun toLocalDateTimeStrings(dateGMT0: String, timeGMT0: String): Array<String> {
        val displayedDate: String = "$dateGMT0 $timeGMT0:00"
        val occurrenceInLocalCal: Calendar = DateUtils.parseGmt0DateTimeWithOffset(displayedDate)
        val hour: Int = occurrenceInLocalCal.get(Calendar.HOUR_OF_DAY)
        val minute: Int = occurrenceInLocalCal.get(Calendar.MINUTE)
        val year: Int = occurrenceInLocalCal.get(Calendar.YEAR)
        val month: Int = occurrenceInLocalCal.get(Calendar.MONTH) + 1
        val dayOfMonth: Int = occurrenceInLocalCal.get(Calendar.DAY_OF_MONTH)

        return arrayOf(String.format(Locale.getDefault(), "%d-%02d-%02d", year, month, dayOfMonth), String.format(Locale.getDefault(), "%02d:%02d", hour, minute))
    }

    /**
     * Turns comma-separated day digits (1 for Sunday through 7 for Saturday) into one label. A
     * blank string gives the never label for shared alarms and the no-repeat label otherwise.
     */
    @JvmStatic
    fun describeRepeatDays(context: Context, days: String, isSharedAlarm: Boolean): String {
        val sb: java.lang.StringBuilder = java.lang.StringBuilder()
        // The list is classified by entry count. Seven entries mean every day, whatever the digits
        // are. Five entries without "1" or "7", such as "2,3,4,5,6", mean weekdays. Two entries
        // with both "1" and "7" mean weekends. Anything else, such as "1,3", is listed day by day.
        val alarmType: Int = if (days.isBlank()) {
            0
        } else {
            val day: List<String> = days.split(",")
            when {
                7 == day.size -> 1
                5 == day.size && !days.contains("1") && !days.contains("7") -> 4
                2 == day.size && days.contains("1") && days.contains("7") -> 3

                else -> 2
            }
        }

        when (alarmType) {
            0 -> {
                if (isSharedAlarm) {
                    sb.append(context.resources.getString(R.string.STR_NEVER))
                } else {
                    sb.append(context.resources.getString(R.string.STR_NO_REPEAT))
                }
            }

            1 -> sb.append(context.resources.getString(R.string.STR_EVERYDAY))
            2 -> {
                val repeatDays: List<String> = days.split(",")

                // Each digit is mapped to its short day name, with ", " between entries. A token
                // outside "1" to "7" adds no name but still gets a separator, so "2,4" becomes the
                // Monday and Wednesday labels joined by a comma.
                for (index in (repeatDays.indices)) {
                    val dayStr: String = repeatDays[index]

                    when (dayStr) {
                        "1" -> sb.append(context.resources.getString(R.string.STR_SUN))
                        "2" -> sb.append(context.resources.getString(R.string.STR_MON))
                        "3" -> sb.append(context.resources.getString(R.string.STR_TUE))
                        "4" -> sb.append(context.resources.getString(R.string.STR_WED))
                        "5" -> sb.append(context.resources.getString(R.string.STR_THU))
                        "6" -> sb.append(context.resources.getString(R.string.STR_FRI))
                        "7" -> sb.append(context.resources.getString(R.string.STR_SAT))
                    }

                    if (index < repeatDays.size - 1) {
                        sb.append(", ")
                    }
                }
            }

            3 -> sb.append(context.resources.getString(R.string.STR_WEEKENDS))
            4 -> sb.append(context.resources.getString(R.string.STR_WEEKDAYS))
        }
        return sb.toString()
    }

    /**
     * Does nothing for an empty list. Otherwise it clears SuggestionManager's latestTimes and
     * returns, while a background coroutine stores the alarms as settings and builds each one's
     * next occurrence through rescheduleInstances, which calls scheduleNextAlarm once, after every
     * row is written, so the earliest row is chosen from the complete set.
     */
    fun scheduleAlarms(ownerId: String, serviceType: String, listAlarm: List<AlarmObject>) {
        if (listAlarm.isNotEmpty()) {
            // This runs on the caller's thread before the coroutine starts, so latestTimes is
            // already empty when the method returns.
            SuggestionManager.instance.latestTimes.clear()

            if (listAlarm.isNotEmpty()) {
                GlobalScope.launch(Dispatchers.Default) {
                    // AlarmScheduleTask turns the alarms into settings of this owner and service
                    // and hands them to rescheduleInstances, which saves them, inserts or updates
                    // their instances and then calls scheduleNextAlarm.
                    AlarmScheduleTask(ownerId, serviceType, listAlarm).onSuccess()
                }
            }
        }
    }

    /**
     * Performs the same insert-or-update as scheduleAlarms for ReminderSettings, but synchronously
     * on the caller's thread. Ids are assigned before buildSchedule and saveAll run, so the built
     * instances and the saved settings use the final id.
     */
    @JvmStatic
    fun rescheduleInstances(arrDailyList: ArrayList<ReminderSettings>) {
        // Next occurrence instances of the started alarms
        val alarmInstances = ArrayList<HealthRecord>()
        var lastAssignedId = 0L
        for (data:ReminderSettings in arrDailyList) {
            // Set unique id
            if (data.id == -1L) {
                // A setting with id -1 receives the current time in milliseconds as its id, or one
                // more than the id last assigned in this batch when that is larger.
                data.id = maxOf(System.currentTimeMillis(), lastAssignedId + 1)
                lastAssignedId = data.id
            }

            // Add next occurrence instance
            if (data.started) {
                // Only started settings produce a next-occurrence instance. Stopped ones are saved
                // but not scheduled.
                alarmInstances.add(data.buildSchedule())
            }
        }


        // Save all alarms in db
        CursorRowFactory.saveAll(arrDailyList)

        // Instances are split into two lists so new rows and existing rows are each written in one
        // batch call.
        val alarmInstancesInsert = ArrayList<HealthRecord>()
        val alarmInstancesUpdate = ArrayList<HealthRecord>()

        for (alarmInstance: HealthRecord in alarmInstances) {
            val alarmId: Long = alarmInstance.createdAt
            val instanceTime: Long = alarmInstance.timestamp
            val instance: HealthRecord? = AlarmInstanceDao.INSTANCE.findByAlarmAndTimestamp(alarmId, instanceTime)
            if (instance != null) {
                alarmInstance.recordId = instance.recordId
                // Update existing
                alarmInstancesUpdate.add(alarmInstance)
            } else {
                // Save new one
                alarmInstancesInsert.add(alarmInstance)
            }
        }
        // Save new and update existing instances
        AlarmInstanceDao.INSTANCE.insertInBatches(alarmInstancesInsert)
        // Rows to update are matched on the "_id" column, which holds the recordId copied from the
        // existing row.
        AlarmInstanceDao.INSTANCE.updateInBatches("_id", null, alarmInstancesUpdate, null)
        // Scheduling runs only after both batches are written, so the earliest row reflects every
        // change.
        scheduleNextAlarm()
    }

    /**
     * Stores the active flag in SharedPrefs under the owner id plus "_type_alarm_status_" plus the
     * service key. It then removes every existing alarm and instance of that service, and
     * reschedules the given list only when active. Deactivating therefore leaves the service with
     * no alarms.
     */
    fun setServiceAlarmStatus(listAlarm: List<AlarmObject>, active: Boolean, serviceType: String, mHealthServiceId: String) {
        // The service key joins type and id with an underscore, so type "A" and id "12" give
        // "A_12".
        val dataId: String = serviceType + "_" + mHealthServiceId
        SharedPrefs.putBoolean(HealthyApplication.getInstance().getOwnerDhoId() + "_type_alarm_status_" + dataId, active)
        val ownerId: String = HealthyApplication.getInstance().getOwnerDhoId() ?: ""
        // The old alarms are removed before the new ones are scheduled, so rescheduling the same
        // list does not keep stale rows or work.
        refreshAlarms(ownerId, dataId)

        if (active) {
            scheduleAlarms(ownerId, dataId, listAlarm)
        }
    }

    // Get alarm list & activation by service data id & set all activated alarms
    fun scheduleServices(listJob: ArrayList<AlarmValues>) {
        // An entry is active only when alarmStatus equals "1". Any other value deactivates it.
        // Entries with null or empty alarms are skipped, so their stored status and alarms stay as
        // they were.
        if (!listJob.isEmpty()) {
            for (data: AlarmValues in listJob) {
                // getAlarms parses alarm_values the first time; the alarms field stays null until then.
                val alarms: List<AlarmObject>? = data.getAlarms()
                if (alarms != null && !alarms.isEmpty()) {
                    setServiceAlarmStatus(alarms, "1" == data.alarmStatus, data.serviceType, data.healthServiceId)
                }
            }
        }
    }

    /**
     * A blank owner id returns without touching anything. Otherwise the service's settings and
     * instances are loaded, the instances are cancelled and deleted by cancelAlarms, and the
     * settings are deleted.
     */
    fun refreshAlarms(ownerId: String, dataId: String) {
        if (ownerId.isBlank()) {
            return
        }

        // The settings are loaded before deletion because deleteAll needs the rows themselves.
        val alarmListOld: ArrayList<ReminderSettings> = CursorRowFactory.loadServiceAlarms(ownerId, dataId)

        // Get already scheduled alarms
        val oldAlarmInstances: ArrayList<HealthRecord>? = AlarmInstanceDao.INSTANCE.findByUserAndService(ownerId, dataId)

        // Cancel currently scheduled alarms
        cancelAlarms(oldAlarmInstances)

        // remove from db
        CursorRowFactory.deleteAll(alarmListOld)

        CursorRowFactory.loadServiceAlarms(ownerId, dataId)
        AlarmInstanceDao.INSTANCE.findByUserAndService(ownerId, dataId)
    }

    /**
     * Returns null for a null or blank owner id. Otherwise it cancels and deletes every instance
     * and setting of the user, and returns the settings list loaded before the deletion.
     */
    @JvmStatic
    fun loadAlarmInstances(ownerId: String?): ArrayList<ReminderSettings>? {
        if (ownerId == null || ownerId.isBlank()) {
            return null
        }

        val alarmList: ArrayList<ReminderSettings> = CursorRowFactory.loadUserAlarms(ownerId)

        val oldAlarmInstances: ArrayList<HealthRecord>? = AlarmInstanceDao.INSTANCE.findByUser(ownerId)

        // Cancel currently scheduled alarms
        cancelAlarms(oldAlarmInstances)

        // remove from db
        CursorRowFactory.deleteAll(alarmList)

        CursorRowFactory.loadUserAlarms(ownerId)
        AlarmInstanceDao.INSTANCE.findByUser(ownerId)

        return alarmList
    }

    // Schedules the given alarm instance with WorkManager
    fun enqueueAlarmWork(occurrenceCalendar: Calendar, alarmInstance: HealthRecord?, newState: Int) {
        // A null instance falls back to scheduleNextAlarm, which calls back here only with a
        // non-null row.
        if (alarmInstance == null) {
            // Call schedule next alarm
            scheduleNextAlarm()
        } else {
            val appContext: Context = HealthyApplication.getInstance().applicationContext
            // The delay is the occurrence minus the current minute minus the seconds already
            // passed in it, which gives the time left from now. For an occurrence at 07:30:00 and
            // a present time of 07:28:20, this is 120000 minus 20000, or 100000 ms. Both calendars
            // are on the scale set by subtractTimeZoneOffset.
            val delay: Long = occurrenceCalendar.timeInMillis - currentMinuteCalendar().timeInMillis - 1000 * Calendar.getInstance().get(Calendar.SECOND)
            val format: String = if (DateFormat.is24HourFormat(appContext)) "E H:mm" else "E h:mm a"
            DateFormat.format(format, occurrenceCalendar) as String
            // An occurrence already passed runs at once with a delay of 0, since a negative delay
            // is replaced.
            val validatedInitialDelay: Long = if (delay < 0) 0 else delay

            // Create our uniqueAlarm workName and add alarm id into extra
            val workName: String = alarmInstance.recordId.toString()

            // The worker receives the instance's recordId and the requested state under these
            // keys.
            val inputData: Data = Data.Builder()
                    .putLong("intent.extra.alarm.instance.id", alarmInstance.recordId)
                    .putInt("intent.extra.alarm.state", newState).build()

            // The tag equals the recordId string, which is what cancelAlarms passes to
            // cancelAllWorkByTag.
            val alarmRequest: OneTimeWorkRequest = OneTimeWorkRequest.Builder(AlarmWorker::class.java)
                    .setInitialDelay(validatedInitialDelay, TimeUnit.MILLISECONDS)
                    .setInputData(inputData)
                    .addTag(workName)
                    .build()

            // With REPLACE there is at most one pending request per recordId. Enqueuing the same
            // instance again discards the earlier request and its delay.
            WorkManager.getInstance(appContext).enqueueUniqueWork(workName, ExistingWorkPolicy.REPLACE, alarmRequest)
        }
    }

    // Cancels the notifications and scheduled work of the given instances and deletes them
    fun cancelAlarms(alarmInstances: ArrayList<HealthRecord>?) {
        // A null or empty list does nothing.
        if (alarmInstances != null && !alarmInstances.isEmpty()) {
            val applicationContext: Context = HealthyApplication.getInstance().applicationContext
            val notificationManager: NotificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            if (!alarmInstances.isEmpty()) {
                for (item: HealthRecord in alarmInstances) {
                    // Each notification is cancelled using the record's hashCode as its id.
                    notificationManager.cancel(item.hashCode())
                }
            }
            if (!alarmInstances.isEmpty()) {
                for (item: HealthRecord in alarmInstances) {
                    // Work is cancelled by the recordId tag that enqueueAlarmWork adds.
                    WorkManager.getInstance(applicationContext).cancelAllWorkByTag(item.recordId.toString())
                }
            }

            // Remove the instances from db
            if (!alarmInstances.isEmpty()) {
                val ids: MutableList<Long> = mutableListOf()

                for (item: HealthRecord in alarmInstances) {
                    ids.add(item.recordId)
                }

                // joinToString separates values with ", ", so ids 3 and 8 give "IN (3, 8)". The
                // ids are Longs, so the statement holds only numbers.
                val sql: String = "DELETE FROM alarm_instances WHERE _id IN (${ids.joinToString()});"

                BaseDao.executeRawSql(sql)
            }
        }
    }

    // Schedules work for the earliest pending alarm instance
    fun scheduleNextAlarm() {
        // Find next up alarm in db
        val database = HealthDatabaseHelper.instance.readableDb

        // Selects rows with alarm_state below 5 whose timestamp equals the smallest timestamp
        // among such rows. Ties return several rows, and only the first is scheduled.
        val rawQuery: String = "SELECT * FROM alarm_instances WHERE alarm_state<5 AND timestamp = (SELECT min(timestamp) FROM alarm_instances WHERE alarm_state<5)"

        val dbAlarmInstances: Cursor = database.rawQuery(rawQuery, null)
        // Rows are turned into HealthRecord objects through AlarmInstanceDao.readAlarmInstance.
        val alarmInstances: ArrayList<HealthRecord>? = BaseDao.readRows(database, dbAlarmInstances, null, CursorRowMapper(AlarmInstanceDao.INSTANCE, 0), true) as ArrayList<HealthRecord>?
        var firstAlarmInstance: HealthRecord? = null

        if (alarmInstances != null && !alarmInstances.isEmpty()) {
            firstAlarmInstance = alarmInstances[0]
        }

        if (firstAlarmInstance != null) {
            val alarmJson: String = Gson().toJson(firstAlarmInstance)
        }

        // Schedule a work for this upcoming alarm.
        if (firstAlarmInstance != null) {
            // The row's own calendar gives the time, and the work is enqueued with state 5.
            enqueueAlarmWork(firstAlarmInstance.calendar, firstAlarmInstance, 5)
        }
    }
}
