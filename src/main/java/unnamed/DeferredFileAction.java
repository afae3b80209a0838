/*
 * Runs on the UI thread once a backup or restore has queued its media transfers, one Drive job per
 * file: opens the progress screen with the number of media files still to transfer (none done yet),
 * so that it shows success only once every one has been reported. actionType 0 is a backup from
 * BackupAndRestoreActivity, 6 a restore from RestoreActivity. While a call is being hung up the
 * screen is not opened (as in DeferredActivityAction). The loading dialog is hidden either way.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.backup.BaseBackupActivity;
import com.gardatix.dho.mbr.backup.InProgressingUploadMediaActivity;

import java.util.List;

public final class DeferredFileAction implements Runnable {
    public final Activity target;
    public final int jsonSize;
    public final int actionType;
    /** The media files queued for transfer (names for a backup, Drive ids for a restore). */
    public final List<?> files;

    public DeferredFileAction(Activity target, int jsonSize, int actionType, List<?> files) {
        this.target = target;
        this.jsonSize = jsonSize;
        this.actionType = actionType;
        this.files = files;
    }

    @Override
    public final void run() {
        BaseBackupActivity screen = (BaseBackupActivity) target;
        if (!HealthyApplication.holder.getInstance().callHangupRequested) {
            Intent intent = new Intent(screen, InProgressingUploadMediaActivity.class);
            intent.putExtra("bundle.extra.type_upload_media_file", actionType == 0 ? 0 : 1);
            intent.putExtra("bundle.extra.json_size", jsonSize);
            intent.putExtra("bundle.extra.media_total_count", files.size());
            screen.startActivityWithRequest(intent, 6321);
        }
        BaseActionBarActivity.showProgress(screen, null);
    }
}
