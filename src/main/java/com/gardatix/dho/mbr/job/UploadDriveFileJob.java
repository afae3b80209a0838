/*
 * Enqueues one UploadOneFileDriveJob for each media file that still needs uploading, using the
 * media names and parent folder id from the upload input held by DriveBackupManager. Names already
 * in the stored uploaded list are moved out of the pending list, so a rerun enqueues only the
 * rest. Each request is unique work named after its media name with REPLACE, so enqueuing the same
 * file again replaces the earlier request.
 */
package com.gardatix.dho.mbr.job;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.CoroutineWorker;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.Continuation;
import unnamed.DriveBackupManager;
import unnamed.StringHelper;
import unnamed.UploadInputData;

@SuppressWarnings("all") public final class UploadDriveFileJob extends CoroutineWorker {
  /**
   * Every media name in the upload input, including names uploaded earlier.
   */
  public final ArrayList<String> allMediaList = new ArrayList();

  /**
   * Names still to upload; it starts as a copy of every name and then loses those already
   * uploaded.
   */
  public final ArrayList<String> pendingMediaList = new ArrayList();

  /**
   * Names found in the stored uploaded list.
   */
  public final ArrayList<String> uploadMediaList = new ArrayList();

  public UploadDriveFileJob(@NonNull Context context, @NonNull WorkerParameters params) {
    super(context, params);
  }

  @Nullable
  @Override
  public final Object doWork(@NonNull final Continuation<? super Result> continuation) {
    DriveBackupManager driveBackupManager = DriveBackupManager.INSTANCE;
    final UploadInputData uploadInputData = driveBackupManager.getUploadInput();
    // Without upload input there is nothing to schedule, so the job fails.
    if (uploadInputData == null) return Result.failure();
    final String parentId = uploadInputData.getParentId();
    String[] mediaNames = uploadInputData.getMediaNames();
    List mediaNameList = Arrays.asList(Arrays.copyOf(mediaNames, mediaNames.length));
    pendingMediaList.addAll(mediaNameList);
    allMediaList.addAll(pendingMediaList);
    ArrayList<String> interval = driveBackupManager.getUploadedList();
    // Files already uploaded are not scheduled again
    if (interval != null) {
      for (String mediaUpload : interval) {
        // remove deletes only the first matching entry, so a name that appears twice in the input
        // stays pending once.
        pendingMediaList.remove(mediaUpload);
        uploadMediaList.add(mediaUpload);
      }
    }
    int length = allMediaList.size();
    int i = pendingMediaList.size();
    int uploadedCount = uploadMediaList.size();
    Context context = getApplicationContext();
    ArrayList pendingList = pendingMediaList;
    for (Object element : pendingList) {
      final String mediaName = (String) element;
      Data data = new Data.Builder()
          .putString("DRIVE_MEDIA_NAME", mediaName)
          .putString("DRIVE_PARENT_ID", parentId).build();
      OneTimeWorkRequest uploadWorkRequest = new OneTimeWorkRequest.Builder(UploadOneFileDriveJob.class)
          .setInitialDelay(0L, TimeUnit.MILLISECONDS)
          .setInputData(data)
          .addTag("Upload_One_Media_File_Drive_Tag_@" + mediaName).build();
      // The unique work name and the tag share the same prefix plus the media name, so each file
      // has exactly one unique work slot.
      WorkManager.getInstance(context).enqueueUniqueWork(StringHelper.concat("Upload_One_Media_File_Drive_Tag_@", mediaName), ExistingWorkPolicy.REPLACE, uploadWorkRequest);
    }
    // Success means only that the requests were enqueued; each per-file job reports its own
    // outcome.
    return Result.success();
  }
}
