/*
 * Passes a status int from any thread to the restore activity by posting a DeferredActionRunnable
 * built with it onto the activity's UI thread.
 */
package unnamed;

import android.app.Activity;

import com.gardatix.dho.mbr.backup.RestoreActivity;

public final class RestoreHelper {

    public final RestoreActivity activity;

    public RestoreHelper(final RestoreActivity restoreActivity) {
        this.activity = restoreActivity;
    }

    public final void postStatus(final int i) {
        final Activity restoreActivity = this.activity;
        restoreActivity.runOnUiThread(new DeferredActionRunnable(restoreActivity, i, 5));
    }
}
