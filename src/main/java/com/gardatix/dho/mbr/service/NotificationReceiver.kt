/*
 * Turns taps and dismissals of the app's notifications into navigation. onReceive wraps the
 * broadcast Intent in a one-element array and passes it, with a NotificationClickHandler, to a
 * ListenerTask launched on the IO dispatcher. The handler reads the action extra and then either
 * stops on a deletion, opens a screen for a message tap, or opens backup and restore for a backup
 * tap. Routing depends on shared state in the HealthyApplication singleton (password-change,
 * hang-up and initialized flags, current activity) and on DriveBackupManager's backup and restore
 * status.
 */
package com.gardatix.dho.mbr.service

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.gardatix.dho.mbr.HealthyApplication
import com.gardatix.dho.mbr.activity.ChangePasswordActivity
import com.gardatix.dho.mbr.activity.DoctorProfileActivity
import com.gardatix.dho.mbr.backup.BackupAndRestoreActivity
import com.gardatix.dho.mbr.chat.ChatDoctorActivity
import com.gardatix.dho.mbr.chat.ChatMarketingActivity
import unnamed.BackupCompleteCallback
import unnamed.CallbackTask
import unnamed.CoroutineLauncher
import unnamed.DriveBackupManager
import unnamed.ListenerTask
import unnamed.NotificationHelper
import unnamed.RestoreCompleteCallback
import unnamed.ScopeHolder
import unnamed.StringUtils
import unnamed.TaskDispatchers
import unnamed.TaskLauncher

/**
 * 메시지 알림 처리 리시버
 *
 * 알림 영역에 표시된 알림을 클릭 또는 삭제할때 호출되며,
 * 알림 클릭시 대상 창을 띄우는 기능을 포함한다.
 *
 */

class NotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val handler = NotificationClickHandler()
        val params = arrayOf<Any>(intent)
        // copyOf(1) passes a new array of length one, so the handler's values[0] is the received
        // Intent.
        CoroutineLauncher.launch(ScopeHolder.scope, TaskDispatchers.io, ListenerTask(handler, params.copyOf(1), null), 2)
    }

    class NotificationClickHandler : TaskLauncher.TaskListener {
        /**
         * Receives the values given to the task. An empty array, or a first value that is not an
         * Intent, ends handling without any action.
         */
        override fun onSuccess(vararg values: Any) {
            if (values.isEmpty())
                return

            var mIntent: Intent? = null

            val requestedIntent = values[0] as? Intent ?: return

            val flags = NO_FLAGS
            val action = requestedIntent.action
            // Broadcasts with any other action are ignored, as are ones whose action extra is null
            // or blank.
            if ("com.gardatix.dho.mbr.notify.broadcast" == action) {
                val notificationAction =
                    requestedIntent.getStringExtra("com.gardatix.dho.mbr.notify.action")
                if (notificationAction == null || StringUtils.isBlank(notificationAction))
                    return

                if (notificationAction.equals("action.del.message.notification", ignoreCase = true)) {
                    // A dismissed notification only triggers the unread-count lookup for its id,
                    // or for -1 when the extra is absent, and handling stops here.
                    val notificationId = requestedIntent.getIntExtra("extra_notification_id", -1)
                    HealthyApplication.getInstance()
                        .getNotificationStatusManager()
                        .removeNotification(notificationId.toString())
                    return
                }

                if (notificationAction.equals("action.click.message.notification", ignoreCase = true)) {
                    val notificationId =
                        requestedIntent.getIntExtra("extra_notification_id", -1)

                    val instance = HealthyApplication.getInstance()

                    // 비밀번호 변경이 필요한 경우 비밀번호 변경창으로 보냄
                    if (HealthyApplication.isPasswordChangeRequired()) {
                        // makeRestartActivityTask clears the existing task and starts
                        // ChangePasswordActivity as its root, so a required password change takes
                        // priority over every other route.
                        NotificationHelper.cancelNotification(notificationId)

                        val acContext = HealthyApplication.getInstance().applicationContext
                        acContext.startActivity(
                            Intent.makeRestartActivityTask(
                                ComponentName(acContext, ChangePasswordActivity::class.java)
                            )
                        )

                        return
                    }

                    // 백업 또는 복원 상태에 따라 처리
                    val backupStatus = DriveBackupManager.getUploadStatus()
                    val restoreStatus = DriveBackupManager.getDownloadStatus()
                    // A backup status of 1 is checked before a restore status of 2. In either case
                    // the notification is cancelled and the matching completion callback is
                    // launched instead of opening a chat.
                    if (1 == DriveBackupManager.getUploadStatus()) {
                        NotificationHelper.cancelNotification(notificationId)
                        CoroutineLauncher.launch(ScopeHolder.scope, null, CallbackTask(BackupCompleteCallback(), null), 3)
                        return
                    } else if (2 == DriveBackupManager.getDownloadStatus()) {
                        NotificationHelper.cancelNotification(notificationId)
                        CoroutineLauncher.launch(ScopeHolder.scope, null, CallbackTask(RestoreCompleteCallback(), null), 3)
                        return
                    }

                    val mGroupType = requestedIntent.getIntExtra("extra_peer_group_type", 0)
                    val notificationType = requestedIntent.getIntExtra("key.message.type.module.notification", 0)
                    val fromId = requestedIntent.getStringExtra("extra_senderid")

                    // When a call hang-up has been requested, the tap opens nothing.
                    if (!instance.isCallHangupRequested()) {
                        val messageType = requestedIntent.getStringExtra("extra_msg_json_type")

                        // The visible activity is preferred as the launch context, with the
                        // application context as the fallback.
                        var context: Context? = instance.getCurrentActivity()
                        if (context == null)
                            context = HealthyApplication.getInstance().applicationContext

                        // Authorization messages open the doctor profile whatever the group type.
                        // Other messages choose the screen by group type: 2 opens the doctor chat,
                        // and 3 or 4 open the marketing chat.
                        if ("text/authorize".equals(messageType, ignoreCase = true)) {
                            mIntent = Intent(context, DoctorProfileActivity::class.java)
                            mIntent.putExtra("bundle.extra.doctor_freeppid", fromId)
                            mIntent.putExtra("come_from", 4)
                        } else {
                            when (mGroupType) {
                                2 -> mIntent = Intent(context, ChatDoctorActivity::class.java)

                                3, 4 -> mIntent = Intent(context, ChatMarketingActivity::class.java)
                            }

                            if (mIntent != null)
                                mIntent.putExtra("extra_peer_group_type", mGroupType)

                            mIntent?.putExtra("bundle.extra.doctor_freeppid", fromId) ?: return
                        }

                        // The initialized flag is cleared before the launch on every message-tap
                        // path that reaches this point.
                        HealthyApplication.setFirstMrsCaringShown(false)
                        mIntent!!.action = "action.click.message.notification"

                        // Starting an activity from a non-activity context requires
                        // FLAG_ACTIVITY_NEW_TASK, and CLEAR_TASK also discards the app's existing
                        // task. Launches from a live activity keep its back stack.
                        if (context !is Activity)
                            mIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

                        mIntent.putExtra("extra_senderid", fromId)
                        mIntent.putExtra("extra_peer_group_type", mGroupType)
                        context!!.startActivity(mIntent)
                    }
                }

                // Unlike the message path, the initialized flag is cleared here even when a
                // hang-up is requested and nothing is opened.
                if (notificationAction.equals("action.click.notification.backup", ignoreCase = true)) {
                    val instance = HealthyApplication.getInstance()
                    HealthyApplication.setFirstMrsCaringShown(false)

                    if (!instance.isCallHangupRequested()) {
                        var context: Context? = instance.getCurrentActivity()
                        if (context == null)
                            context = HealthyApplication.getInstance().applicationContext

                        val intent = Intent(context, BackupAndRestoreActivity::class.java)
                        // NEW_TASK with CLEAR_TOP is used for both kinds of context, so an
                        // existing BackupAndRestoreActivity in the task is brought forward and the
                        // activities above it are removed.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                        context!!.startActivity(intent)
                    }
                }

            }
        }

        /**
         * Failures reported by the task are dropped, so no screen is opened.
         */
        override fun onError(e: Exception) {
        }
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
