// The session/navigation helper under the name most callers use: the same dialog slots and static helpers as DialogHelper, plus the instance-style logout and a few screen exits.
package unnamed;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

public final class SessionManager extends DialogHelper {
    public static final SessionManager INSTANCE = new SessionManager();
    public static final SessionManager instance = INSTANCE;
    public static final SessionManager Companion = INSTANCE;
    public static final SessionManager companion = INSTANCE;

    /** Force-update callback whose "accept" is called onFinish (the screen closes for the store). */
    public interface AppUpdateCallback extends ForceUpdateCallback {
        void onFinish();

        @Override
        default void onAccept() {
            onFinish();
        }
    }

    private SessionManager() {
    }

    /** Reports the reason to the server and ends the session (see performLogout). */
    public final void logout(Activity activity, int logoutType, int errorType, String message, String reason, LoadingDialog loadingDialog) {
        performLogout(activity, logoutType, errorType, message, reason, loadingDialog);
    }

    /** Leaves a chat that can no longer be used: the task goes to the background. */
    public final void chatClearAndMoveTaskToBackTotal(Activity activity) {
        moveToBackground(activity);
    }

    /** A call screen whose doctor could not be loaded closes. */
    public static void handleSearchDoctorFailed(Activity activity) {
        activity.finish();
    }

    /** A deep link whose session could not be set up starts the app normally. */
    public static void onLinkFailed(AppCompatActivity activity) {
        restartToSplash(activity);
    }

    /** Shows the error of the given type on the activity's UI thread (see handleErrorEvent). */
    public static void showErrorOnUiThread(Activity activity, int errorType, String message, String reason) {
        handleErrorEvent(activity, errorType, message, reason);
    }

    /** Makes the shared alert dialog stay until one of its buttons is used. */
    public static void prepareDialog() {
        if (alertDialog != null) {
            alertDialog.setCanceledOnTouchOutside(false);
        }
    }
}
