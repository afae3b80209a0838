/*
 * Network-retry callback bound to one backup: on retry it asks the RestoreActivity to
 * restore the backup identified by its email.
 */
package com.gardatix.dho.mbr.backup;

import unnamed.RetryCallback;

public final class RestoreCallback implements RetryCallback {
    public final RestoreActivity activity;
    public final BackupInfo backup;

    public RestoreCallback(RestoreActivity activity, BackupInfo backup) {
        this.activity = activity;
        this.backup = backup;
    }

    @Override
    public final void onRetry() {
        activity.startRestoreForEmail(backup.email);
    }
}
