/*
 * Exposes store-page actions to JavaScript running in the activity's web view. Page-type and
 * cart-count calls hand their UI changes to a StorePageUpdateTask through runOnUiThread, because
 * JavaScript interface methods are called on a WebView background thread; tokenInvalid likewise
 * replaces any open dialog with an expired-access dialog on the UI thread. The other calls open a
 * link in a browser, move the app to the background, or return the device language.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.DHOStorePageActivity;

public final class JsBridge {
    public final DHOStorePageActivity activity;

    public JsBridge(DHOStorePageActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public final void pageTypeDHO(int menuId) {
        int tabMenuMax = DHOStorePageActivity.DEFAULT_CODE;
        DHOStorePageActivity activity = this.activity;
        // pageState is written on the bridge thread before the UI task runs; the task gets the
        // same menuId with mode 0.
        activity.pageState = menuId;
        activity.runOnUiThread(new StorePageUpdateTask(activity, menuId, 0));
    }

    @JavascriptInterface
    public final void pageTypeMenu(int menuId) {
    }

    @JavascriptInterface
    public final void openExternalLink(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        // The intent is a plain VIEW of the URI with the browsable category, and clearing the
        // component and selector leaves the choice of handler to the system.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public final void showShoppingCart(int count) {
        DHOStorePageActivity activity = this.activity;
        // Mode 1 of the update task carries the cart count to the UI thread.
        activity.runOnUiThread(new StorePageUpdateTask(activity, count, 1));
    }

    @JavascriptInterface
    public final void onError(int code) {
        BaseActionBarActivity.showProgress(activity, null);
        int tabMenuMax = DHOStorePageActivity.DEFAULT_CODE;
    }

    @JavascriptInterface
    public final void tokenInvalid() {
        DHOStorePageActivity activity = this.activity;
        // The dialog is replaced and shown on the UI thread, like the page-type and cart-count calls.
        activity.runOnUiThread(() -> {
            Dialog dialog = activity.appDialog;
            if (dialog != null && dialog.isShowing()) {
                Dialog shownDialog = activity.appDialog;
                if (shownDialog != null) {
                    shownDialog.dismiss();
                }
                activity.appDialog = null;
            }
            AppDialog.Builder builder = new AppDialog.Builder(activity, AppDialog.Style.CONFIRM_ONE_BUTTON);
            builder.setMessage(R.string.STR_ACCESS_EXPIRED_CLICK_BACK_TRY_AGAIN);
            // DispatchingClickListener kind 2 becomes the handler of the single Back button: it closes the store page.
            DispatchingClickListener callback = new DispatchingClickListener(activity, 2);
            builder.buttonTextRes = R.string.STR_BUTTON_BACK;
            builder.buttonClickListener = callback;
            (activity.appDialog = new AppDialog(builder)).show();
        });
    }

    @JavascriptInterface
    public final void exitAPP() {
        SessionManager.moveToBackground(activity);
    }


    @JavascriptInterface
    public final String getLangDevice() {
        return LanguageUtils.getDeviceLanguage();
    }
}
