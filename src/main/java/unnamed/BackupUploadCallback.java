/*
 * Handles the upload-start and upload-failure events of a backup run. onSuccess adds up the
 * sizes of the local files and updates the activity on the UI thread, using one path when there
 * are no Drive files and another when there are. It then records progress, and if any files are
 * listed it starts the upload and queues the Drive job before reporting progress with the upload
 * folder. A failure resets the uploader and passes -5 to the result callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.backup.BackupAndRestoreActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class BackupUploadCallback implements DriveBackupManager.UploadCallback {
    public final ArrayList<String> filePaths;
    public final BackupAndRestoreActivity.BackupResultCallback resultCallback;
    public final ArrayList driveFiles;
    public final DriveBackupManager uploader;
    public final int fileType;

    public BackupUploadCallback(
            ArrayList<String> paths,
            BackupAndRestoreActivity.BackupResultCallback callback,
            ArrayList driveFiles,
            DriveBackupManager uploader,
            int fileType) {
        this.filePaths = paths;
        this.resultCallback = callback;
        this.driveFiles = driveFiles;
        this.uploader = uploader;
        this.fileType = fileType;
    }

    @Override
    public void onSuccess(String folderId, String folderName, String token) {
        Activity context = resultCallback.activity;
        // A long, so totals beyond Integer.MAX_VALUE stay whole.
        long totalBytes = 0;
        if (!filePaths.isEmpty()) {
            ArrayList<String> filePaths = this.filePaths;
            Iterator<String> iterator = filePaths.iterator();
            while (iterator.hasNext()) {
                String path = iterator.next();
                // Each stored path is resolved by BackupManager before its size is read.
                path = DriveBackupManager.getMediaPath(path);
                totalBytes += FileUtils.INSTANCE.getFileSize(path);
            }
        }
        ArrayList driveFiles = this.driveFiles;
        // With nothing to upload, the same status value 7 is saved to preferences and passed to
        // the notification, and the activity receives the byte total.
        if (driveFiles.isEmpty()) {
            DriveBackupManager.saveInt(7, "pref.key.media.file.uploaded.to.drive.status");
            context.runOnUiThread(new DeferredActivityAction(context, fileType, totalBytes, 0));
            NotificationHelper.INSTANCE.showBackupRestoreNotification(7);
        } else {
            context.runOnUiThread(new DeferredFileAction(context, fileType, 0, driveFiles));
        }
        DriveBackupManager.saveDownloadSizes(fileType, totalBytes, driveFiles.size(), 0);
        String folder = uploader.getAccountEmail();
        // Requires every entry of driveFiles to be a String; any other element makes toArray throw
        // ArrayStoreException.
        String[] filesToUpload = (String[]) driveFiles.toArray(new String[0]);
        if (filesToUpload != null && filesToUpload.length != 0) {
            // The upload and the job enqueue run only when at least one file is listed; progress
            // is reported either way.
            uploader.startUpload(folder, folderId, fileType, totalBytes, filesToUpload);
            DriveJobScheduler dService = DriveJobScheduler.instance;
            Context appContext = HealthyApplication.Companion.getInstance().getApplicationContext();
            DriveJobScheduler.enqueueUpload(appContext);
        }
        DriveBackupManager.uploadData(fileType, totalBytes, uploader.getAccountEmail());
    }

    @Override
    public void onFailure() {
        uploader.clearState();
        resultCallback.notifyResult(-5);
    }
}
