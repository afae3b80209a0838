package com.gardatix.dho.mbr.payment

import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.gardatix.dho.mbr.activity.BaseActionBarActivity

class PaymentWebChromeClient(private val activity: PaymentPointsActivity) :
    WebChromeClient() {

    override fun onGeolocationPermissionsShowPrompt(
        origin: String,
        callback: GeolocationPermissions.Callback
    ) {
        callback.invoke(origin, true, false)
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        consoleMessage.message().trim()
        return true
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        if (activity.currentPage != PageIdentifier.PAYMENT_PAYPAL) {
            if (newProgress < 100) {
                BaseActionBarActivity.showProgress(activity, "")
            } else if (newProgress == 100) {
                BaseActionBarActivity.showProgress(activity, null)
            }
        }
    }
}
