/*
 * Drives the WebViews of two payment screens, chosen by pageType: every callback casts activity to
 * PaymentPointsActivity for 0 and to PaymentVipServiceActivity otherwise. onPageStarted records a
 * result code when the URL matches a success, failed or expired path, flags lost connectivity, and
 * passes the URL to the screen's handler. onPageFinished reacts to a back navigation that ends on
 * about:blank and schedules the follow-up runnable on web-URL pages. shouldOverrideUrlLoading
 * takes over every navigation and remembers the last URL it loaded, so a repeat of that URL
 * becomes a back step.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.vip.PaymentVipServiceActivity;
import com.gardatix.dho.mbr.payment.PaymentPointsActivity;

public final class PaymentWebViewClient extends WebViewClient
{
    // 0: points payment, any other value: VIP service payment
    public final int pageType;
    /**
     * Must be the screen that matches pageType, or the cast in each callback throws
     * ClassCastException.
     */
    public final BaseActionBarActivity activity;

    public PaymentWebViewClient(BaseActionBarActivity activity, WebView webView, int id)
    {
        super();
        pageType = id;
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView webview, String url)
    {
        // The points screen tracks several pages in currentPage across two web views, so its
        // branch picks the view by page; the VIP screen has a single web view.
        switch (pageType) {
            case 0:
                PaymentPointsActivity activity = ((PaymentPointsActivity) this.activity);
                int NO_STATE = PaymentPointsActivity.NO_STATE;
                Intrinsics.checkNotNullParameter(webview, "view");
                Intrinsics.checkNotNullParameter(url, "url");
                // backPressed together with landing on about:blank means the user backed out of
                // the page. Clearing the flag first keeps a later blank load from repeating
                // showPaymentMethod(9).
                if (activity.backPressed && "about:blank".equals(url)) {
                    activity.backPressed = false;
                    activity.showPaymentMethod(9);
                }
                ServerConfig.instance.getClass();
                // When StringFunctions.contains accepts url against the configured web URL, the page's runnable is
                // posted 1500 ms later on the view that shows it. Pages 10 and 14 use webView with
                // argument 1, pages 11, 12, 13 and 15 use secondWebView with argument 0, and any
                // other page posts nothing.
                if (StringFunctions.contains(url, ServerConfig.getWebUrl())) {
                    int currentPage = activity.currentPage;
                    switch (currentPage) {
                        case 10:
                        case 14:
                            ((ActivityPaymentPointsBinding) activity.getBinding()).webViewUrl.postDelayed(new PaymentPointsRunnable(activity, 1), 1500L);
                            break;
                        case 11:
                        case 12:
                        case 13:
                        case 15:
                            ((ActivityPaymentPointsBinding) activity.getBinding()).webViewFormData.postDelayed(new PaymentPointsRunnable(activity, 0), 1500L);
                            break;
                    }

                }


                break;
            default:
                PaymentVipServiceActivity activity1 = ((PaymentVipServiceActivity) this.activity);
                int initialValue = PaymentVipServiceActivity.LOG_LEVEL;
                Intrinsics.checkNotNullParameter(webview, "view");
                Intrinsics.checkNotNullParameter(url, "url");
                // On the VIP screen the same back-to-blank case closes the activity instead.
                if (activity1.backPressed && "about:blank".equals(url)) {
                    activity1.backPressed = false;
                    activity1.finish();
                }
                ServerConfig.instance.getClass();
                // Only the single webView is used here, always with argument 0.
                if (StringFunctions.contains(url, ServerConfig.getWebUrl()))
                    ((PaymentVipServiceBinding) activity1.getBinding()).webView.postDelayed(new PaymentVipRunnable(activity1, 0), 1500L);


                break;
        }
    }

    @Override
    public final void onPageStarted(WebView webview, String url, Bitmap bitmap)
    {
        switch (pageType) {
            case 0:
                PaymentPointsActivity activity = ((PaymentPointsActivity) this.activity);
                int NO_STATE = PaymentPointsActivity.NO_STATE;
                // A null url is treated as empty, so the later checks and handlers never receive
                // null.
                if (url == null)
                    url = "";


                // These checks run only when StringFunctions.isBlank(url) is false, and in order: only the first one
                // that StringFunctions.contains accepts sets blockedState to 7, 8 or 4. If none matches, the previous
                // value stays, so a status survives later page starts.
                if (!StringFunctions.isBlank(url))
                    if (StringFunctions.contains(url, "/payment-success"))
                        activity.blockedState = 7;
                    else if (StringFunctions.contains(url, "/payment-failed"))
                        activity.blockedState = 8;
                    else if (StringFunctions.contains(url, "/payment-expired"))
                        activity.blockedState = 4;

                // This class only ever sets offline to true and never clears it.
                if (!NetworkCheck.isConnected(activity))
                    activity.offline = true;

                int currentPage = activity.currentPage;

                // Pages not listed in this switch get no back check and no handleUrl call.
                switch (currentPage) {
                    case 10:
                        // A view that can go forward while showing about:blank has been stepped
                        // back to the blank page. showPaymentMethod(9) runs and the break leaves
                        // the switch, skipping handleUrl for this load.
                        if (((ActivityPaymentPointsBinding) activity.getBinding()).webViewUrl.canGoForward()) {
                            String currentUrl = ((ActivityPaymentPointsBinding) activity.getBinding()).webViewUrl.getUrl();
                            if (currentUrl != null && StringFunctions.contains(currentUrl, "about:blank")) {
                                activity.showPaymentMethod(9);
                                break;
                            }
                        }
                        ServerConfig.instance.getClass();
                        // processing is cleared when the return URL for the active environment
                        // starts loading; otherwise it keeps its value.
                        if (StringFunctions.contains(url, ServerConfig.isDevEnvironment() ? ServerConfig.devReturnUrl : ServerConfig.prodReturnUrl))
                            activity.processing = false;

                        PaymentPointsActivity.handleUrl(activity, url);
                        break;
                    case 11:
                    case 12:
                    case 13:
                    case 15:
                        // These pages live in secondWebView, so the back check reads that view,
                        // and processing is never touched.
                        if (((ActivityPaymentPointsBinding) activity.getBinding()).webViewFormData.canGoForward()) {
                            String currentUrl = ((ActivityPaymentPointsBinding) activity.getBinding()).webViewFormData.getUrl();
                            if (currentUrl != null && StringFunctions.contains(currentUrl, "about:blank")) {
                                activity.showPaymentMethod(9);
                                break;
                            }
                        }
                        PaymentPointsActivity.handleUrl(activity, url);
                        break;
                    case 14:
                        if (((ActivityPaymentPointsBinding) activity.getBinding()).webViewUrl.canGoForward()) {
                            String currentUrl = ((ActivityPaymentPointsBinding) activity.getBinding()).webViewUrl.getUrl();
                            if (currentUrl != null && StringFunctions.contains(currentUrl, "about:blank")) {
                                activity.showPaymentMethod(9);
                                break;
                            }
                        }
                        ServerConfig.instance.getClass();
                        // Page 14 mirrors page 10 but compares against a fixed processing address
                        // chosen by environment instead of the configured return URL.
                        if (StringFunctions.contains(url, ServerConfig.isDevEnvironment() ? "https://sandbox.nganluong.vn:8088/nl30/checkout/version31/processing/token_code" : "https://nganluong.vn:8088/nl30/checkout/version31/processing/token_code"))
                            activity.processing = false;
                        PaymentPointsActivity.handleUrl(activity, url);
                        break;
                }

                break;
            default:
                PaymentVipServiceActivity activity1 = ((PaymentVipServiceActivity) this.activity);
                int initialValue = PaymentVipServiceActivity.LOG_LEVEL;
                if (url == null)
                    url = "";


                // Same ordered status checks as the points screen, stored in mode.
                if (!StringFunctions.isBlank(url))
                    if (StringFunctions.contains(url, "/payment-success"))
                        activity1.mode = 7;
                    else if (StringFunctions.contains(url, "/payment-failed"))
                        activity1.mode = 8;
                    else if (StringFunctions.contains(url, "/payment-expired"))
                        activity1.mode = 4;

                if (!NetworkCheck.isConnected(activity1))
                    activity1.networkError = true;

                // Backing onto about:blank finishes the VIP screen and returns before
                // checkPaymentResult sees the URL.
                if (((PaymentVipServiceBinding) activity1.getBinding()).webView.canGoForward()) {
                    String currentUrl = ((PaymentVipServiceBinding) activity1.getBinding()).webView.getUrl();
                    if (currentUrl != null && StringFunctions.contains(currentUrl, "about:blank")) {
                        activity1.finish();
                        return;
                    }
                }

                PaymentVipServiceActivity.checkPaymentResult(activity1, url);
                break;
        }
    }

    @Override
    public final void onReceivedError(WebView webview, WebResourceRequest request, WebResourceError error) {
        switch (pageType) {
            case 0:
                Intrinsics.checkNotNullParameter(webview, "view");
                Intrinsics.checkNotNullParameter(request, "request");
                Intrinsics.checkNotNullParameter(error, "error");
                // Both screens leave load errors to the base class, and neither activity is
                // updated.
                super.onReceivedError(webview, request, error);
                int noState = PaymentPointsActivity.NO_STATE;
                webview.getUrl();
                error.toString();

                break;
            default:
                Intrinsics.checkNotNullParameter(webview, "view");
                Intrinsics.checkNotNullParameter(request, "request");
                Intrinsics.checkNotNullParameter(error, "error");
                super.onReceivedError(webview, request, error);
                int initialValue = PaymentVipServiceActivity.LOG_LEVEL;
                webview.getUrl();
                error.toString();

        }

    }

    @Override
    public final void onReceivedSslError(WebView webview, SslErrorHandler handler, SslError error) {
        switch (pageType) {
            case 0:
                Intrinsics.checkNotNullParameter(webview, "view");
                Intrinsics.checkNotNullParameter(handler, "handler");
                Intrinsics.checkNotNullParameter(error, "error");
                // The base implementation cancels the request, so a page with a certificate error
                // does not load on either screen.
                super.onReceivedSslError(webview, handler, error);
                int noState = PaymentPointsActivity.NO_STATE;
                webview.getUrl();

                break;
            default:
                Intrinsics.checkNotNullParameter(webview, "view");
                Intrinsics.checkNotNullParameter(handler, "handler");
                Intrinsics.checkNotNullParameter(error, "error");
                super.onReceivedSslError(webview, handler, error);
                int initialValue = PaymentVipServiceActivity.LOG_LEVEL;
                webview.getUrl();
        }

    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String url) {
        switch (pageType) {
            case 0:
                PaymentPointsActivity activity = ((PaymentPointsActivity) this.activity);
                int NO_STATE = PaymentPointsActivity.NO_STATE;
                Intrinsics.checkNotNullParameter(webview, "view");
                Intrinsics.checkNotNullParameter(url, "url");
                // The success toast appears only when a URL has already been recorded and the new
                // url passes StringFunctions.contains against the environment's success URL. The points screen then
                // carries on below rather than closing.
                if (activity.pendingUrl != null) {
                    String pending = activity.pendingUrl;
                    if (pending != null && !StringFunctions.isBlank(pending) && !StringFunctions.isBlank(url)) {
                        ServerConfig.instance.getClass();
                        if (StringFunctions.contains(url, ServerConfig.isDevEnvironment() ? ServerConfig.devPaymentSuccessUrl : ServerConfig.prodPaymentSuccessUrl)) {
                            String val = activity.getString(R.string.STR_TOAST_SUCCESS);
                            ToastUtil.INSTANCE.getClass();
                            ToastUtil.showToast(activity, val, 1);
                        }
                    }
                }

                // A navigation to the last recorded URL becomes goBack, for example pendingUrl X
                // followed by a request for X. Any other URL is offered to handleUrl first and is
                // loaded and recorded only when handleUrl returns false.
                if (!StringFunctions.isBlank(url) && url.equals(activity.pendingUrl))
                    webview.goBack();
                else if (!PaymentPointsActivity.handleUrl(activity, url)) {
                    webview.loadUrl(url);
                    activity.pendingUrl = url;
                }

                break;
            default:
                PaymentVipServiceActivity activity1 = ((PaymentVipServiceActivity) this.activity);
                int initialValue = PaymentVipServiceActivity.LOG_LEVEL;
                Intrinsics.checkNotNullParameter(webview, "view");
                Intrinsics.checkNotNullParameter(url, "url");
                if (activity1.pendingText != null) {
                    String pending = activity1.pendingText;
                    if (pending != null && !StringFunctions.isBlank(pending) && !StringFunctions.isBlank(url)) {
                        ServerConfig.instance.getClass();
                        if (StringFunctions.contains(url, ServerConfig.isDevEnvironment() ? ServerConfig.devPaymentSuccessUrl : ServerConfig.prodPaymentSuccessUrl)) {
                            // On the VIP screen a success URL ends the flow: transactionSucceed is
                            // set, the toast is shown and the activity finishes before any further
                            // handling.
                            activity1.transactionSucceed = true;
                            String tip = activity1.getString(R.string.STR_TOAST_SUCCESS);
                            ToastUtil.INSTANCE.getClass();
                            ToastUtil.showToast(activity1, tip, 1);
                            activity1.finish();
                            return true;
                        }
                    }
                }

                // Same repeat check as the points branch, written the other way round: goBack runs
                // only when StringFunctions.isBlank(url) is false and url equals pendingText.
                if (StringFunctions.isBlank(url) || !url.equals(activity1.pendingText)) {
                    if (!PaymentVipServiceActivity.checkPaymentResult(activity1, url)) {
                        webview.loadUrl(url);
                        activity1.pendingText = url;
                    }
                } else {
                    webview.goBack();
                }

        }

        // Returning true for every URL means the WebView never navigates by itself. Each load
        // happens through the loadUrl calls above, which lets pendingUrl and pendingText follow
        // it.
        return true;
    }
}
