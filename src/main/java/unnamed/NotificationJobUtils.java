/*
 * Thin wrappers around framework calls: they build a default-importance channel and a
 * high-importance channel with a fixed id, look that channel up, and wrap an Intent as a
 * JobWorkItem for JobScheduler.enqueue. The lookup and the high-importance creation share the same
 * id, so the lookup finds the channel once it has been registered.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.Intent;

public final class NotificationJobUtils {

    public static NotificationChannel createDefaultChannel() {
        return new NotificationChannel("DHO Member", "My Notifications", NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static NotificationChannel getAvailabilityChannel(final NotificationManager nmr) {
        // Returns null when no channel with this id has been registered.
        return nmr.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel createAvailabilityChannel(final String channelName) {
        return new NotificationChannel("com.google.android.gms.availability", channelName, NotificationManager.IMPORTANCE_HIGH);
    }

    public static JobWorkItem createJobWorkItem(final Intent i) {
        return new JobWorkItem(i);
    }

    public static void enqueueJobItem(final JobScheduler jobScheduler, final JobInfo jobInfo, final JobWorkItem work) {
        jobScheduler.enqueue(jobInfo, work);
    }
}
