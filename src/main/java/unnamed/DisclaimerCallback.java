/*
 * Handles the disclaimer request for DisclaimerActivity. Errors may show a toast, while the other
 * path treats msg as the disclaimer's HTML and loads it into the activity's WebView.
 */
package unnamed;

import android.webkit.WebView;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.DisclaimerActivity;
import com.gardatix.dho.mbr.utility.SystemUtils;

public final class DisclaimerCallback implements ErrorCallback2 {
    public final DisclaimerActivity activity;

    public DisclaimerCallback(DisclaimerActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onError2(int code, String message, boolean showToast) {
        DisclaimerActivity disclaimerActivity = this.activity;
        // The error toast depends on showToast, but the showProgress call with null runs in every case.
        if (showToast) {
            ToastUtil.showErrorToast(ToastUtil.INSTANCE, disclaimerActivity, code, message);
        }
        BaseActionBarActivity.showProgress(disclaimerActivity, null);
    }

    @Override
    public void onFailure(String msg) {
        SystemUtils systemUtils = SystemUtils.INSTANCE;
        WebView webViewDisclaimer = ((DisclaimerBinding) this.activity.getBinding()).webView;
        systemUtils.getClass();
        DisclaimerActivity activity = this.activity;
        // The DisclaimerLoadListener is installed before the content is loaded, so it is in place
        // for the whole load.
        SystemUtils.setWebViewListener(webViewDisclaimer, new DisclaimerLoadListener(activity));
        // A null msg throws here. Otherwise msg is loaded as UTF-8 HTML with a null base URL.
        Intrinsics.checkNotNull(msg);
        ((DisclaimerBinding) activity.getBinding()).webView.loadDataWithBaseURL(null, msg, "text/html", "utf-8", null);
    }
}
