/*
 * Writes the message JSON to a per-owner file in the app's backup directory, then starts an upload
 * of that file together with the attachment paths. BackupFileCallback and BackupUploadCallback
 * share one empty fileList, so both callbacks see what the other adds.
 */
package unnamed;

import com.gardatix.dho.mbr.backup.BackupAndRestoreActivity.BackupResultCallback;

import java.io.File;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class MessageBackupWriter {
    public final DriveBackupManager manager;
    public final String ownerId;
    public final BackupResultCallback callback;

    public MessageBackupWriter(DriveBackupManager manager, BackupResultCallback callback, String ownerId) {
        this.manager = manager;
        this.ownerId = ownerId;
        this.callback = callback;
    }

    public final void writeBackup(String jsonData, ArrayList filePaths) {
        FileUtils.INSTANCE.getClass();
        String dir = FileUtils.getExternalFilesPath();
        String sep = File.separator;
        // The directory is external files path + separator + "backup". mkdir creates only this
        // last level.
        File dirFile = new File(DialogUtils.join(dir, sep, "backup"));
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        String dirPath = dirFile.getPath();
        Intrinsics.checkNotNullExpressionValue(dirPath, "getPath(...)");
        DriveBackupManager manager = DriveBackupManager.INSTANCE;
        this.manager.getClass();
        String ownerId = this.ownerId;
        // For owner "42" the file is 42_messagetable.json, and each backup overwrites the previous
        // one.
        String filename = ownerId.concat("_messagetable.json");
        // The old file is deleted first so that no stale content is left behind if the write stops
        // early.
        new File(dirPath, filename).delete();
        byte[] bytes = jsonData.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        if (!FileUtils.writeBytesToFile(bytes, new File(dirPath, filename))) {
            this.manager.clearState();
            this.callback.notifyResult(-2);
            return;
        }
        // The size falls back to 0 when either path part is empty, and it is narrowed to int for
        // the upload callback.
        long fileLen = FormatUtils.isAnyEmpty(dirPath, filename) ? 0L : new File(dirPath, filename).length();
        ArrayList fileList = new ArrayList();
        DriveBackupManager manager2 = this.manager;
        BackupUploadCallback uploadCallback =
                new BackupUploadCallback(fileList, this.callback, filePaths, this.manager, (int) fileLen);
        DriveBackupManager.findFilesByName(manager2, ownerId, new BackupFileCallback(uploadCallback,
                this.manager, this.callback, ownerId, dirPath, filename, filePaths, fileList));
    }
}
