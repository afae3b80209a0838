/*
 * Renders the disclaimer HTML delivered through onFailure into the activity's WebView and sizes
 * that view. onError2 shows a toast only when showDialog is set, and always hides the progress
 * indicator.
 */
package unnamed

import androidx.constraintlayout.widget.ConstraintLayout
import com.gardatix.dho.mbr.activity.BaseActionBarActivity
import com.gardatix.dho.mbr.activity.DisclaimerActivity
import com.gardatix.dho.mbr.utility.SystemUtils

class DisclaimerContentLoader(val activity: DisclaimerActivity) : ErrorCallback2 {
    override fun onError2(what: Int, message: String?, showDialog: Boolean) {
        if (showDialog) {
            ToastUtil.showErrorToast(activity, what, message)
        }
        BaseActionBarActivity.showProgress(activity, null)
    }

    override fun onFailure(body: String?) {
        val binding = activity.getBinding() as DisclaimerBinding
        // The listener is attached before loading so that DisclaimerWebViewCallback can reveal the
        // page once it is ready.
        SystemUtils.setWebViewListener(binding.webView, DisclaimerWebViewCallback(activity))
        binding.webView.loadDataWithBaseURL("file:///android_asset/", body!!, "text/html", "utf-8", null)
        val height = binding.webView.height
        val size = activity.textSize
        // Round the height down to a whole multiple of the text size
        val lastHeight = height / size * size
        // With height 1000 and textSize 48, 1000 / 48 = 20, so lastHeight is 960 and each side
        // margin is 16. A textSize of 0 throws ArithmeticException.
        val params = binding.webView.layoutParams as ConstraintLayout.LayoutParams
        with(params) {
            this.height = lastHeight
            leftMargin = activity.textSize / 3
            rightMargin = leftMargin
        }
        binding.webView.layoutParams = params
    }
}
