/*
 * Watches navigation in the store page's WebView and shares its state through fields of
 * DHOStorePageActivity. onPageStarted turns payment result URLs into a pageState code and
 * stamps lastTime. When the order-creation page finishes, onPageFinished uses up that status:
 * it resets it to 0, hides the menu and cart buttons, and for codes 2 or 9 runs GOTO_PAYMENT. Load errors hide the progress indicator.
 */
package com.gardatix.dho.mbr.activity;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import unnamed.DelayedStoreTask;
import unnamed.ServerConfig;
import unnamed.StorePageBinding;

public final class StorePageWebViewClient extends WebViewClient {
    public final DHOStorePageActivity activity;

    public StorePageWebViewClient(DHOStorePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageStarted(@NonNull WebView webView, String urlString, Bitmap bitmap) {
        // The first matching substring wins, and contains is case-sensitive. A URL holding both
        // "/payment-success" and "/PaymentReturn" gets status 7 and no progress call.
        if (urlString == null || urlString.isBlank()) {
            // nothing to handle here.
        } else if (urlString.contains("/payment-success")) {
            activity.pageState = 7;
        } else if (urlString.contains("/payment-failed")) {
            activity.pageState = 8;
        } else if (urlString.contains("/payment-expired")) {
            activity.pageState = 4;
        } else if (urlString.contains("/PaymentReturn")) {
            // 返回时显示loading
            BaseActionBarActivity.showProgress(activity, "");
        }
        // Stamped on every page start, blank URLs included.
        activity.lastTime = SystemClock.elapsedRealtime();
    }

    @Override
    public final void onPageFinished(@NonNull WebView webView, @NonNull String urlString) {
        if (activity.lastTime > 0L) {
            SystemClock.elapsedRealtime();
            activity.lastTime = 0L;
        }

        // For example, status 9 sets needComfirm and triggers GOTO_PAYMENT, while status 7 does
        // not. In every case the status is reset to 0, so it is acted on only once.
        if (urlString.contains("/member-order-create")) {
            boolean needComfirm = false;
            switch (activity.pageState) {
                case 2:
                    needComfirm = true;
                    break;
                case 9:
                    needComfirm = true;
                    break;
            }
            activity.pageState = 0;
            activity.setMenuButtonVisible(false);
            activity.updateCartButton(false);
            if (needComfirm) {
                activity.runStoreAction(DHOStorePageActivity.StoreAction.GOTO_PAYMENT);
            }
        } else if (urlString.contains("/payment-expired") ||
                urlString.contains("/payment-failed") ||
                urlString.contains("/payment-success")) {
            // 狀態&金流完成結果頁面
            // Ignore loading
        } else if (urlString.contains(ServerConfig.getWebUrl())) {
            ((StorePageBinding) activity.getBinding()).webView.postDelayed(new DelayedStoreTask(activity, 1),
                    1500L);
        }
    }

    @Override
    public final void onReceivedHttpError(@NonNull WebView webView,
                                          @NonNull WebResourceRequest request,
                                          @NonNull WebResourceResponse errorResponse) {
        // This fires for any resource request that gets an HTTP error response, images included,
        // so a single failing subresource also hides the progress indicator.
        super.onReceivedHttpError(webView, request, errorResponse);
        BaseActionBarActivity.showProgress(activity, null);
    }

    @Override
    public final void onReceivedError(@NonNull WebView webView,
                                      int errorCode,
                                      @NonNull String description,
                                      @NonNull String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        BaseActionBarActivity.showProgress(activity, null);
    }

}
