/*
 * Runs one of four JavaScript calls in a DHOStorePageActivity's WebView, picked by the mode given
 * at construction. Each branch builds a javascript: URL naming jsStore.script, with an argument
 * that depends on the mode, and passes it to loadUrl. Every mode other than 0 clears the
 * activity's ready flag first.
 */
package unnamed;

import android.webkit.WebView;

import com.gardatix.dho.mbr.activity.DHOStorePageActivity;

public final class JsStoreRunnable implements Runnable {
    public final DHOStorePageActivity.JsStore jsStore;
    /**
     * Mode 0 passes the number 6, modes 1 and 2 pass pageData as a quoted string, and any other
     * value calls the function with no arguments.
     */
    public final int mode;
    public final DHOStorePageActivity activity;

    public JsStoreRunnable(DHOStorePageActivity pageActivity, DHOStorePageActivity.JsStore store, int mode) {
        this.mode = mode;
        this.activity = pageActivity;
        this.jsStore = store;
    }

    @Override
    public final void run() {
        int currentMode = this.mode;
        DHOStorePageActivity.JsStore jsStore = this.jsStore;
        DHOStorePageActivity pageActivity = this.activity;
        switch (currentMode) {
            case 0: {
                int defaultValue = DHOStorePageActivity.defaultValue;
                Intrinsics.checkNotNullParameter(pageActivity, "this$0");
                Intrinsics.checkNotNullParameter(jsStore, "$jsStore");
                WebView webView = ((StorePageBinding) pageActivity.getBinding()).webView;
                // The text is appended to the activity's urlBuilder, which nothing here clears, so
                // whatever the builder already holds comes before the javascript: prefix. A null
                // builder fails at checkNotNull.
                StringBuilder sb = pageActivity.urlBuilder;
                Intrinsics.checkNotNull(sb);
                // With script f, this loads javascript:f(6);.
                webView.loadUrl(sb.append("javascript:").append(jsStore.script).append("(").append(6).append(");").toString());
                return;
            }
            case 1: {
                int defaultValue = DHOStorePageActivity.defaultValue;
                Intrinsics.checkNotNullParameter(pageActivity, "this$0");
                Intrinsics.checkNotNullParameter(jsStore, "$jsStore");
                pageActivity.ready = false;
                WebView webView = ((StorePageBinding) pageActivity.getBinding()).webView;
                StringBuilder sb = pageActivity.urlBuilder;
                Intrinsics.checkNotNull(sb);
                // With script f and pageData abc, this loads javascript:f("abc");, with pageData
                // inserted between the quotes as it stands.
                webView.loadUrl(sb.append("javascript:").append(jsStore.script).append("(\"").append(pageActivity.pageData).append("\");").toString());
                return;
            }
            case 2: {
                int defaultValue = DHOStorePageActivity.defaultValue;
                Intrinsics.checkNotNullParameter(pageActivity, "this$0");
                Intrinsics.checkNotNullParameter(jsStore, "$jsStore");
                // Same steps and same URL as mode 1.
                pageActivity.ready = false;
                WebView webView = ((StorePageBinding) pageActivity.getBinding()).webView;
                StringBuilder sb = pageActivity.urlBuilder;
                Intrinsics.checkNotNull(sb);
                webView.loadUrl(sb.append("javascript:").append(jsStore.script).append("(\"").append(pageActivity.pageData).append("\");").toString());
                return;
            }
            default: {
                int defaultValue = DHOStorePageActivity.defaultValue;
                Intrinsics.checkNotNullParameter(pageActivity, "this$0");
                Intrinsics.checkNotNullParameter(jsStore, "$jsStore");
                // The default branch also sets the activity's delay to 16 before clearing ready.
                // With script f, it loads javascript:f();.
                pageActivity.delay = 16;
                pageActivity.ready = false;
                WebView webView = ((StorePageBinding) pageActivity.getBinding()).webView;
                StringBuilder sb = pageActivity.urlBuilder;
                Intrinsics.checkNotNull(sb);
                webView.loadUrl(sb.append("javascript:").append(jsStore.script).append("();").toString());
                return;
            }
        }
    }
}
