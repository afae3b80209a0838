/*
 * Answer of the main screen's pending account-change check (MainActivity.checkAppState): the
 * progress is hidden, and a verified change replaces any earlier password dialog with the
 * password-changed dialog.
 */
package unnamed;

import android.app.Dialog;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.MainActivity;

public final class MainDialogCallback implements SmsVerifier.SmsVerifyCallback {
    public final MainActivity activity;

    public MainDialogCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        BaseActionBarActivity.showProgress(this.activity, null);
        Dialog shown = this.activity.dialog;
        if (shown != null && shown.isShowing()) {
            shown.dismiss();
        }
        this.activity.dialog = DialogHelper.showPasswordChangedDialog(this.activity);
    }

    @Override
    public void onFallback() {
        BaseActionBarActivity.showProgress(this.activity, null);
    }
}
