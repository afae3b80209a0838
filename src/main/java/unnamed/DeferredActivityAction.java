/*
 * Finishes a deferred step on one of three screens chosen by actionType: 0 for
 * BackupAndRestoreActivity, 1 for RestoreActivity; any other value (a YearPickerView library lambda,
 * left out) does nothing.
 * target is cast to the type that matches actionType, so a mismatched pair throws
 * ClassCastException when run.
 */
package unnamed;

import android.content.Intent;
import android.view.KeyEvent;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.backup.BackupAndRestoreActivity;
import com.gardatix.dho.mbr.backup.BackupInfo;
import com.gardatix.dho.mbr.backup.InProgressingUploadMediaActivity;
import com.gardatix.dho.mbr.backup.RestoreActivity;

import java.util.Calendar;

public final class DeferredActivityAction implements Runnable {
	public final int actionType;
	public final KeyEvent.Callback target;
	/**
	 * Sizes passed on to the upload progress screen or the pending backup.
	 */
	public final int jsonSize;
	public final long mediaSize;

	public DeferredActivityAction(KeyEvent.Callback callback, int jsonSize, long mediaSize, int actionType) {
		this.actionType = actionType;
		this.target = callback;
		this.jsonSize = jsonSize;
		this.mediaSize = mediaSize;
	}

	@Override
	public final void run() {
		int type = this.actionType;
		long mediaSize = this.mediaSize;
		int jsonSize = this.jsonSize;
		KeyEvent.Callback callback = this.target;
		switch (type) {
			case 0:
				BackupAndRestoreActivity backupAndRestoreActivity = (BackupAndRestoreActivity) callback;
				// While the application holder's callHangupRequested is false, the upload progress
				// screen opens with both sizes and request code 6321; when it is true, the sizes
				// go into the first pending backup instead and the list is refreshed.
				if (!HealthyApplication.holder.getInstance().callHangupRequested) {
					Intent intent = new Intent(backupAndRestoreActivity, InProgressingUploadMediaActivity.class);
					intent.putExtra("bundle.extra.type_upload_media_file", 0);
					intent.putExtra("bundle.extra.json_size", jsonSize);
					intent.putExtra("bundle.extra.media_size", mediaSize);
					backupAndRestoreActivity.startActivityWithRequest(intent, 6321);
				} else {
					// Checked first because the next line reads the entry at index 0.
					if (backupAndRestoreActivity.hasBackups()) {
						BackupInfo backupInfo = (BackupInfo) backupAndRestoreActivity.pendingBackups.get(0);
						backupInfo.jsonSize = jsonSize;
						backupInfo.mediaSize = mediaSize;
						// Stored in seconds, e.g. 1,700,000,000,000 ms becomes 1,700,000,000.
						backupInfo.timeLocal = Calendar.getInstance().getTimeInMillis() / 1000;
						backupAndRestoreActivity.populateData();
					}
				}
				BaseActionBarActivity.showProgress(backupAndRestoreActivity, null);
				return;
			case 1:
				RestoreActivity restoreActivity = (RestoreActivity) callback;
				if (!HealthyApplication.holder.getInstance().callHangupRequested) {
					Intent intent2 = new Intent(restoreActivity, InProgressingUploadMediaActivity.class);
					// Same screen and request code as the backup case, but with type 1.
					intent2.putExtra("bundle.extra.type_upload_media_file", 1);
					intent2.putExtra("bundle.extra.json_size", jsonSize);
					intent2.putExtra("bundle.extra.media_size", mediaSize);
					restoreActivity.startActivityWithRequest(intent2, 6321);
				} else {
					restoreActivity.populateData();
				}
				BaseActionBarActivity.showProgress(restoreActivity, null);
				return;
			default:
				return;
		}
	}
}
