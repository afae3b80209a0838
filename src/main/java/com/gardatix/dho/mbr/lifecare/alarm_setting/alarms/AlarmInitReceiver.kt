/*
 * Reloads the owner's stored alarm instances from a background task and reschedules them when a
 * broadcast arrives. goAsync and a partial wake lock keep the work alive after onReceive returns.
 * Both are closed together, in the success callback after rescheduling or in the error callback.
 */
package com.gardatix.dho.mbr.lifecare.alarm_setting.alarms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.PowerManager
import com.gardatix.dho.mbr.HealthyApplication
import unnamed.AlarmScheduler
import unnamed.TaskDispatchers
import unnamed.ScopeHolder
import unnamed.SessionHolder
import unnamed.TaskLauncher
import unnamed.TaskSequenceContinuation

class AlarmInitReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        // goAsync lets onReceive return before the background work ends; finish must be called
        // once that work completes.
        val pendingResult = goAsync()

        val wakeLock = (context.getSystemService(Context.POWER_SERVICE) as PowerManager).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "mytag:dho_member")
        wakeLock.acquire(10 * 60 * 1000L /*10 minutes*/)

        val listener = object : TaskLauncher.TaskListener {
            override fun onSuccess(vararg params: Any?) {
                val ownerId = HealthyApplication.getInstance().ownerDhoId
                val instances = AlarmScheduler.loadAlarmInstances(ownerId)
                // A null or empty list means there is nothing to reschedule, but the broadcast is
                // still finished and the lock released below.
                if (instances != null && !instances.isEmpty()) {
                    AlarmScheduler.rescheduleInstances(instances)
                }

                pendingResult.finish()
                wakeLock.release()
            }

            override fun onError(e: Exception) {
                pendingResult.finish()
                wakeLock.release()
            }
        }

        // Runs the listener in a background coroutine
        val params = arrayOf<Any?>()
        val dispatcher = TaskDispatchers.background
        val task = TaskSequenceContinuation(listener, params.copyOf(), null)
        SessionHolder.launch(ScopeHolder, dispatcher, task, 2)
    }

}
