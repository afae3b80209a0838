/*
 * Asks the user before granting a page geolocation access, and shows the profile page's progress
 * bar until loading passes halfway.
 */
package com.gardatix.dho.mbr.activity

import android.app.AlertDialog
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import unnamed.DoctorProfileBinding

class DoctorProfileWebChromeClient(private val activity: DoctorProfileActivity) :
    WebChromeClient() {
    override fun onConsoleMessage(msg: ConsoleMessage): Boolean {
        return super.onConsoleMessage(msg)
    }

    override fun onGeolocationPermissionsShowPrompt(
        origin: String,
        callback: GeolocationPermissions.Callback
    ) {
        // Every way out of the dialog answers the callback once: OK grants, while Cancel or
        // dismissal denies. The false third argument keeps the choice from being remembered.
        AlertDialog.Builder(this.activity)
            .setMessage(origin)
            .setPositiveButton(android.R.string.ok) { _, _ -> callback(origin, true, false) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> callback(origin, false, false) }
            .setOnCancelListener { callback(origin, false, false) }
            .show()
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        val activity = this.activity
        val progressBar = ((activity.binding as DoctorProfileBinding).webContainer.progressBar as ProgressBar)
        // For example, progress 50 keeps the bar visible and 51 hides it. It shows again if a
        // later report is 50 or less.
        progressBar.visibility = if (newProgress > 50) View.GONE else View.VISIBLE
    }
}
