/*
 * Last step of DialogHelper.clearSessionAndLogout, told when the FreePP SDK logout has finished:
 * it closes the logout's loading dialog, then either hands over to the pending login
 * (LoginCompletion, on an account switch) or restarts the app on its entry screen, which after a
 * cleared session is the sign-in screen.
 */
package unnamed;

import android.app.Activity;

import com.gardatix.dho.mbr.LoginCompletion;

import kotlin.jvm.internal.Ref;

public final class LogoutCallback implements FreePPHelper.ResultCallback {
    public final Ref.ObjectRef<LoadingDialog> loadingRef;
    public final int logoutType;
    public final Ref.ObjectRef<Activity> activityRef;
    public final LoginCompletion loginCompletion;

    public LogoutCallback(Ref.ObjectRef<LoadingDialog> loadingRef, int logoutType, Ref.ObjectRef<Activity> activityRef,
                          LoginCompletion loginCompletion) {
        this.loadingRef = loadingRef;
        this.logoutType = logoutType;
        this.activityRef = activityRef;
        this.loginCompletion = loginCompletion;
    }

    @Override
    public final void onResult(boolean success) {
        try {
            LoadingDialog loading = this.loadingRef.element;
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.loadingRef.element = null;
        if (this.loginCompletion != null) {
            this.loginCompletion.onComplete();
            return;
        }
        Activity activity = this.activityRef.element;
        if (activity != null) {
            DialogHelper.launchActivity(activity, true, true, DialogHelper.getLoginTargetClass(), null);
        }
    }
}
