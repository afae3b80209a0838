/*
 * Downloads one Drive media file, named by the worker's input data, through DriveBackupManager and
 * records the outcome in preference lists that all single-file jobs share on that singleton. Each
 * success is added to the downloaded list. When that list's size equals the number of media names
 * in the download input, the status is saved as 8, progress and download state are reset, a
 * server-time request and a broadcast report the final sizes, and a background GC task runs.
 * Otherwise progress and a broadcast report the partial count. Failures go to a separate list, and
 * finishDownloadIfComplete enqueues the next download job once successes plus failures cover every
 * media name.
 */
package com.gardatix.dho.mbr.job;

import android.app.Activity;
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

import unnamed.ApiRequestUtil;
import kotlin.coroutines.Continuation;
import unnamed.TaskDispatchers;
import unnamed.DriveBackupManager;
import unnamed.DriveJobScheduler;
import unnamed.FreePPHelper;
import unnamed.NotificationHelper;
import unnamed.RestoreInfoCallback;
import unnamed.TaskLauncher;
import unnamed.DownloadInputData;
import unnamed.ScopeHolder;
import unnamed.SessionHolder;
import unnamed.TaskSequenceContinuation;

public final class DownloadOneFileDriveJob extends CoroutineWorker {
  public DownloadOneFileDriveJob(@NonNull Context context, @NonNull WorkerParameters params) {
    super(context, params);
  }

  @Nullable
  @Override
  public final Object doWork(@NonNull final Continuation<? super Result> continuation) {
    // While FreePPHelper's state is 1, the job fails at once, before it reads any input or starts
    // a download.
    if (FreePPHelper.Companion.getInstance().state == 1) return Result.failure();
    Data inputData = getInputData();
    final String mediaId = inputData.getString("DRIVE_MEDIA_ID");
    final String mediaName = inputData.getString("DRIVE_MEDIA_NAME");
    // The download input must already be set on DriveBackupManager; if it is null, this throws
    // NullPointerException instead of returning a failure result.
    final DownloadInputData uploadResult = Objects.requireNonNull(DriveBackupManager.INSTANCE.getDownloadInput());
    final String[] mediaList = uploadResult.getMediaNames();
    final int jsonFileSize = uploadResult.getJsonFileSize();
    final int totalMediaSize = uploadResult.getMediaFileSize();
    final Context context = getApplicationContext();
    DriveBackupManager driveBackupManager = DriveBackupManager.INSTANCE;
    // The media list, sizes and context used by the callback are captured here, when the job
    // starts, and not re-read when the result arrives.
    driveBackupManager.downloadFile(mediaId, mediaName, true, new DriveBackupManager.DownloadCallback() {
      @Override public void onSuccess(String targetId, String mediaId, String mediaName) {
        // The state check is repeated when the result arrives, so a success reported while the
        // state is 1 is dropped without being recorded.
        if (FreePPHelper.Companion.getInstance().state == 1) return;
        Objects.requireNonNull(mediaName);
        List<String> successList;
        // Locking the singleton makes the read, append and store of the downloaded list one step,
        // so two jobs finishing together cannot both read the old list and lose an entry.
        synchronized (DriveBackupManager.INSTANCE) {
          successList = DriveBackupManager.addToList("pref.key.media.file.downloaded.to.drive", mediaName,
              DriveBackupManager.INSTANCE.getDownloadedList());
        }
        DriveBackupManager.INSTANCE.removeFailedDownload(Objects.requireNonNull(mediaId));
        int status = DriveBackupManager.getDownloadStatus();
        int mediaLength = mediaList.length;
        int successLength = successList.size();
        // If the saved download status is already 8, the callback stops here, so a late success
        // does not repeat the completion steps.
        if (status != 8) {
          // Completion is decided by count alone: with 5 media names, the fifth recorded success
          // gives 8 and any earlier one gives 4.
          int downloadedStatus =
              (mediaList.length != successList.size()) ? 4 : 8;
          DriveBackupManager.saveInt(downloadedStatus, "pref.key.media.file.downloaded.to.drive.status");
          if (downloadedStatus == 8) {
            /* Download complete */
            DriveBackupManager.INSTANCE.saveDownloadInput(null, -1, -1, null, null);
            // Passing -1 for every field clears the progress values once all files are in.
            DriveBackupManager.saveDownloadSizes(-1, -1, -1, -1);
            Activity activity = HealthyApplication.Companion.getInstance().getCurrentActivity();
            // The restore info callback receives the JSON size, the total media size and the
            // account email, all taken from the download input.
            ApiRequestUtil.requestServerTime(activity, new RestoreInfoCallback(jsonFileSize, totalMediaSize, uploadResult.getEmail()));
            // Broadcast
            Intent intent = new Intent(context, AppReceiver.class);
            intent.setAction("com.gardatix.dho.mbr.app.broadcast");
            intent.putExtra("com.gardatix.dho.mbr.app.action",
                "com.gardatix.dho.mbr.app.action.value.google.drive.download.file");
            intent.putExtra("Google.Drive.Media.ID", mediaId);
            intent.putExtra("Google.Drive.Media.Status", downloadedStatus);
            intent.putExtra("Google.Drive.Json.File.Size", jsonFileSize);
            intent.putExtra("Google.Drive.Total.Media.File.Size", (long) totalMediaSize);
            intent.putExtra("Google.Drive.Media.Total.Count", mediaList.length);
            intent.putExtra("Google.Drive.Media.Success.Count", successList.size());
            // Only the completion broadcast carries the two sizes; the partial broadcast below
            // leaves them out.
            context.sendBroadcast(intent);
            NotificationHelper.INSTANCE.showBackupRestoreNotification(downloadedStatus);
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
            // Progress reports the JSON size, 0, the total count and the successes so far, for
            // example 3 of 5.
            DriveBackupManager.saveDownloadSizes(jsonFileSize, 0, mediaList.length, successList.size());
            // Broadcast
            Intent intent = new Intent(context, AppReceiver.class);
            intent.setAction("com.gardatix.dho.mbr.app.broadcast");
            intent.putExtra("com.gardatix.dho.mbr.app.action",
                "com.gardatix.dho.mbr.app.action.value.google.drive.download.file");
            intent.putExtra("Google.Drive.Media.ID", mediaId);
            intent.putExtra("Google.Drive.Media.Status", downloadedStatus);
            intent.putExtra("Google.Drive.Media.Total.Count", mediaList.length);
            intent.putExtra("Google.Drive.Media.Success.Count", successList.size());
            context.sendBroadcast(intent);
            // A null failure list makes the helper load the stored one, so a batch that already
            // had failures can finish on this success.
            finishDownloadIfComplete(DownloadOneFileDriveJob.this, null, successList);
          }
        }
      }

      @Override public void onFailure() {
        // No state check is made on failure, so failures are recorded even while the state is 1.
        Objects.requireNonNull(mediaName);
        List<String> errorList;
        synchronized (DriveBackupManager.INSTANCE) {
          errorList = DriveBackupManager.addToList("pref.key.media.file.downloaded.failed.to.drive", mediaName,
              DriveBackupManager.INSTANCE.getFailedDownloads());
        }
        finishDownloadIfComplete(DownloadOneFileDriveJob.this, errorList, null);
      }
    });
    return Result.success();
  }

  /**
   * Decides whether a batch that had failures is finished. A null or empty failure argument is
   * replaced by the stored failed list; if that list is also empty, nothing happens, because
   * onDownloaded handles the all-success case. Otherwise the stored downloaded list replaces a
   * missing success list. If failures plus successes equal the number of media names, for example
   * 2 failed and 3 downloaded out of 5, the download is marked complete and DriveJobScheduler
   * enqueues the next download.
   */
  public static void finishDownloadIfComplete(@NonNull DownloadOneFileDriveJob worker, @Nullable List<String> nonSuccessList, @Nullable List<String> successList) {
    if (nonSuccessList == null || nonSuccessList.isEmpty()) {
      nonSuccessList = DriveBackupManager.INSTANCE.getFailedDownloads();
    }
    if (nonSuccessList != null && !nonSuccessList.isEmpty()) {
      if (successList == null || successList.isEmpty()) {
        successList = DriveBackupManager.INSTANCE.getDownloadedList();
      }
      DriveBackupManager dataBackup = DriveBackupManager.INSTANCE;
      DownloadInputData uploadResult = dataBackup.getDownloadInput();
      int successSize = successList == null ? 0 : successList.size();
      int totalResult = nonSuccessList.size() + successSize;
      // Every media file has either been downloaded or failed
      if (totalResult == Objects.requireNonNull(uploadResult).getMediaNames().length) {
        dataBackup.clearFailedDownloads();
        DriveJobScheduler.enqueueDownload(HealthyApplication.Companion.getInstance().getApplicationContext());
      }
    }
  }
}
