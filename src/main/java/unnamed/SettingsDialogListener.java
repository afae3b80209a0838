/*
 * OK button of the "open settings" permission prompt: dismisses the activity's permission dialog
 * and opens this app's details page in the system settings, where the user can grant the
 * permissions denied for good. The request is kept for its cancel counterpart; OK does not run it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;

public final class SettingsDialogListener extends ThrottledClickListener {
    public final BaseActionBarActivity activity;
    public final PermissionRequest request;

    public SettingsDialogListener(BaseActionBarActivity activity, PermissionRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public final void onThrottledClick(View view) {
        Dialog dialog = this.activity.permissionDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", this.activity.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(intent);
    }
}
