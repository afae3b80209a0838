/*
 * Works out which Drive media files still need downloading and queues one DownloadOneFileDriveJob
 * per file. Names and ids come from DriveBackupManager's upload result as parallel arrays, so a
 * name and its id share an index. Names already present locally are removed together with the id
 * at the same index, which keeps the two lists aligned. The job fails only when there is no upload
 * result; otherwise it succeeds once all requests are queued.
 */
package com.gardatix.dho.mbr.job;

import android.content.Context;

import androidx.work.CoroutineWorker;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.Continuation;
import unnamed.DriveBackupManager;
import kotlin.collections.IntIterator;
import unnamed.ListUtilsKt;
import unnamed.DownloadInputData;
import unnamed.StringHelper;

public final class DownloadDriveFileJob extends CoroutineWorker {
    /**
     * Every media name from the upload result, before any are removed.
     */
    public final ArrayList<String> allFileNames = new ArrayList<>();
    /**
     * Names still to download, kept index-aligned with the local mediaIds list.
     */
    public final ArrayList<String> fileNames = new ArrayList<>();
    /**
     * Every existing name reported by DriveBackupManager is added here, whether or not it matched
     * a media name.
     */
    public final ArrayList<String> skippedFileNames = new ArrayList<>();

    public DownloadDriveFileJob(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public final Object doWork(Continuation<? super ListenableWorker.Result> continuation) {
        DownloadInputData result = DriveBackupManager.INSTANCE.getDownloadInput();
        if (result == null) {
            return Result.failure();
        } else {
            String[] array = result.getMediaNames();
            String[] array2 = result.getMediaIds();
            ArrayList<String> mediaIds = new ArrayList<>(ListUtilsKt.listOf(Arrays.copyOf(array2, array2.length)));
            List<String> mediaNames = ListUtilsKt.listOf(Arrays.copyOf(array, array.length));
            this.fileNames.addAll(mediaNames);
            this.allFileNames.addAll(this.fileNames);
            ArrayList<String> possibles = DriveBackupManager.INSTANCE.getDownloadedList();
            if (possibles != null && !possibles.isEmpty()) {
                Iterator<String> possibleIterator = possibles.iterator();

                while (possibleIterator.hasNext()) {
                    String possible = possibleIterator.next();
                    // Removing the same index from both lists keeps them paired; for names [a, b,
                    // c], ids [1, 2, 3] and existing [b], the result is names [a, c] and ids [1,
                    // 3], so two downloads are queued.
                    int index = this.fileNames.indexOf(possible);
                    if (index >= 0) {
                        this.fileNames.remove(index);
                        mediaIds.remove(index);
                    }

                    this.skippedFileNames.add(possible);
                }
            }

            this.allFileNames.size();
            mediaIds.size();
            this.skippedFileNames.size();
            Context context = this.getApplicationContext();
            Iterator indexIterator = ListUtilsKt.indices(mediaIds).iterator();

            while (indexIterator.hasNext()) {
                int index = ((IntIterator) indexIterator).nextInt();
                String mediaId = mediaIds.get(index);
                String mediaName = this.fileNames.get(index);
                Data data = new Data.Builder().putString("DRIVE_MEDIA_ID", mediaId)
                        .putString("DRIVE_MEDIA_NAME", mediaName).build();
                // Each file's id and name go to its own one-time worker, which starts with no
                // delay.
                OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(DownloadOneFileDriveJob.class)
                        .setInitialDelay(0L, TimeUnit.MILLISECONDS).setInputData(data)
                        .addTag("Download_One_Media_File_Drive_Tag_@" + mediaName).build();
                // The unique name includes the media name, and REPLACE means a pending request for
                // the same file is swapped for this new one instead of being queued twice.
                WorkManager.getInstance(context)
                        .enqueueUniqueWork(StringHelper.concat("Download_One_Media_File_Drive_Tag_@", mediaName),
                        ExistingWorkPolicy.REPLACE, request);
                Objects.toString(this.fileNames.get(index));
            }

            return Result.success();
        }
    }
}
