/*
 * Handles WebView events for the disclaimer screen and never overrides a URL. When the page is
 * ready it fills the title and OK button text, shows the content views and footer, and hides the
 * loading view.
 */
package unnamed

import android.view.View
import com.gardatix.dho.mbr.R
import com.gardatix.dho.mbr.activity.BaseActionBarActivity
import com.gardatix.dho.mbr.activity.DisclaimerActivity
import com.gardatix.dho.mbr.utility.SystemUtils.WebViewListener

class DisclaimerWebViewCallback(val activity: DisclaimerActivity) : WebViewListener {
    override fun shouldOverrideUrl(url: String): Boolean {
        return false
    }

    override fun onPageReady() {
        BaseActionBarActivity.showProgress(activity, null)
        val binding = activity.getBinding() as DisclaimerBinding
        binding.titleText.text = activity.getString(R.string.STR_DISCLAIMER_ACTIVITY_DISCLAIMER)
        binding.webView.visibility = View.VISIBLE
        binding.okButton.text = activity.getString(R.string.STR_BTN_OK)
        binding.okButton.visibility = View.VISIBLE
        binding.footer.visibility = View.VISIBLE
        binding.titleText.visibility = View.VISIBLE
        binding.loadingView.visibility = View.GONE
    }

    /**
     * Errors do nothing, so the views keep whatever visibility they already had.
     */
    override fun onError(errorCode: Int) {
    }

}
