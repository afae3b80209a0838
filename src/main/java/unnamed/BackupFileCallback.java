/*
 * Handles the Drive listing step of a backup. When the listing returns, it first drops media
 * entries whose files are missing locally. It then either continues into an existing backup folder
 * or creates one in the app data folder and starts the upload. Any failure releases the sync task
 * and reports a negative result code through the result callback. Listener, account, parent id,
 * media ids and pending ids are passed forward unchanged to the next step.
 */
package unnamed;

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.gardatix.dho.mbr.backup.BackupAndRestoreActivity.BackupResultCallback;

import java.io.IOException;
import java.util.ArrayList;

public final class BackupFileCallback implements DriveBackupManager.DriveFilesCallback {
    public final ArrayList<String> pendingIds;
    public final BackupResultCallback resultCallback;
    public final DriveBackupManager driveSyncTask;
    public final String folderName;
    public final String parentId;
    public final String accountName;
    public final BackupUploadCallback listener;
    public final ArrayList mediaIds;

    public BackupFileCallback(
            BackupUploadCallback listener, DriveBackupManager driveSyncTask,
            BackupResultCallback resultCallback, String folderName,
            String parentId, String accountName, ArrayList mediaIds,
            ArrayList pendingIds) {
        this.mediaIds = mediaIds;
        this.driveSyncTask = driveSyncTask;
        this.folderName = folderName;
        this.parentId = parentId;
        this.accountName = accountName;
        this.listener = listener;
        this.resultCallback = resultCallback;
        this.pendingIds = pendingIds;
    }

    @Override
    public final void onError(int code) {
        // The task is released before reporting, so it is already free when onResult runs.
        BackupFileCallback.this.driveSyncTask.clearState();
        BackupFileCallback.this.resultCallback.notifyResult(code);
    }

    @Override
    public final void onFilesListed(ArrayList fileList) {
        // 遍历mediaIds，本地不存在对应文件的就移除
        if (!this.mediaIds.isEmpty()) {
            // Removing at index and then decrementing keeps the loop on the element that slid into
            // that slot. For example, with [a, b, c] and a missing, index goes 0, -1, 0, and b is
            // checked next.
            for (int index = 0; index < this.mediaIds.size(); ++index) {
                String media = (String) this.mediaIds.get(index);
                Checks.checkParameterNotNull(media, "media");
                // Media with the "aws" extension (and other images) resolve against the images
                // folder, other media against the voices folder (getMediaPath).
                boolean missing = !new java.io.File(DriveBackupManager.getMediaPath(media)).exists();
                if (missing) {
                    BackupFileCallback.this.mediaIds.remove(index--);
                }
            }
        }

        String folderId = null;
        // The first file whose name equals folderName wins. If none matches, folderId stays
        // null.
        for (int index = 0; index < fileList.size(); ++index) {
            File it = (File) fileList.get(index);
            if (BackupFileCallback.this.folderName.equals(it.getName())) {
                // 在fileList中找到了名字相同的文件夹
                folderId = it.getId();
                break;
            }
        }

        // A listing that holds the backup folder continues into the folder step; otherwise the
        // folder is created instead.
        boolean hasFiles = folderId != null;
        if (hasFiles) {

            DriveFileProcessor callback = new DriveFileProcessor(
                    BackupFileCallback.this.listener,
                    BackupFileCallback.this.driveSyncTask,
                    BackupFileCallback.this.resultCallback,
                    BackupFileCallback.this.accountName,
                    BackupFileCallback.this.parentId,
                    folderId,
                    BackupFileCallback.this.mediaIds, pendingIds);
            // This Drive query lists the children of folderId; the answer goes to
            // BackupFolderCallback.
            BackupFileCallback.this.driveSyncTask.findFiles("'" + folderId + "' in parents", callback);
        } else {
            // Result codes are -1 for a missing drive, a blank new id or an ordinary IOException,
            // and -11 when the IOException asks for user re-authorisation. -7 is used only if the
            // id turns blank on its second read.
            int resultcode = -1;
            Drive drive = BackupFileCallback.this.driveSyncTask.driveService;
            // 判空
            if (drive == null) {
                BackupFileCallback.this.driveSyncTask.clearState();
                BackupFileCallback.this.resultCallback.notifyResult(-1);
                return;
            }

            File body = new File();
            body.setName(BackupFileCallback.this.folderName);
            // The folder MIME type makes Drive create a folder, and the appDataFolder parent
            // places it in the app's hidden data area.
            body.setMimeType("application/vnd.google-apps.folder");
            body.setParents(ListUtilsKt.listOf("appDataFolder"));

            try {
                Drive driveService = BackupFileCallback.this.driveSyncTask.driveService;
                Checks.checkNotNull(driveService);
                // setFields("id") limits the response to the id, which is all that is used
                // afterwards.
                File file2 = driveService.files().create(body).setFields("id").execute();
                String fileid = file2.getId();
                if (fileid != null && !StringUtils.isBlank(fileid)) {
                    fileid = file2.getId();
                    if (fileid != null && !StringUtils.isBlank(fileid)) {
                        // On success, control passes to uploadBackup and this method returns
                        // without reporting a result.
                        BackupFileCallback.this.driveSyncTask.uploadFile(
                                BackupFileCallback.this.parentId,
                                BackupFileCallback.this.accountName,
                                null, fileid, BackupFileCallback.this.listener);
                        return;
                    } else {
                        // 进入到这里，fileid为空
                        resultcode = -7;
                    }
                }
            } catch (IOException e) {
                e.toString();
                if (e instanceof UserRecoverableAuthIOException) {
                    resultcode = -11;
                }
            }


            // Every path that does not reach uploadBackup ends here, releasing the task before
            // reporting.
            BackupFileCallback.this.driveSyncTask.clearState();
            BackupFileCallback.this.resultCallback.notifyResult(resultcode);
        }

    }
}
