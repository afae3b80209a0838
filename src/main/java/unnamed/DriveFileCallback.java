/*
 * Handles one step of restoring from Drive. From a listing of files, it takes the ID of the first
 * file named fileName and queries the files whose parent is that ID. The results go to a
 * DriveRestoreCallback that carries the same files, startIndex, retryCount and activity. An error
 * or an empty listing ends the step: cleanUp runs and a status is posted to callback.
 */
package unnamed;

import com.google.api.services.drive.model.File;
import com.gardatix.dho.mbr.backup.RestoreActivity;

import java.util.ArrayList;

/**
 * Callback untuk menerima daftar file dari Drive
 * lalu mencari isi folder dengan nama yang cocok
 */
public final class DriveFileCallback implements DriveBackupManager.DriveFilesCallback {

    public final DriveBackupManager restoreHelper;

    public final RestoreHelper callback;

    public final String fileName;

    public final ArrayList files;

    public final int startIndex;

    public final int retryCount;

    public final RestoreActivity activity;

    public DriveFileCallback(DriveBackupManager restoreHelper, RestoreHelper callback,
                      String fileName, ArrayList files, int startIndex, int retryCount, RestoreActivity activity) {
        this.restoreHelper = restoreHelper;
        this.callback = callback;
        this.fileName = fileName;
        this.files = files;
        this.startIndex = startIndex;
        this.retryCount = retryCount;
        this.activity = activity;
    }

    @Override
    public final void onFilesListed(ArrayList list) {
        if (list.isEmpty()) {
            restoreHelper.clearState();
            // An empty listing is reported as status -10.
            callback.postStatus(-10);
            return;
        }
        var fileId = (String) null;
        // The first name match wins; later files with the same name are ignored.
        for (Object item : list) {
            final var file = (File) item;
            if (fileName.equals(file.getName())) {
                fileId = file.getId();
                break;
            }
        }
        final var driveCallback = new DriveRestoreCallback(restoreHelper, callback, fileName, files, startIndex, retryCount, activity);
        // The quoted ID forms a Drive query for the children of that folder.
        restoreHelper.findFiles("'" + fileId + "' in parents", driveCallback);
    }

    @Override
    public final void onError(int errorCode) {
        restoreHelper.clearState();
        callback.postStatus(errorCode);
    }
}
