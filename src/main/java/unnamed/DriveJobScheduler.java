/*
 * Queues the Drive download and upload workers with WorkManager, each under its own unique name
 * and starting with no delay.
 */
package unnamed;

import android.content.Context;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.gardatix.dho.mbr.job.DownloadDriveFileJob;
import com.gardatix.dho.mbr.job.UploadDriveFileJob;

import java.util.concurrent.TimeUnit;

public final class DriveJobScheduler {
	public static final DriveJobScheduler instance = new DriveJobScheduler();

	public static void enqueueDownload(Context context) {
		// REPLACE cancels any pending or running work under the same unique name before queueing
		// the new request, so at most one download job is queued at a time; the tag equals the
		// name, so the work can also be found by tag.
		WorkManager.getInstance(context).enqueueUniqueWork("Download_Media_File_Drive_Tag", ExistingWorkPolicy.REPLACE, new OneTimeWorkRequest.Builder(DownloadDriveFileJob.class).setInitialDelay(0L, TimeUnit.MILLISECONDS).addTag("Download_Media_File_Drive_Tag").build());
	}

	public static void enqueueUpload(Context context) {
		WorkManager.getInstance(context).enqueueUniqueWork("Upload_Media_File_Drive_Tag", ExistingWorkPolicy.REPLACE, new OneTimeWorkRequest.Builder(UploadDriveFileJob.class).setInitialDelay(0L, TimeUnit.MILLISECONDS).addTag("Upload_Media_File_Drive_Tag").build());
	}
}
