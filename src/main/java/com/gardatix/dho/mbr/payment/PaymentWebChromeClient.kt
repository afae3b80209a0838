/*
 * Chrome client shared by both payment web views. It asks the user before granting location
 * access, marks console messages as handled, and mirrors page-load progress into the activity's
 * progress indicator except on the PAYMENT_PAYPAL page.
 */
package com.gardatix.dho.mbr.payment

import android.app.AlertDialog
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
        // The dialog shows the requesting origin. OK grants access for this request without
        // remembering it; cancel or dismissing the dialog both deny.
        AlertDialog.Builder(activity)
            .setMessage(origin)
            .setPositiveButton(android.R.string.ok) { _, _ -> callback.invoke(origin, true, false) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> callback.invoke(origin, false, false) }
            .setOnCancelListener { callback.invoke(origin, false, false) }
            .show()
    }

    /**
     * Returning true marks the message as handled.
     */
    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        consoleMessage.message().trim()
        return true
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        // Below 100 the indicator is shown, and exactly 100 hides it.
        if (activity.currentPage != PageIdentifier.PAYMENT_PAYPAL) {
            if (newProgress < 100) {
                BaseActionBarActivity.showProgress(activity, "")
            } else if (newProgress == 100) {
                BaseActionBarActivity.showProgress(activity, null)
            }
        }
    }
}
