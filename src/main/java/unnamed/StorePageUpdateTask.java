/*
 * Runs one deferred update on a DHOStorePageActivity, chosen by kind. Kind 0 treats value as a
 * page event code: it refreshes the back and cart buttons, then reacts to the event. Any other
 * kind treats value as a new cart count and updates the toolbar badge. Both paths read and write
 * the activity's fields directly (pageState, isFirstLoad, isReloading, cartAvailable, cartCount)
 * and reach its web view and toolbar through getBinding(). Because of that, the task must run on
 * the thread that owns those views.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.DHOStorePageActivity;
import com.gardatix.dho.mbr.utility.SystemUtils;
import com.gardatix.dho.mbr.view.Toolbar;

public final class StorePageUpdateTask implements Runnable {
    public final int kind;
    public final DHOStorePageActivity activity;
    /**
     * Holds the event code when kind is 0, and the new cart count for any other kind.
     */
    public final int value;

    public StorePageUpdateTask(DHOStorePageActivity activity, int value, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.value = value;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int value = this.value;
        DHOStorePageActivity dHOStorePageActivity = this.activity;
        switch (kind) {
            case 0:
                // The menu button is shown only in states 1 and 6, and cart in those states plus 14. Both are
                // recomputed on every kind-0 run, whatever the event code.
                dHOStorePageActivity.setMenuButtonVisible(dHOStorePageActivity.pageState == 1 || dHOStorePageActivity.pageState == 6);
                dHOStorePageActivity.updateCartButton(dHOStorePageActivity.pageState == 1 || dHOStorePageActivity.pageState == 6 || dHOStorePageActivity.pageState == 14);
                // Event dispatch works as follows: 1 resets history and reveals the web view; 2
                // and 9 start order creation; 3, 10 and 11 reload the page. Any other code only
                // updates the buttons above.
                if (value != 1) {
                    if (value != 2) {
                        if (value == 3) {
                            dHOStorePageActivity.reloadStorePage();
                            return;
                        }
                        switch (value) {
                            case 9:
                                break;
                            case 10:
                            case 11:
                                dHOStorePageActivity.reloadStorePage();
                                return;
                            default:
                                return;
                        }
                    }
                    // Codes 2 and 9 both land here. The flag is set and a progress dialog is shown
                    // before the web view is sent back to the order-creation path.
                    dHOStorePageActivity.isReloading = true;
                    BaseActionBarActivity.showProgress(dHOStorePageActivity, "");
                    SystemUtils.INSTANCE.getClass();
                    SystemUtils.goBackToUrl(((StorePageBinding) dHOStorePageActivity.getBinding()).webView, "/member-order-create");
                    return;
                }
                // isFirstLoad spares the history for exactly one code-1 event. It is consumed
                // and reset to false, so the next code-1 event clears history again.
                if (!dHOStorePageActivity.isFirstLoad) {
                    ((StorePageBinding) dHOStorePageActivity.getBinding()).webView.clearHistory();
                } else {
                    dHOStorePageActivity.isFirstLoad = false;
                }
                // The web view's visibility is changed only when it is not already visible.
                if (((StorePageBinding) dHOStorePageActivity.getBinding()).webView.getVisibility() != View.VISIBLE) {
                    ((StorePageBinding) dHOStorePageActivity.getBinding()).webView.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(dHOStorePageActivity, "this$0");
                // When counting is disabled, the incoming value is dropped and cartCount keeps its
                // old value.
                if (dHOStorePageActivity.cartAvailable) {
                    dHOStorePageActivity.cartCount = value;
                    // cartCount is stored whether or not the toolbar is showing, but the badge is
                    // only touched while the toolbar container is visible.
                    if (((Toolbar) ((StorePageBinding) dHOStorePageActivity.getBinding()).header.toolbarView).getContainer().getVisibility() == View.VISIBLE) {
                        // A positive count is shown as text, so 3 displays "3". Zero or a negative
                        // count hides the badge with View.INVISIBLE.
                        if (dHOStorePageActivity.cartCount > 0) {
                            ((Toolbar) ((StorePageBinding) dHOStorePageActivity.getBinding()).header.toolbarView).setTvCountRight2(View.VISIBLE, String.valueOf(dHOStorePageActivity.cartCount));
                            return;
                        } else {
                            ((Toolbar) ((StorePageBinding) dHOStorePageActivity.getBinding()).header.toolbarView).setTvCountRight2(View.INVISIBLE);
                            return;
                        }
                    }
                    return;
                }
                return;
        }
    }
}
