/*
 * When signing the previous Google account out fails, DriveBackupManager.signIn still opens the
 * account picker (local state is left as it was); the result comes back under requestCode.
 */
package unnamed;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;

public final class SignInFailureListener implements OnFailureListener {
    public final int requestCode;
    public final BaseActionBarActivity activity;
    public final GoogleSignInClient client;

    public SignInFailureListener(int requestCode, BaseActionBarActivity activity, GoogleSignInClient client) {
        this.requestCode = requestCode;
        this.activity = activity;
        this.client = client;
    }

    @Override
    public void onFailure(Exception e) {
        activity.startActivityWithRequest(client.getSignInIntent(), requestCode);
    }
}
