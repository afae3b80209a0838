// Retry action of PlayServicesHelper's network check: "Try again" runs the whole check once more.
package unnamed;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;

public final class NetworkRetryCallback_ implements PreRequestCallback {
    public final BaseActionBarActivity activity;
    public final PlayServicesHelper.Callback callback;

    public NetworkRetryCallback_(BaseActionBarActivity activity, PlayServicesHelper.Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onPreRequest() {
        PlayServicesHelper.checkPlayServices(this.activity, this.callback);
    }
}
