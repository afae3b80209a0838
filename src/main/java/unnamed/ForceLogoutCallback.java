/*
 * Runs when the user answers the DataProtectionDialog that ChangePasswordResponseListener opens
 * after a first-login password change. It shows the progress indicator and logs the session out
 * through SessionManager.
 */
package unnamed;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.ChangePasswordActivity;

public final class ForceLogoutCallback implements DataProtectionDialog.ResultListener {
    public final ChangePasswordActivity activity;

    public ForceLogoutCallback(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean logoutConfirmed) {
        // The boolean is never read, so every answer leads to the same logout.
        ChangePasswordActivity changePasswordActivity = this.activity;
        BaseActionBarActivity.showProgress((BaseActionBarActivity)changePasswordActivity, (String)"");
        SessionManager.INSTANCE.logout(changePasswordActivity, 3, 1, "Apply for Data Import", "force logout", changePasswordActivity.loadingDialog);
    }
}
