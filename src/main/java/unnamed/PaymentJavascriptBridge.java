// The "Mobile" JavaScript bridge of the payment pages (VIP and points): the page reports its page
// type, which becomes the screen's mode (VIP) or blockedState (points) and may close it (through
// PaymentVipRunnable / PaymentPointsRunnable), and asks the device language.
package unnamed;

import android.webkit.JavascriptInterface;

import com.gardatix.dho.mbr.activity.vip.PaymentVipServiceActivity;
import com.gardatix.dho.mbr.payment.PaymentPointsActivity;

public final class PaymentJavascriptBridge {
    public final PaymentVipServiceActivity vipActivity;
    public final PaymentPointsActivity pointsActivity;

    public PaymentJavascriptBridge(PaymentVipServiceActivity activity) {
        this.vipActivity = activity;
        this.pointsActivity = null;
    }

    public PaymentJavascriptBridge(PaymentPointsActivity activity) {
        this.vipActivity = null;
        this.pointsActivity = activity;
    }

    @JavascriptInterface
    public final void pageTypeDHO(int type) {
        // Called on a WebView thread; the state is read by the runnable on the UI thread.
        if (vipActivity != null) {
            vipActivity.mode = type;
            vipActivity.runOnUiThread(new PaymentVipRunnable(vipActivity, 1));
        } else {
            pointsActivity.blockedState = type;
            pointsActivity.runOnUiThread(new PaymentPointsRunnable(pointsActivity, 2));
        }
    }

    @JavascriptInterface
    public final String getLangDevice() {
        return LanguageUtils.getDeviceLanguage();
    }
}
