/*
 * Runs as a service whose only job is to react when the app's task is removed. On Android O and
 * later it registers a notification channel and moves itself to the foreground. When the task is
 * swiped away, it ends the current session through the application singleton.
 */
package com.gardatix.dho.mbr.service

import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.gardatix.dho.mbr.HealthyApplication
import unnamed.ForegroundHelper
import unnamed.PlatformCompat2

/**
 * 앱 강제
 * 종료 감지 서비스
 */

class DetectKillAppService : Service() {
    /**
     * Binding is refused, so the service can only be started.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {

        super.onCreate()

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            val notificationManager = getSystemService(
                NOTIFICATION_SERVICE
            ) as NotificationManager
            PlatformCompat2.doNothing()
            notificationManager.createNotificationChannel(PlatformCompat2.createDetectKillChannel())

            // Create notification to display
            val builder = NotificationCompat.Builder(this, "DHO_Expert_Detect_Kill_APP")

            // Android 14 and later go through ForegroundHelper, while older versions call
            // startForeground directly with a fixed notification id.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {

                ForegroundHelper.startForegroundCompat(this, builder.build())

            } else {

                startForeground( 20200509, builder.build())

            }

        }

    }

    override fun onTaskRemoved(rootIntent: Intent) {

        super.onTaskRemoved(rootIntent)

        // The domain name is captured before the shared field is cleared, so hangupAndClear still
        // receives the old value.
        val domainName = HealthyApplication.getInstance().domainName

        HealthyApplication.getInstance().domainName = null

        HealthyApplication.getInstance()

        HealthyApplication.hangupAndClear(domainName)

    }

}
