/*
 * Shows a full-screen, see-through dialog whose WebView renders an inline reCAPTCHA v2 page and
 * passes the page's JavaScript callbacks back to Android. The constructor runs once, in a fixed
 * order: it inflates the layout, pads the root below the status bar, sets up the window, turns on
 * JavaScript, registers a CaptchaBridge under the name "Android", and then loads the page. The
 * page calls the bridge on a WebView thread rather than the main thread. The bridge therefore
 * moves each result onto the activity's UI thread and gives this dialog to the runnable it posts.
 * Back presses and touches outside the dialog cancel it through a DialogCancelListener.
 */
package unnamed;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.dialog.ReCaptchaV2Dialog$3;

public final class ReCaptchaDialog extends Dialog {
  /**
   * Only used here to post bridge results onto the UI thread through runOnUiThread.
   */
  public final BaseActionBarActivity activity;
  public final ReCaptchaTokenHandler tokenHandler;
  public final CancelAction captchaListener;
  public final WebView webView;

  public ReCaptchaDialog(BaseActionBarActivity activity, ReCaptchaTokenHandler loginListener, CancelAction cancelListener, CaptchaCallback callback) {
    super(activity);
    this.activity = activity;
    this.tokenHandler = loginListener;
    this.captchaListener = cancelListener;
    // Must come before any findViewById call, because rootView and webView only exist once this
    // layout is inflated.
    setContentView(R.layout.dialog_recaptcha_v2);
    // getIdentifier returns 0 when the platform has no such dimen, so height falls back to 0 and
    // no padding is added.
    int statusBarHeight = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
    int height = statusBarHeight > 0 ? Resources.getSystem().getDimensionPixelSize(statusBarHeight) : 0;
    FrameLayout frameLayout = (FrameLayout) findViewById(R.id.rootView);
    // The window is later laid out behind the status bar, so this top padding keeps the captcha
    // below it; at 3x density a 24dp bar gives 72 px.
    frameLayout.setPadding(0, height, 0, 0);
    Window window = getWindow();
    // The null check protects the window setup; if getWindow returns null, the window steps are
    // skipped and the WebView is still configured.
    if (window != null) {
      window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
      // A colour int of 0 has zero alpha, so the dialog's own background is fully transparent and
      // the WebView's page shows over the activity.
      window.setBackgroundDrawable(new ColorDrawable(0));
      window.setWindowAnimations(android.R.style.Animation_Dialog);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      // 0 is again a fully transparent colour, so the status bar shows the dialog content laid out
      // behind it.
      window.setStatusBarColor(0);
      // Lay the content out behind the transparent status bar
      int uiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
      window.getDecorView().setSystemUiVisibility(uiVisibility);
    }

    // The cast throws ClassCastException if the layout's webView id is not a WebView.
    View v = findViewById(R.id.webView);
    webView = ((WebView) v);
    // A transparent WebView background lets the page's transparent html and body show the dimmed
    // activity underneath.
    webView.setBackgroundColor(0);
    webView.setVerticalScrollBarEnabled(false);
    webView.setHorizontalScrollBarEnabled(false);
    WebSettings webSettings = webView.getSettings();
    // The page loads api.js and runs its own callback functions, so nothing on the page works with
    // JavaScript off.
    webSettings.setJavaScriptEnabled(true);
    // The name "Android" must match the Android.onCaptchaSuccess, onCaptchaExpired and
    // onCaptchaError calls inside the HTML below; renaming one side alone breaks the bridge.
    webView.addJavascriptInterface(new CaptchaBridge(), "Android");
    // The widget's data-callback, data-expired-callback and data-error-callback attributes name
    // the three script functions. A solved captcha forwards its token after a 500 ms setTimeout.
    // An error with no value is sent as "Unknown error", so the bridge never receives a JavaScript
    // undefined.
    String htmlContent = "\n" +
            "            <!DOCTYPE html>\n" +
            "            <html>\n" +
            "            <head>\n" +
            "                <meta charset=\"UTF-8\">\n" +
            "                <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n" +
            "                <title>reCAPTCHA v2</title>\n" +
            "                <script src=\"https://www.google.com/recaptcha/api.js\" async defer></script>\n" +
            "                <style>\n" +
            "                    html, body {\n" +
            "                        width: 100%;\n" +
            "                        height: 100%;\n" +
            "                        margin: 0;\n" +
            "                        padding: 0;\n" +
            "                        background-color: transparent;\n" +
            "                    }\n" +
            "                    body {\n" +
            "                        display: flex;\n" +
            "                        justify-content: center;\n" +
            "                        align-items: center;\n" +
            "                        font-family: Arial, sans-serif;\n" +
            "                    }\n" +
            "                    .captcha-container {\n" +
            "                        display: inline-block;\n" +
            "                        text-align: center;\n" +
            "                        background-color: transparent;\n" +
            "                    }\n" +
            "                    .status-text {\n" +
            "                        font-size: 14px;\n" +
            "                        margin-top: 8px;\n" +
            "                        height: 20px;\n" +
            "                        color: #333;\n" +
            "                        text-shadow: 1px 1px 1px rgba(255,255,255,0.7);\n" +
            "                    }\n" +
            "                    .success {\n" +
            "                        color: green;\n" +
            "                    }\n" +
            "                    .error {\n" +
            "                        color: red;\n" +
            "                    }\n" +
            "                </style>\n" +
            "            </head>\n" +
            "            <body>\n" +
            "                <div class=\"captcha-container\">\n" +
            "                    <div class=\"g-recaptcha\" \n" +
            "                         data-sitekey=\"YOUR_RECAPTCHA_SITE_KEY\"\n" +
            "                         data-callback=\"onCaptchaVerified\"\n" +
            "                         data-expired-callback=\"onCaptchaExpired\"\n" +
            "                         data-error-callback=\"onCaptchaError\"></div>\n" +
            "                    <div class=\"status-text\" id=\"status\"></div>\n" +
            "                </div>\n" +
            "\n" +
            "                <script>\n" +
            "                    // Called when user successfully completes the captcha\n" +
            "                    function onCaptchaVerified(token) {\n" +
            "                        console.log(\"Captcha verified, auto-submitting...\");\n" +
            "                        //document.getElementById('status').textContent = \"Verification successful\";\n" +
            "                        //document.getElementById('status').className = \"status-text success\";\n" +
            "                        \n" +
            "                        // Auto-submit after a short delay (gives user visual feedback)\n" +
            "                        setTimeout(function() {\n" +
            "                            // Send the token to Android\n" +
            "                            Android.onCaptchaSuccess(token);\n" +
            "                        }, 500);\n" +
            "                    }\n" +
            "                    \n" +
            "                    // Called when the captcha response expires\n" +
            "                    function onCaptchaExpired() {\n" +
            "                        console.log(\"Captcha expired\");\n" +
            "                        //document.getElementById('status').textContent = \"Verification expired, please try again\";\n" +
            "                        //document.getElementById('status').className = \"status-text error\";\n" +
            "                        \n" +
            "                        // Notify Android\n" +
            "                        Android.onCaptchaExpired();\n" +
            "                    }\n" +
            "                    \n" +
            "                    // Called when there's an error with the captcha\n" +
            "                    function onCaptchaError(error) {\n" +
            "                        console.log(\"Captcha error\", error);\n" +
            "                        //document.getElementById('status').textContent = \"Verification failed\";\n" +
            "                        //document.getElementById('status').className = \"status-text error\";\n" +
            "                        \n" +
            "                        // Notify Android\n" +
            "                        Android.onCaptchaError(error ? error.toString() : \"Unknown error\");\n" +
            "                    }\n" +
            "                </script>\n" +
            "            </body>\n" +
            "            </html>\n" +
            "        ";
    // Both clients are set before loading, so they already receive events for the first page load.
    webView.setWebViewClient(new PageFinishedClient());
    webView.setWebChromeClient(new ReCaptchaV2Dialog$3());
    webView.loadDataWithBaseURL("https://127.0.0.1", kotlin.text.StringsKt.trimIndent(htmlContent), "text/html", "UTF-8", null);
    // The listener gets this dialog and the value 1. Because the dialog is cancelable and cancels
    // on outside touch, both the back press and a tap outside end up here.
    setOnCancelListener(new DialogCancelListener(this, 1));
    setCancelable(true);
    setCanceledOnTouchOutside(true);
  }

  /**
   * An inner, non-static class, so each bridge method can reach the dialog that created it through
   * ReCaptchaDialog.this.
   */
  public final class CaptchaBridge {
    /**
     * Runs on a WebView thread, so the token is handed off to the UI thread rather than used here.
     * The runnable receives the kind 14, this dialog and the token string.
     */
    @JavascriptInterface
    public final void onCaptchaSuccess(String token) {
      Intrinsics.checkNotNullParameter(token, "token");
      ReCaptchaDialog.this.activity.runOnUiThread(new DeferredActionRunnable2(14, ReCaptchaDialog.this, token));
    }

    @JavascriptInterface
    public final void onCaptchaExpired() {
      // An expired token needs a fresh solve; the work is posted to the UI thread as a WebViewTask
      // built with this dialog and 0.
      ReCaptchaDialog.this.activity.runOnUiThread(new WebViewTask(ReCaptchaDialog.this, 0));
    }

    @JavascriptInterface
    public final void onCaptchaError(String error) {
      Intrinsics.checkNotNullParameter(error, "error");
    }
  }
}
