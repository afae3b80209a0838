/*
 * Runs one of four JavaScript calls in a DHOStorePageActivity's WebView, picked by the mode given
 * at construction. Each branch builds a javascript: URL naming jsStore.value, with an argument
 * that depends on the mode, and passes it to loadUrl. Every mode other than 0 clears the
 * activity's isReloading flag first, so the progress indicator can close again.
 */
package unnamed;

import android.webkit.WebView;

import com.gardatix.dho.mbr.activity.DHOStorePageActivity;

public final class JsStoreRunnable implements Runnable {
    public final DHOStorePageActivity.StoreAction jsStore;
    /**
     * Mode 0 passes the number 6, modes 1 and 2 pass the store token as a quoted string, and any other
     * value calls the function with no arguments.
     */
    public final int mode;
    public final DHOStorePageActivity activity;

    public JsStoreRunnable(DHOStorePageActivity pageActivity, DHOStorePageActivity.StoreAction store, int mode) {
        this.mode = mode;
        this.activity = pageActivity;
        this.jsStore = store;
    }

    @Override
    public final void run() {
        int currentMode = this.mode;
        DHOStorePageActivity.StoreAction jsStore = this.jsStore;
        DHOStorePageActivity pageActivity = this.activity;
        switch (currentMode) {
            case 0: {
                int defaultValue = DHOStorePageActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(pageActivity, "this$0");
                Intrinsics.checkNotNullParameter(jsStore, "$jsStore");
                WebView webView = ((StorePageBinding) pageActivity.getBinding()).webView;
                // The text is appended to the activity's actionBuffer, which nothing here clears
                // (runStoreAction empties it before posting), so whatever the builder already
                // holds comes before the javascript: prefix. A null builder fails at checkNotNull.
                StringBuilder sb = pageActivity.actionBuffer;
                Intrinsics.checkNotNull(sb);
                // With script f, this loads javascript:f(6);.
                webView.loadUrl(sb.append("javascript:").append(jsStore.value).append("(").append(6).append(");").toString());
                return;
            }
            case 1: {
                int defaultValue = DHOStorePageActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(pageActivity, "this$0");
                Intrinsics.checkNotNullParameter(jsStore, "$jsStore");
                pageActivity.isReloading = false;
                WebView webView = ((StorePageBinding) pageActivity.getBinding()).webView;
                StringBuilder sb = pageActivity.actionBuffer;
                Intrinsics.checkNotNull(sb);
                // With script f and store token abc, this loads javascript:f("abc");, with the token
                // inserted between the quotes as it stands.
                webView.loadUrl(sb.append("javascript:").append(jsStore.value).append("(\"").append(pageActivity.storeToken).append("\");").toString());
                return;
            }
            case 2: {
                int defaultValue = DHOStorePageActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(pageActivity, "this$0");
                Intrinsics.checkNotNullParameter(jsStore, "$jsStore");
                // Same steps and same URL as mode 1.
                pageActivity.isReloading = false;
                WebView webView = ((StorePageBinding) pageActivity.getBinding()).webView;
                StringBuilder sb = pageActivity.actionBuffer;
                Intrinsics.checkNotNull(sb);
                webView.loadUrl(sb.append("javascript:").append(jsStore.value).append("(\"").append(pageActivity.storeToken).append("\");").toString());
                return;
            }
            default: {
                int defaultValue = DHOStorePageActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(pageActivity, "this$0");
                Intrinsics.checkNotNullParameter(jsStore, "$jsStore");
                // The default branch also sets the activity's pageState to 16 before clearing isReloading.
                // With script f, it loads javascript:f();.
                pageActivity.pageState = 16;
                pageActivity.isReloading = false;
                WebView webView = ((StorePageBinding) pageActivity.getBinding()).webView;
                StringBuilder sb = pageActivity.actionBuffer;
                Intrinsics.checkNotNull(sb);
                webView.loadUrl(sb.append("javascript:").append(jsStore.value).append("();").toString());
                return;
            }
        }
    }
}
