// The CaptchaCallback that PlayServicesHelper hands to ReCaptchaDialog; it holds the activity and the caller's callback.
package unnamed;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;

public final class CaptchaDismissListener implements CaptchaCallback {
    public final BaseActionBarActivity activity;
    public final PlayServicesHelper.Callback callback;

    public CaptchaDismissListener(BaseActionBarActivity activity, PlayServicesHelper.Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }
}
