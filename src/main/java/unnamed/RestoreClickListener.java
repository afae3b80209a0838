/*
 * On a throttled click, asks DriveBackupManager to start its sign-in for the restore activity,
 * passing a fixed int with the request.
 */
package unnamed;

import android.view.View;

import com.gardatix.dho.mbr.backup.RestoreActivity;

public final class RestoreClickListener extends ThrottledClickListener {
    public final RestoreActivity activity;

    @Override
    public final void onThrottledClick(final View view) {
        DriveBackupManager.INSTANCE.getClass();
        DriveBackupManager.signIn(this.activity, 5321);
    }

    public RestoreClickListener(RestoreActivity restoreActivity) {
        super();
        this.activity = restoreActivity;
    }
}
