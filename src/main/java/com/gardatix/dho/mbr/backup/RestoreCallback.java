/*
 * Confirm-dialog callback bound to one backup: on confirmation it asks the RestoreActivity to
 * restore the backup identified by its email.
 */
package com.gardatix.dho.mbr.backup;

import unnamed.ConfirmCallback;

public final class RestoreCallback implements ConfirmCallback {
    public final RestoreActivity activity;
    public final BackupInfo backup;

    public RestoreCallback(RestoreActivity activity, BackupInfo backup) {
        this.activity = activity;
        this.backup = backup;
    }

    @Override
    public final void onConfirm() {
        activity.startRestoreForEmail(backup.email);
    }
}
