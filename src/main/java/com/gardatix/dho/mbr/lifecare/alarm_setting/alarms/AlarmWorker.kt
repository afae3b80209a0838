/*
 * Handles one alarm step in WorkManager, driven by input data that carries an alarm instance id
 * and a state code. The instance is reloaded from the database first. A negative state only
 * schedules the next alarm. State 5 marks the instance and may open the alarm screen. State 7
 * removes the instance, its notification and its work, then plans the next occurrence from its
 * reminder setting. The worker reads and writes shared state in SessionHolder, SharedPrefs,
 * SuggestionManager.instance.latestTimes and WakeLockHolder, and unknown states return success without
 * change.
 */
package com.gardatix.dho.mbr.lifecare.alarm_setting.alarms

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.PowerManager
import android.provider.BaseColumns
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.gardatix.dho.mbr.HealthyApplication
import com.gardatix.dho.mbr.utility.SystemUtils
import unnamed.AesCrypto
import unnamed.AlarmInstanceDao
import unnamed.AlarmScheduler
import unnamed.CursorRowFactory
import unnamed.HealthDatabaseHelper
import unnamed.ReminderSettings
import unnamed.SessionHolder
import unnamed.SharedPrefs
import unnamed.SuggestionManager
import unnamed.WakeLockHolder

class AlarmWorker(context: Context, workParams: WorkerParameters) : Worker(context, workParams) {

    override fun doWork(): Result {
        val inputData = inputData
        // A missing id defaults to -1; if findById yields no instance for it, the work fails
        // before anything is changed.
        val fullInput = inputData.getLong("intent.extra.alarm.instance.id", -1L)
        val alarmInstance = AlarmInstanceDao.INSTANCE.findById(fullInput) ?: return Result.failure()
        // A missing state defaults to 5, so input without a state is handled as a fired alarm.
        val alarmState = inputData.getInt("intent.extra.alarm.state", 5)
        if (alarmState < 0) {
            AlarmScheduler.scheduleNextAlarm()
            return Result.success()
        }

        when (alarmState) {
            // fired: show the alarm screen
            5 -> {
                // The instance is marked with 5 and saved before any check below, so it is
                // recorded even when no screen is shown.
                alarmInstance.version = 5
                AlarmInstanceDao.INSTANCE.saveOrUpdate(alarmInstance)

                val sessionToken = SessionHolder.sessionToken
                // The in-memory session token is tried first, then the encrypted stored token. A
                // missing, blank or undecryptable stored token gives an empty string, which stops
                // the screen from opening.
                val token = if (!sessionToken.isNullOrBlank()) {
                    SessionHolder.sessionToken!!
                } else {
                    try {
                        val encToken = SharedPrefs.getString("health_token", null)
                        if (encToken == null || encToken.isBlank()) {
                            ""
                        } else {
                            AesCrypto.decrypt(encToken)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ""
                    }
                }

                if (!token.isBlank()) {
                    // run with return@run lets each check below abandon only the display step,
                    // while the worker still returns success.
                    run {
                        val application = HealthyApplication.getInstance()
                        val ownerId = application.ownerDhoId ?: ""
                        // The alarm is shown only for the owner it was tagged with; a null owner
                        // id is compared as an empty string.
                        if (ownerId != alarmInstance.tag) {
                            return@run
                        }

                        // Reloads the row by recordId so the service id read next comes from the
                        // stored record.
                        val freshAlarm = AlarmInstanceDao.INSTANCE.findById(alarmInstance.recordId) ?: return@run

                        val healthServiceId = freshAlarm.remark
                        val instanceTimes = SuggestionManager.instance.latestTimes
                        // This key holds a per-owner, per-service switch; for example, owner A and
                        // service 3 give A_type_alarm_status_3. An unset key reads as off.
                        val key = application.ownerDhoId + "_type_alarm_status_" + healthServiceId
                        val isEnabled = SharedPrefs.getBoolean(key, false)

                        if (!isEnabled) {
                            return@run
                        }

                        val reminderSetting: ReminderSettings? = CursorRowFactory.findReminderById(alarmInstance.createdAt)
                        // A known reminder whose enabled flag is off is not displayed here; only
                        // the next alarm is scheduled. A reminder that is not found (null) still
                        // goes on to display.
                        if (reminderSetting != null && !reminderSetting.enabled) {
                            AlarmScheduler.scheduleNextAlarm()
                            return@run
                        }

                        // timestamp is in seconds, while scheduleTime and the latestTimes keys are
                        // in milliseconds.
                        val scheduleTime = alarmInstance.timestamp * 1000L
                        // Example: an alarm scheduled for 08:00 is still shown at 20:00 the same
                        // day, because 08:00 plus 43,200,000 ms is 20:00. At 20:01 it is skipped.
                        val currentTime = AlarmScheduler.currentMinuteCalendar().timeInMillis

                        // skip alarms more than 12 hours late or already shown
                        if (scheduleTime + 43200000L >= currentTime && instanceTimes.get(scheduleTime) == null) {

                            var activity = application.currentActivity
                            // A dead activity is dropped so that the application context is used
                            // instead; NEW_TASK among the flags lets that context start an
                            // activity.
                            if (!SystemUtils.isActivityAlive(activity)) {
                                activity = null
                            }

                            val context = activity ?: applicationContext

                            // Only one shared wake lock is created. While WakeLockHolder holds
                            // one, later fires reuse it, and its 10 minute timeout ends it if
                            // nothing releases it.
                            if (WakeLockHolder.wakeLock == null) {
                                val wakeLock = (context.getSystemService(Context.POWER_SERVICE) as PowerManager).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "mytag:dho_member")
                                WakeLockHolder.wakeLock = wakeLock
                                wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/)
                            }
                            val healthServiceType = alarmInstance.remark
                            val alarmInstanceId = alarmInstance.recordId
                            val scheduleDate = alarmInstance.calendar.toString()

                            // The time is recorded before the screen starts, so a second run for
                            // the same scheduled millisecond fails the check above.
                            instanceTimes.put(scheduleTime, scheduleTime)

                            val intent = Intent(context, AlarmActivity::class.java)
                            intent.putExtra("bundle.extra.alarm_instance_id", alarmInstanceId)
                            intent.putExtra("bundle.extra.service_id", healthServiceType)
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NO_USER_ACTION)
                            context.startActivity(intent)
                        }
                    }
                }
            }

            // dismissed
            7 -> {
                //remove notification
                //delete alarm instance
                //reload instances from db, schedule next alarm
                val app = HealthyApplication.getInstance()
                val notificationManager = app.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // The notification id is the instance's hashCode, so cancel only matches a
                // notification posted under that same id.
                notificationManager.cancel(alarmInstance.hashCode())

                // Pending work tagged with the record id is cancelled so that the dismissed
                // instance does not run again.
                WorkManager.getInstance(app.applicationContext).cancelAllWorkByTag(alarmInstance.recordId.toString())

                val selection = BaseColumns._ID + "=" + alarmInstance.recordId
                AlarmInstanceDao.INSTANCE.delete(HealthDatabaseHelper.instance.writableDb, selection, null, true)

                val cursorRowFactory = CursorRowFactory
                val alarmSetting: ReminderSettings? = cursorRowFactory.findReminderById(alarmInstance.createdAt)
                if (alarmSetting != null) {
                    // One-time reminders have their setting row deleted. Repeating ones get their
                    // next occurrence built.
                    if (alarmSetting.alarmOn) {
                        val settingClause = BaseColumns._ID + "=" + alarmSetting.id
                        cursorRowFactory.delete(HealthDatabaseHelper.instance.writableDb, settingClause, null, true)
                    } else {
                        val nextAlarmInstance = alarmSetting.buildSchedule()
                        // This avoids a duplicate row: an existing instance with the same alarm id
                        // and timestamp is overwritten by reusing its recordId.
                        val existInstance = AlarmInstanceDao.INSTANCE.findByAlarmAndTimestamp(nextAlarmInstance.createdAt, nextAlarmInstance.timestamp)
                        if (existInstance != null) {
                            nextAlarmInstance.recordId = existInstance.recordId
                            AlarmInstanceDao.INSTANCE.saveOrUpdate(nextAlarmInstance)
                        } else {
                            val contentValues = AlarmInstanceDao.toContentValues(nextAlarmInstance)
                            val db = HealthDatabaseHelper.instance.writableDb
                            db.insert("alarm_instances", null, contentValues)
                            db.close()
                            //delete current instance
                            val clause = BaseColumns._ID + "=" + alarmInstance.recordId
                            AlarmInstanceDao.INSTANCE.delete(HealthDatabaseHelper.instance.writableDb, clause, null, true)
                        }
                    }
                }
                // Runs on every dismissal, including when no reminder setting was found.
                AlarmScheduler.scheduleNextAlarm()
            }

            // unknown states are ignored
            else -> {
            }
        }
        return Result.success()
    }

}
