/*
 * A WebChromeClient for the payment WebView. It grants geolocation only to the payment page's own
 * origin, mirrors page-load progress into the activity's progress display, and swallows console
 * messages. It re-reads the activity's jsonString on each permission request to find payment_url.
 */
package com.gardatix.dho.mbr.activity.vip;

import android.net.Uri;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;

import unnamed.JsonObject2;
import unnamed.JsonException;
import unnamed.StringUtils;

public final class PaymentVipChromeClient extends WebChromeClient {
    final PaymentVipServiceActivity activity;

    public PaymentVipChromeClient(PaymentVipServiceActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        int logLevel = PaymentVipServiceActivity.LOG_LEVEL;
        // Passing retain as false means neither the grant nor the denial is remembered for later
        // requests.
        callback.invoke(origin, isPaymentOrigin(origin), false);
    }

    private boolean isPaymentOrigin(String origin) {
        if (origin == null || activity.jsonString == null) {
            return false;
        }
        try {
            String paymentUrl = new JsonObject2(activity.jsonString).optString("payment_url", "");
            Uri requested = Uri.parse(origin);
            Uri payment = Uri.parse(paymentUrl);
            // Scheme, host and port must all match. Uri.getPort returns -1 when no port is
            // written, so an origin with ":443" checked against a payment URL without a port
            // compares 443 with -1 and is denied.
            return requested.getScheme() != null && requested.getHost() != null
                    && requested.getScheme().equalsIgnoreCase(payment.getScheme())
                    && requested.getHost().equalsIgnoreCase(payment.getHost())
                    && requested.getPort() == payment.getPort();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress values above 100 change nothing.
        if (newProgress < 100) {
            BaseActionBarActivity.showProgress(activity, "");

        } else if (newProgress == 100) {
            BaseActionBarActivity.showProgress(activity, null);
        }

    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        int logLevel = PaymentVipServiceActivity.LOG_LEVEL;
        String message = consoleMessage.message();
        StringUtils.normalize(message).toString();

        // Returning true marks the message as handled, so the WebView does not log it itself.
        return true;
    }


}
