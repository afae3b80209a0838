/*
 * Checks conditions before showing ReCaptchaDialog. With no network, it calls onUnavailable, and
 * the check is given NetworkRetryCallback_. If Play services are not available, it shows a
 * cancelable one-button dialog asking for an update, and the callback is not told. Otherwise it
 * calls onResolutionStart and shows the dialog, whose token, cancel and dismiss handlers report
 * back to the callback.
 */
package unnamed;

import com.google.android.gms.common.GoogleApiAvailability;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;

public final class PlayServicesHelper {
    public PlayServicesHelper() {}

    public static void checkPlayServices(BaseActionBarActivity activityRef, Callback callback) {
        SessionManager manager = SessionManager.instance;
        NetworkRetryCallback_ retryCallback = new NetworkRetryCallback_(activityRef, callback);
        manager.getClass();
        if (DialogHelper.checkNetworkAndRetry(activityRef, retryCallback)) {
            // 0 is ConnectionResult.SUCCESS. Any other status leads to the update dialog.
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activityRef) != 0) {
                ConfirmDialog.DialogBuilder builder = new ConfirmDialog.DialogBuilder(activityRef, ConfirmDialog.DialogButtons.CONFIRM_ONE_BUTTON);
                builder.setMessage(R.string.STR_MESSAGE_UPDATE_GOOGLE_PLAY_SERVICE);
                builder.iconRes = R.drawable.ic_dialog_warning;
                builder.cancelable = true;
                PlayServicesUpdateListener_ listener = new PlayServicesUpdateListener_(activityRef);
                builder.positiveTextRes = R.string.STR_BTN_OK;
                builder.positiveListener = listener;
                DialogUtils.showDialog(builder);
            } else {
                // Called before the dialog appears, so the callback hears that the process has
                // started before any result arrives.
                callback.onResolutionStart();
                ReCaptchaTokenHandler tokenHandler = new ReCaptchaTokenHandler(activityRef, callback);
                CancelAction cancelAction = new CancelAction(callback);
                CaptchaDismissListener dismissListener = new CaptchaDismissListener(activityRef, callback);
                ReCaptchaDialog dialog = new ReCaptchaDialog(activityRef, tokenHandler, cancelAction, dismissListener);
                dialog.show();
            }
        } else {
            callback.onUnavailable();
        }
    }

    /**
     * The outcomes that checkPlayServices and its dialog handlers report back to the caller.
     */
    public interface Callback {
        void onCancel();

        void onResolutionStart();

        void onSuccess();

        void onUnavailable();
    }
}
