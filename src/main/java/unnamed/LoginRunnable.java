/*
 * Runnable that acts on a LoginActivity chosen by mode. Mode 0 clears suggestionHidden, and any
 * other mode calls setLoadingState(1001). checkNotNullParameter throws if the activity is null,
 * before any field is touched.
 */
package unnamed;

import com.gardatix.dho.mbr.activity.LoginActivity;

public final class LoginRunnable implements Runnable { @Override
  public final void run() {
    switch (this.mode) {
      case 0:
        LoginActivity loginActivity = this.activity;
        Intrinsics.checkNotNullParameter(loginActivity, "this$0");
        loginActivity.suggestionHidden = false;
        return;
      case 1:
        LoginActivity loginActivity2 = this.activity;
        Intrinsics.checkNotNullParameter(loginActivity2, "this$0");
        int i = LoginActivity.DEFAULT_VALUE;
        // Mode 1 and the default branch are identical.
        loginActivity2.setLoadingState(1001);
        return;
      default:
        LoginActivity loginActivity3 = this.activity;
        Intrinsics.checkNotNullParameter(loginActivity3, "this$0");
        int i2 = LoginActivity.DEFAULT_VALUE;
        loginActivity3.setLoadingState(1001);
        return;
    }
  }public LoginRunnable(LoginActivity loginActivity, int mode) {
    this.mode = mode;
    this.activity = loginActivity;
  }
  public final int mode;
  public final LoginActivity activity;
}
