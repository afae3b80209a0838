/*
 * Receives the server logout result started by DialogHelper.performLogout. On either an error or a
 * failure it runs the local logout with the activity, logout type and loading dialog captured at
 * construction. The error code, origin and token arguments are ignored.
 */
package unnamed;

import android.app.Activity;

public final class PerformLogoutCallback implements ErrorCallback2 {
    public final Activity activity;
    public final int logoutType;
    public final LoadingDialog loadingDialog;

    public PerformLogoutCallback(Activity activity, int logoutType, LoadingDialog loadingDialog) {
        this.activity = activity;
        this.logoutType = logoutType;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public final void onError2(int error, String origin, boolean popUp) {
        DialogHelper.logoutViaInstance(DialogHelper.instance, this.activity, this.logoutType, this.loadingDialog);
    }

    @Override
    public final void onFailure(String token) {
        DialogHelper.logoutViaInstance(DialogHelper.instance, this.activity, this.logoutType, this.loadingDialog);
    }
}
