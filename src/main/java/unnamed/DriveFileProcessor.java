/*
 * Handles the result of listing Drive files before one backup upload. It renames image entries to
 * their encrypted form, moves matching names from pendingNames to processedNames, and picks the
 * existing file id for targetName. It then always starts the upload through backupManager. Both
 * lists belong to the caller and are changed in place, and a listing error goes to backupManager
 * and then to errorListener.
 */
package unnamed;

import com.google.api.services.drive.model.File;
import com.gardatix.dho.mbr.backup.BackupAndRestoreActivity.BackupResultCallback;

import java.util.ArrayList;

public final class DriveFileProcessor implements DriveBackupManager.DriveFilesCallback {
    public final String accountName;
    public final BackupUploadCallback callback;
    public final BackupResultCallback errorListener;
    public final ArrayList<String> pendingNames;
    public final DriveBackupManager backupManager;
    public final String folderName, targetName;
    public final ArrayList<String> processedNames;

    public DriveFileProcessor(BackupUploadCallback callback, DriveBackupManager backupManager, BackupResultCallback errorListener,
                       String targetName, String accountName, String folderName,
                       ArrayList<String> pendingNames,
                       ArrayList<String> processedNames) {

        this.pendingNames = pendingNames;
        this.processedNames = processedNames;
        this.targetName = targetName;
        this.backupManager = backupManager;
        this.accountName = accountName;
        this.folderName = folderName;
        this.callback = callback;
        this.errorListener = errorListener;
    }

    @Override
    public void onFilesListed(ArrayList items) {
        // Stays null when nothing in the listing matches targetName, so uploadFile then receives a
        // null id.
        String fileId = null;

        if (!items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                File file = (File) items.get(i);
                // Image names become the encrypted name with newlines stripped plus ".aws", so the
                // comparisons below use that form; if encryption throws, the original name is
                // kept.
                if (FileUtils.isImageFile(file.getName())) {
                    try {
                        String encryptedName = file.getName();
                        if (!StringUtils.isBlank(encryptedName)) {
                            encryptedName = StringUtils.replace(AesCrypto.encrypt(encryptedName), "\n", "");
                            encryptedName += ".aws";
                        }
                        file.setName(encryptedName);
                    } catch (Exception ex) {
                        ex.toString();
                    }
                }

                if (pendingNames.remove(file.getName())) {
                    processedNames.add(file.getName());
                }
                // Only the first match sets fileId; that entry is removed from items and i is
                // stepped back so the following entry is not skipped.
                if (fileId == null && Intrinsics.areEqual(targetName, file.getName())) {
                    fileId = file.getId();
                    items.remove(i--);
                }
            }
        }

        backupManager.uploadFile(accountName, targetName, fileId, folderName, callback);
    }

    @Override
    public void onError(int errorCode) {
        backupManager.clearState();
        errorListener.notifyResult(errorCode);
    }

}
