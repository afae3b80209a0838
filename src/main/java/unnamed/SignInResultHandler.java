/*
 * Completes a sign-in. It hands the GoogleSignInAccount to DriveBackupManager for the activity,
 * then reports the intent's request code to the callback.
 */
package unnamed;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.gardatix.dho.mbr.backup.BaseBackupActivity;

public final class SignInResultHandler implements ResultFunction {
    public final BaseBackupActivity activity;
    public final DriveBackupManager.SignInCallback callback;
    public final Intent intent;
    public final DriveBackupManager storage;

    public SignInResultHandler(DriveBackupManager storage, BaseBackupActivity baseBackupActivity, DriveBackupManager.SignInCallback callback, Intent intent) {
        this.storage = storage;
        this.activity = baseBackupActivity;
        this.callback = callback;
        this.intent = intent;
    }

    @Override
    public final Object invoke(Object obj) {
        // The account reaches storage before the callback runs. The request code comes from the
        // "bundle.extra.request_code" extra, with -1 when it is absent.
        storage.initDriveService(activity, (GoogleSignInAccount) obj);
        this.callback.onSignInResult(this.intent.getIntExtra("bundle.extra.request_code", -1));
        return kotlin.Unit.INSTANCE;
    }
}
