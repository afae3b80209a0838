/*
 * Handles the file list returned from Drive during a restore. It finds the message-table file for
 * the given name prefix, takes it out of the list and starts its download. The rest of the list
 * and the restore state go to a RestoreFilesTask that continues the restore. An empty list or an
 * error disconnects the manager and posts a status code to restoreHelper.
 */
package unnamed;

import com.google.api.services.drive.model.File;
import com.gardatix.dho.mbr.backup.RestoreActivity;

import java.util.ArrayList;

public final class DriveRestoreCallback implements DriveBackupManager.DriveFilesCallback {
    public final DriveBackupManager manager;
    public final RestoreHelper restoreHelper;
    public final String fileNamePrefix;
    public final ArrayList dataList;
    public final int currentStep;
    public final int totalSteps;
    public final RestoreActivity restoreActivity;

    @Override
    public final void onFilesListed(ArrayList list) {
        // With no files there is nothing to restore, so the manager is disconnected and status -9
        // is posted.
        if (list.isEmpty()) {
            this.manager.clearState();
            this.restoreHelper.postStatus(-9);
            return;
        }
        String prefix = this.fileNamePrefix;
        // Example: prefix "backup" looks for "backup_messagetable.json".
        String fileName = prefix.concat("_messagetable.json");
        int size = list.size();
        String fileId = null;
        for (int i = 0; i < size; i++) {
            File file = (File) list.get(i);
            if (fileName.equals(file.getName())) {
                fileId = file.getId();
                // Removal is followed at once by break, so the loop index is not reused after the
                // list shrinks; if no name matches, fileId stays null and the list is passed on
                // unchanged.
                list.remove(i);
                break;
            }
        }
        this.manager.downloadFile(fileId, fileName, false, new RestoreFilesTask(this.dataList, prefix, list, this.manager, this.currentStep, this.totalSteps, this.restoreActivity, this.restoreHelper));
    }

    @Override
    public final void onError(int errorCode) {
        // The error code is forwarded unchanged after disconnecting.
        this.manager.clearState();
        this.restoreHelper.postStatus(errorCode);
    }

    public DriveRestoreCallback(DriveBackupManager manager, RestoreHelper restoreHelper, String fileNamePrefix, ArrayList dataList, int currentStep, int totalSteps, RestoreActivity restoreActivity) {
        this.manager = manager;
        this.restoreHelper = restoreHelper;
        this.fileNamePrefix = fileNamePrefix;
        this.dataList = dataList;
        this.currentStep = currentStep;
        this.totalSteps = totalSteps;
        this.restoreActivity = restoreActivity;
    }
}
