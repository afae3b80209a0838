/*
 * Reacts to the three app-update dialog events by acting on the wrapped LoginController's
 * activity. Finish closes the activity, prepare shows progress, and cancel continues loading. When
 * the activity is MainActivity, that load is the member profile; otherwise it is the app settings.
 */
package unnamed;

import android.app.Activity;

import com.gardatix.dho.mbr.LoginController;
import com.gardatix.dho.mbr.MemberProfileCallback;
import com.gardatix.dho.mbr.activity.MainActivity;

public final class ActivityDialogListener implements SessionManager.AppUpdateCallback {

    public final LoginController activity;

    public ActivityDialogListener(LoginController activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        activity.activity.finish();
    }

    @Override
    public final void onPrepare() {
        // Progress is shown with a null argument here, but with an empty string in onCancel.
        activity.showProgress(null);
    }

    @Override
    public final void onCancel() {
        LoginController loginController = activity;
        loginController.showProgress("");
        Activity currentActivity = loginController.activity;
        // Only MainActivity fetches the member profile here, then returns so that the app settings
        // are not also fetched.
        if (currentActivity instanceof MainActivity) {
            DoctorClinicHelper.fetchMemberProfile(currentActivity, new MemberProfileCallback(loginController, false), true, false);
            return;
        }
        loginController.fetchAppSettings(currentActivity);
    }
}
