// Retry of TaskRunnable2's login-failed / service-unavailable dialog: starts the app again from the splash screen, which logs in anew.
package unnamed;

import android.app.Activity;

import com.gardatix.dho.mbr.utility.SystemUtils;

public final class AlertDialogHelper implements ShowLoadingCallback {
    public final Activity activity;

    public AlertDialogHelper(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPreRequest() {
        if (SystemUtils.isActivityAlive(this.activity)) {
            this.activity.startActivity(DialogHelper.getSplashIntent(this.activity));
            this.activity.finish();
        }
    }
}
