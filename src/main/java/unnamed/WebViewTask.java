/*
 * Resets the reCAPTCHA widget in a dialog's web view on the main thread. Mode 0 only posts a mode
 * 1 copy of itself to the main looper, so it can be started from any thread. Any other mode runs
 * the reset script directly and expects to already be on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

public final class WebViewTask implements Runnable {
    public final ReCaptchaDialog owner;
    public final int mode;

    public WebViewTask(final ReCaptchaDialog owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                new Handler(Looper.getMainLooper()).post(new WebViewTask(owner, 1));
                return;
            default:
                final ReCaptchaDialog dialog = owner;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                final WebView webView = dialog.webView;
                // An unset webView is reported through Intrinsics before evaluateJavascript is
                // reached; if that call returns, throw null still stops the reset.
                if (webView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    throw null;
                }
                webView.evaluateJavascript("grecaptcha.reset();", null);
                return;
        }
    }
}
