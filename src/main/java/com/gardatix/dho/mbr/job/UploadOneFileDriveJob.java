/*
 * Uploads one media file to a Drive parent folder through DriveBackupManager and records the
 * outcome in preference lists shared with the other single-file jobs. Each success is added to the
 * uploaded list. When that list's size equals the number of media names, the status is saved as 7,
 * a total media size is computed from the local files, upload state and progress are reset, upload
 * info is saved, a broadcast and a notification are sent, and a background GC task runs. Otherwise
 * progress and a broadcast report the partial count. Failures go to a separate list, and
 * finishUploadIfComplete enqueues the next upload job once successes plus failures cover every
 * media name.
 */
package com.gardatix.dho.mbr.job;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.CoroutineWorker;
import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.service.AppReceiver;
import com.gardatix.dho.mbr.utility.SystemUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import kotlin.coroutines.Continuation;
import unnamed.TaskDispatchers;
import unnamed.DriveBackupManager;
import unnamed.DriveJobScheduler;
import unnamed.FileUtils;
import unnamed.FreePPHelper;
import unnamed.NotificationHelper;
import unnamed.ScopeHolder;
import unnamed.SessionHolder;
import unnamed.TaskLauncher;
import unnamed.TaskSequenceContinuation;
import unnamed.UploadInputData;

public final class UploadOneFileDriveJob extends CoroutineWorker {
  public UploadOneFileDriveJob(@NonNull Context context, @NonNull WorkerParameters params) {
    super(context, params);
  }

  @Nullable
  @Override
  public final Object doWork(@NonNull final Continuation<? super Result> continuation) {
    // While FreePPHelper's state is 1, the job fails before it reads input or starts an upload.
    if (FreePPHelper.Companion.getInstance().state == 1) return Result.failure();
    Data inputData = getInputData();
    final String mediaName = inputData.getString("DRIVE_MEDIA_NAME");
    final String parentId = inputData.getString("DRIVE_PARENT_ID");
    DriveBackupManager driveBackupManager = DriveBackupManager.INSTANCE;
    UploadInputData uploadInputData = driveBackupManager.getUploadInput();
    // Throws NullPointerException if no upload input is set, instead of returning a failure
    // result.
    final UploadInputData uploadInputData1 = Objects.requireNonNull(uploadInputData);
    final String[] mediaList = uploadInputData1.getMediaNames();
    final int jsonFileSize = uploadInputData1.getJsonFileSize();
    final long totalMediaSize = uploadInputData1.getMediaFileSize();
    final Context context = getApplicationContext();
    // startUpload receives the key built from the media name as its first argument and the name
    // itself as its second.
    String key = DriveBackupManager.getMediaDirectory(mediaName);
    Objects.requireNonNull(mediaName);
    DriveBackupManager driveBackupManager1 = DriveBackupManager.INSTANCE;
    // The media list, sizes and context used by the callback are captured when the job starts.
    driveBackupManager1.uploadFile(key, mediaName, null, parentId, new DriveBackupManager.UploadCallback() {
      @Override
      public void onSuccess(String targetId, String mediaId, String outputKey) {
        // The state check is repeated when the result arrives, so a success reported while the
        // state is 1 is not recorded.
        if (FreePPHelper.Companion.getInstance().state == 1) return;
        Objects.requireNonNull(outputKey);
        List<String> successList;
        int status;
        int uploadStatus;
        // Locking the singleton makes the read, append and store of the uploaded list one step, so
        // concurrent jobs cannot lose an entry; the status is read, chosen and saved in the same
        // step, so the job that records the last success saves last.
        synchronized (DriveBackupManager.INSTANCE) {
          // The uploaded list stores the outputKey from the callback, while the failed list below
          // stores mediaName.
          successList = DriveBackupManager.addToList("pref.key.media.file.uploaded.to.drive", outputKey,
              DriveBackupManager.INSTANCE.getUploadedList());
          status = DriveBackupManager.getUploadStatus();
          // With 4 media names, the fourth recorded success gives 7 and any earlier one gives 3.
          uploadStatus = (mediaList.length != successList.size()) ? 3 : 7;
          if (status != 7) {
            DriveBackupManager.saveInt(uploadStatus, "pref.key.media.file.uploaded.to.drive.status");
          }
        }
        DriveBackupManager.INSTANCE.removeFailedUpload(Objects.requireNonNull(mediaId));
        int mediaLength = mediaList.length;
        int successLength = successList.size();
        // If the saved upload status is already 7, nothing more happens, so the completion steps
        // run at most once per saved status.
        if (status != 7) {
          if (uploadStatus == 7) {
            /* Upload complete */
            long mediaFileTotalSize = 0;
            // Sums the local file sizes for every media name in the batch, not just the file
            // uploaded now.
            for (String fileMediaName : mediaList) {
              mediaFileTotalSize += FileUtils.getFileSize(DriveBackupManager.getMediaPath(fileMediaName));
            }
            // The summed local size plus the input's media size; for example, three 1,000-byte
            // files plus 500 gives 3,500.
            long totalSize = mediaFileTotalSize + totalMediaSize;
            DriveBackupManager.INSTANCE.saveUploadInput(null, null, -1, -1, null);
            DriveBackupManager.saveDownloadSizes(-1, -1, -1, -1);
            // Stores the JSON size, the combined total and the email from the upload input.
            DriveBackupManager.uploadData(jsonFileSize, totalSize, uploadInputData1.getEmail());
            // Broadcast
            Intent intent = new Intent(context, AppReceiver.class);
            intent.setAction("com.gardatix.dho.mbr.app.broadcast");
            intent.putExtra("com.gardatix.dho.mbr.app.action",
                "com.gardatix.dho.mbr.app.action.value.google.drive.upload.file");
            intent.putExtra("Google.Drive.Media.ID", mediaId);
            intent.putExtra("Google.Drive.Media.Status", uploadStatus);
            intent.putExtra("Google.Drive.Json.File.Size", jsonFileSize);
            // The completion broadcast carries the combined total, not the input's media size
            // alone.
            intent.putExtra("Google.Drive.Total.Media.File.Size", totalSize);
            intent.putExtra("Google.Drive.Media.Total.Count", mediaList.length);
            intent.putExtra("Google.Drive.Media.Success.Count", successList.size());
            context.sendBroadcast(intent);
            NotificationHelper.INSTANCE.showBackupRestoreNotification(uploadStatus);
            // Run the system cleanup in the background
            TaskLauncher.TaskListener listener = new TaskLauncher.TaskListener() {
              @Override public void onSuccess(@NonNull Object... objects) {
                SystemUtils.runGc();
              }

              @Override public void onError(Exception e) {
              }
            };
            Object[] params = Arrays.copyOf(new Object[0], 0);
            // The GC runs only from the listener's onSuccess, and errors from the background task
            // are ignored.
            SessionHolder.launch(ScopeHolder.scope, TaskDispatchers.background, new TaskSequenceContinuation(listener, params, null), 2);
          } else {
            // Progress reports the JSON size, 0, the total count and the successes so far.
            DriveBackupManager.saveDownloadSizes(jsonFileSize, 0, mediaList.length, successList.size());
            // Broadcast
            Intent intent = new Intent(context, AppReceiver.class);
            intent.setAction("com.gardatix.dho.mbr.app.broadcast");
            intent.putExtra("com.gardatix.dho.mbr.app.action",
                "com.gardatix.dho.mbr.app.action.value.google.drive.upload.file");
            intent.putExtra("Google.Drive.Media.ID", mediaId);
            intent.putExtra("Google.Drive.Media.Status", uploadStatus);
            intent.putExtra("Google.Drive.Media.Total.Count", mediaList.length);
            intent.putExtra("Google.Drive.Media.Success.Count", successList.size());
            context.sendBroadcast(intent);
            // A null failure list makes the helper load the stored one, so a batch with earlier
            // failures can finish on this success.
            finishUploadIfComplete(UploadOneFileDriveJob.this, null, successList);
          }
        }
      }

      // No state check is made here, so failures are recorded even while the state is 1.
      @Override public void onFailure() {
        List<String> errorList;
        synchronized (DriveBackupManager.INSTANCE) {
          errorList = DriveBackupManager.addToList("pref.key.media.file.uploaded.failed.to.drive", mediaName,
              DriveBackupManager.INSTANCE.getFailedUploads());
        }
        finishUploadIfComplete(UploadOneFileDriveJob.this, errorList, null);
      }
    });
    return Result.success();
  }

  /**
   * Decides whether a batch that had failures is finished. A null or empty failure argument is
   * replaced by the stored failed list; if that list is also empty, nothing happens, because
   * onUploaded handles the all-success case. The stored uploaded list replaces a missing success
   * list. If failures plus successes equal the number of media names, for example 1 failed and 3
   * uploaded out of 4, the upload is marked complete and DriveJobScheduler enqueues the next
   * upload.
   */
  public static void finishUploadIfComplete(@NonNull UploadOneFileDriveJob worker, @Nullable List<String> nonSuccessList, @Nullable List<String> successList) {
    if (nonSuccessList == null || nonSuccessList.isEmpty()) {
      nonSuccessList = DriveBackupManager.INSTANCE.getFailedUploads();
    }

    if (nonSuccessList != null && !nonSuccessList.isEmpty()) {
      if (successList == null || successList.isEmpty()) {
        successList = DriveBackupManager.INSTANCE.getUploadedList();
      }
      DriveBackupManager dataBackup = DriveBackupManager.INSTANCE;
      UploadInputData uploadInputData = dataBackup.getUploadInput();
      int successSize = successList == null ? 0 : successList.size();
      int totalResult = nonSuccessList.size() + successSize;
      // Every media file has either been uploaded or failed
      if (totalResult == Objects.requireNonNull(uploadInputData).getMediaNames().length) {
        dataBackup.clearFailedUploads();
        DriveJobScheduler.enqueueUpload(HealthyApplication.Companion.getInstance().getApplicationContext());
      }
    }

  }
}
