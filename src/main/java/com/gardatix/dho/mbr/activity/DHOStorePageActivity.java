/*
 * Hosts a store web page in a WebView for the HealthRecord2 and store details passed in the
 * intent. The base activity calls createBinding, loadData and initViews. initViews builds the
 * toolbar with a quick-menu popup and, when the cart is available, a cart button, then attaches
 * the WebView clients and the "Mobile" JavaScript bridge and calls loadStorePage. Loading fetches
 * a store token when none was given, then fetches the member profile, handing results to
 * CallbackDispatcher. Store actions come from page console errors, the cart button and back
 * presses, and runStoreAction posts each one to the WebView as a JsStoreRunnable. pageState
 * decides how a back press is handled.
 */
package com.gardatix.dho.mbr.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.dialog.PopupMenuDHOStore;
import com.gardatix.dho.mbr.utility.SystemUtils;
import com.gardatix.dho.mbr.view.Toolbar;

import java.io.Serializable;
import java.util.Objects;

import unnamed.AppDialog;
import unnamed.CallbackDispatcher;
import unnamed.DelayedStoreTask;
import unnamed.DoctorClinicHelper;
import unnamed.HealthRecord2;
import unnamed.Intrinsics;
import unnamed.JsBridge;
import unnamed.JsStoreRunnable;
import unnamed.NetworkCheck;
import unnamed.SessionManager;
import unnamed.StorePageBinding;
import unnamed.StorePopupDismissListener;
import unnamed.StringUtils;
import unnamed.TextScrollTouchListener;
import unnamed.ThrottledClickListener;
import unnamed.ToastUtil;
import unnamed.ToolbarBinding;

public final class DHOStorePageActivity extends BaseActionBarActivity {

    public HealthRecord2 doctorProfile;
    /**
     * Filled from the intent, or by the token fetch in loadStorePage.
     */
    public String storeUrl;
    /**
     * A null or empty token makes loadStorePage fetch a new store URL, token and cart flag before
     * loading the profile.
     */
    public String storeToken;
    public String productId;
    public String orderId;
    /**
     * Decides in initViews whether the cart button is added, and makes updateCartButton do nothing
     * when false.
     */
    public boolean cartAvailable;
    /**
     * True while reloadStorePage runs, which stops onProgressChanged from closing the indicator;
     * loadStorePage resets it.
     */
    public boolean isReloading;
    public boolean isFirstLoad = true;
    /**
     * Read by onBackPressed to pick the back behaviour; reloadStorePage sets it to 1.
     */
    public int pageState;
    /**
     * updateCartButton shows this as the cart badge only when it is above 0.
     */
    public int cartCount;
    public long lastTime;
    /**
     * Created in loadData and emptied at the start of each runStoreAction, so runStoreAction needs
     * loadData to have run first.
     */
    public StringBuilder actionBuffer;
    /**
     * Built in initViews; the menu button and the popup setup both tolerate it being null.
     */
    public PopupMenuDHOStore popupMenu;
    public AppDialog appDialog;
    public static final int DEFAULT_CODE = 0;

    @Override // com.gardatix.dho.mbr.activity.BaseActionBarActivity
    public final BaseActionBarActivity getActivityInstance() {
        return this;
    }

    @Override // com.gardatix.dho.mbr.activity.BaseActionBarActivity
    public final ViewBinding createBinding() {
        View inflate = getLayoutInflater().inflate(R.layout.activity_dho_store_page, null, false);
        int missingId = R.id.toolBar;
        View viewFindChildViewById = ViewBindings.findChildViewById(inflate, R.id.toolBar);
        if (viewFindChildViewById != null) {
            ToolbarBinding toolbarBindingA = ToolbarBinding.bind(viewFindChildViewById);
            // The root also serves as the binding's layout field, which the quick-menu popup is
            // anchored to.
            ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
            WebView webView = (WebView) ViewBindings.findChildViewById(inflate, R.id.wedViewDhoStore);
            if (webView != null) {
                return new StorePageBinding((ConstraintLayout) inflate, toolbarBindingA, constraintLayout, webView);
            }
            // missingId switches to the WebView id only after the toolbar was found, so the exception
            // names whichever required view is missing.
            missingId = R.id.wedViewDhoStore;
        }
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // com.gardatix.dho.mbr.activity.BaseActionBarActivity
    public final void loadData() {
        Intent intent = getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "getIntent(...)");
        Serializable serializableExtra = intent.getSerializableExtra("bundle.extra.doctor_profile");
        // A missing or mistyped record leaves doctorProfile null, which initViews and loadStorePage
        // then reject through checkNotNull.
        this.doctorProfile = serializableExtra instanceof HealthRecord2 ? (HealthRecord2) serializableExtra : null;
        // Absent string extras become null and the cart flag defaults to false. loadData runs
        // again from onNewIntent and replaces every field read here.
        this.storeUrl = intent.getStringExtra("bundle.extra.store.url");
        this.storeToken = intent.getStringExtra("bundle.extra.store.token");
        this.productId = intent.getStringExtra("bundle.extra.store.product_id");
        this.orderId = intent.getStringExtra("bundle.extra.store.order_id");
        this.cartAvailable = intent.getBooleanExtra("bundle.extra.store.shopping.cart.available", false);
        // A fresh buffer is made on every loadData call.
        this.actionBuffer = new StringBuilder();
    }

    @Override // com.gardatix.dho.mbr.activity.BaseActionBarActivity
    public final void initViews() {
        Toolbar.Builder builder = new Toolbar.Builder(this);
        HealthRecord2 healthRecord = this.doctorProfile;
        Intrinsics.checkNotNull(healthRecord);
        builder.title = healthRecord.getDisplayName();
        builder.showBackButton = true;
        builder.setBackListener(new ThrottledClickListener() {
            @Override
            public final void onThrottledClick(View v) {
                DHOStorePageActivity.this.onBackPressed();
            }
        });
        builder.addRightButton(R.drawable.selector_btn_quickmeun_drugstore,
                new ThrottledClickListener() {
                    @Override
                    public final void onThrottledClick(View v) {
                        SystemUtils.INSTANCE.getClass();
                        DHOStorePageActivity dHOStorePageActivity =
                                DHOStorePageActivity.this;
                        // The keyboard is hidden before the popup opens at the bottom of the
                        // layout, with zero offsets.
                        SystemUtils.hideKeyboard(dHOStorePageActivity);
                        PopupWindow popupWindow = dHOStorePageActivity.popupMenu;
                        if (popupWindow != null) {
                            popupWindow.showAtLocation(((StorePageBinding) dHOStorePageActivity.getBinding()).layout, Gravity.BOTTOM, 0, 0);
                        }
                        PopupWindow popupWindow2 = dHOStorePageActivity.popupMenu;
                        if (popupWindow2 != null) {
                            popupWindow2.update();
                        }
                    }
                });
        // The cart button exists only when the intent marked the cart available at the time
        // initViews runs.
        if (this.cartAvailable) {
            builder.setRight2Button(R.drawable.selector_btn_quickmeun_shopping,
                    new ThrottledClickListener() {
                        @Override
                        public final void onThrottledClick(View v) {
                            DHOStorePageActivity dHOStorePageActivity =
                                    DHOStorePageActivity.this;
                            // Without a connection, only a toast is shown and no store action
                            // runs.
                            if (NetworkCheck.isConnected(
                                    dHOStorePageActivity)) {
                                dHOStorePageActivity.runStoreAction(
                                        DHOStorePageActivity.StoreAction.GOTO_SHOPPING_CART);
                                return;
                            }
                            ToastUtil toastUtil = ToastUtil.INSTANCE;
                            ToastUtil.showMessageToast(toastUtil, dHOStorePageActivity,
                                    dHOStorePageActivity.getString(R.string.STR_NETWORK_UNAVAILABLE));
                        }
                    });
        }
        Toolbar toolbar = ((StorePageBinding) getBinding()).toolbar.toolbarView;
        toolbar.setBuilder(builder);
        PopupMenuDHOStore store = new PopupMenuDHOStore(this);
        // The activity binding, the StorePageHolder listener, focus, outside touch, the touch
        // interceptor and the dismiss listener are all set before the menu button first shows the
        // popup.
        store.initView(this);
        this.popupMenu = store;
        store.holder = new StorePageHolder(this);
        store.setFocusable(true);
        PopupWindow popupWindow = this.popupMenu;
        if (popupWindow != null) {
            popupWindow.setOutsideTouchable(true);
        }
        PopupWindow popupWindow2 = this.popupMenu;
        if (popupWindow2 != null) {
            popupWindow2.setTouchInterceptor(
                    new TextScrollTouchListener(this, 1));
        }
        PopupWindow popupWindow3 = this.popupMenu;
        if (popupWindow3 != null) {
            popupWindow3.setOnDismissListener(new StorePopupDismissListener());
        }
        SystemUtils.INSTANCE.getClass();
        WebView webView = ((StorePageBinding) getBinding()).webView;
        // The WebView is cleared and configured before its clients and bridge are attached and
        // before loadStorePage starts the first load.
        SystemUtils.clearWebView(webView, false);
        WebView webView2 = ((StorePageBinding) getBinding()).webView;
        SystemUtils.configureWebView(webView2);
        ((StorePageBinding) getBinding()).webView.setWebViewClient(new StorePageWebViewClient(this));
        ((StorePageBinding) getBinding()).webView.setWebChromeClient(new WebChromeClient() {
            // The store page requests native actions through console error messages.
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Intrinsics.checkNotNullParameter(consoleMessage, "consoleMessage");
                consoleMessage.message();
                Objects.toString(consoleMessage.messageLevel());
                // Only error-level messages are checked, and the first matching name wins in this
                // order. For example, a message containing both goToPayment and goToOrderHistory
                // runs GOTO_PAYMENT. The console path never raises GOTO_SHOPPING_CART.
                if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
                    String strMessage = consoleMessage.message();
                    Intrinsics.checkNotNullExpressionValue(strMessage, "message(...)");
                    if (StringUtils.contains(strMessage, "reloadHomePage")) {
                        DHOStorePageActivity.this.runStoreAction(StoreAction.RELOAD_HOME_PAGE);
                    } else if (StringUtils.contains(strMessage, "goToPayment")) {
                        DHOStorePageActivity.this.runStoreAction(StoreAction.GOTO_PAYMENT);
                    } else if (StringUtils.contains(strMessage, "goToOrderHistory")) {
                        DHOStorePageActivity.this.runStoreAction(StoreAction.GOTO_ORDER_HISTORY);
                    } else if (StringUtils.contains(strMessage, "goToShippingAddress")) {
                        DHOStorePageActivity.this.runStoreAction(StoreAction.GOTO_SHIPPING_ADDRESS);
                    }
                }
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Intrinsics.checkNotNullParameter(view, "view");
                // During reloadStorePage the indicator stays up whatever the progress. Otherwise
                // 95 closes it and 94 does not.
                if (!DHOStorePageActivity.this.isReloading && newProgress >= 95) {
                    BaseActionBarActivity.showProgress(DHOStorePageActivity.this, null);
                }
            }
        });
        ((StorePageBinding) getBinding()).webView.addJavascriptInterface(new JsBridge(this), "Mobile");
        loadStorePage();
    }

    public final void loadStorePage() {
        // Clearing the reload flag lets onProgressChanged close the indicator again once the new
        // load reaches 95.
        this.isReloading = false;
        BaseActionBarActivity.showProgress(this, "");
        String token = this.storeToken;
        // With no usable token, the store details are fetched first by record code, and the
        // profile fetch follows in onStoreReady. With a token, the profile fetch runs directly.
        if (token == null || StringUtils.isEmpty(token)) {
            DoctorClinicHelper doctorClinicHelper = DoctorClinicHelper.INSTANCE;
            HealthRecord2 healthRecord = this.doctorProfile;
            Intrinsics.checkNotNull(healthRecord);
            String recordCode = healthRecord.code;
            DoctorClinicHelper.StoreTokenCallback storeTokenCallback = new DoctorClinicHelper.StoreTokenCallback() {
                @Override
                public final void onStoreReady(String storeUrl, String storeToken, boolean cartAvailable) {
                    DHOStorePageActivity dHOStorePageActivity =
                            DHOStorePageActivity.this;
                    // The fetched values replace storeUrl, storeToken and cartAvailable before the
                    // profile is requested.
                    dHOStorePageActivity.storeUrl = storeUrl;
                    dHOStorePageActivity.storeToken = storeToken;
                    dHOStorePageActivity.cartAvailable = cartAvailable;
                    DoctorClinicHelper doctorClinicHelper2 = DoctorClinicHelper.INSTANCE;
                    CallbackDispatcher callback2 = new CallbackDispatcher(dHOStorePageActivity, 12);
                    doctorClinicHelper2.getClass();
                    DoctorClinicHelper.fetchMemberProfile(dHOStorePageActivity, callback2, false, true);
                }

                @Override
                public final void onError(int code) {
                    DHOStorePageActivity dHOStorePageActivity =
                            DHOStorePageActivity.this;
                    // A failed token fetch closes the progress indicator and finishes the
                    // activity.
                    BaseActionBarActivity.showProgress(dHOStorePageActivity, null);
                    dHOStorePageActivity.finish();
                }
            };
            doctorClinicHelper.getClass();
            DoctorClinicHelper.fetchDhoStoreToken(this, recordCode, false, storeTokenCallback);
            return;
        }

        DoctorClinicHelper doctorClinicHelper2 = DoctorClinicHelper.INSTANCE;
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher(this, 12);
        doctorClinicHelper2.getClass();
        DoctorClinicHelper.fetchMemberProfile(this, callbackDispatcher, false, true);
    }

    public final void reloadStorePage() {
        // isReloading is set first, so onProgressChanged cannot close the indicator while the
        // WebView goes back and the delayed task waits its 1500 ms.
        this.isReloading = true;
        BaseActionBarActivity.showProgress(this, "");
        SystemUtils.INSTANCE.getClass();
        WebView webView = ((StorePageBinding) getBinding()).webView;
        SystemUtils.goBackToUrl(webView, null);
        // With pageState 1, the next back press leaves the page, unless the state changes before
        // then.
        this.pageState = 1;
        ((StorePageBinding) getBinding()).webView.postDelayed(new DelayedStoreTask(this, 0), 1500L);
    }

    public final void runStoreAction(StoreAction action) {
        // Emptied on every call, so nothing built for an earlier action carries over.
        StringBuilder sb = this.actionBuffer;
        Intrinsics.checkNotNull(sb);
        sb.setLength(0);
        // Dispatch uses the enum ordinal, so reordering the StoreAction constants changes which
        // branch each action takes. RELOAD_HOME_PAGE (0) posts mode 0 after 300 ms with no
        // indicator. GOTO_PAYMENT (1) shows the indicator and posts mode 1 after 1500 ms. Order
        // history and shipping address (2, 3) share mode 2.
        int i = action.ordinal();
        if (i != 0) {
            if (i != 1) {
                if (i != 2 && i != 3) {
                    if (i != 4) {
                        return;
                    }
                    // For the shopping cart (4), the menu and cart buttons are hidden, the
                    // indicator is shown and mode 3 is posted. Like mode 2 it uses a 0 ms delay,
                    // which still runs only after this method returns.
                    setMenuButtonVisible(false);
                    updateCartButton(false);
                    BaseActionBarActivity.showProgress(this, "");
                    ((StorePageBinding) getBinding()).webView.postDelayed(new JsStoreRunnable(this, action, 3), 0L);
                    return;
                }
                setMenuButtonVisible(false);
                updateCartButton(false);
                BaseActionBarActivity.showProgress(this, "");
                ((StorePageBinding) getBinding()).webView.postDelayed(new JsStoreRunnable(this, action, 2), 0L);
                return;
            }
            BaseActionBarActivity.showProgress(this, "");
            ((StorePageBinding) getBinding()).webView.postDelayed(new JsStoreRunnable(this, action, 1), 1500L);
            return;
        }
        ((StorePageBinding) getBinding()).webView.postDelayed(new JsStoreRunnable(this, action, 0), 300L);
    }

    public final void updateCartButton(boolean show) {
        // Without a cart, this method never shows or hides the toolbar's second button.
        if (!this.cartAvailable) {
            return;
        }
        // Hiding uses GONE for the button and INVISIBLE for its badge.
        if (!show) {
            ((StorePageBinding) getBinding()).toolbar.toolbarView.setVisibilityBtnRight2(View.GONE);
            ((StorePageBinding) getBinding()).toolbar.toolbarView.setTvCountRight2(View.INVISIBLE);
            return;
        }
        ((StorePageBinding) getBinding()).toolbar.toolbarView.setVisibilityBtnRight2(View.VISIBLE);
        // The badge shows the count as text, so 3 gives "3"; a count of zero or less hides the
        // badge.
        if (this.cartCount > 0) {
            ((StorePageBinding) getBinding()).toolbar.toolbarView.setTvCountRight2(View.VISIBLE, String.valueOf(this.cartCount));
        } else {
            ((StorePageBinding) getBinding()).toolbar.toolbarView.setTvCountRight2(View.INVISIBLE);
        }
    }

    public final void setMenuButtonVisible(boolean visible) {
        ((StorePageBinding) getBinding()).toolbar.toolbarView.setVisibilityBtnRight(visible ? View.VISIBLE : View.GONE);
    }

    @Override // android.app.Activity
    public final void onBackPressed() {
        // States without a case here fall to WebView history in the default branch.
        switch (this.pageState) {
            case 1:
                // When this activity is the task root, SessionManager.restartTaskFor runs instead
                // of the normal back handling.
                if (!isTaskRoot()) {
                    super.onBackPressed();
                } else {
                    SessionManager.INSTANCE.getClass();
                    SessionManager.restartTaskFor(this);
                }
                return;
            // Back presses are ignored in these states.
            case 4:
            case 15:
                return;
            case 6:
                runStoreAction(StoreAction.RELOAD_HOME_PAGE);
                return;
            case 7:
            case 12:
            case 16:
                // reloadStorePage sets pageState to 1, so the following back press leaves the page
                // unless the state changes meanwhile.
                reloadStorePage();
                return;
            case 8:
                return;
            case 13:
                BaseActionBarActivity.showProgress(this, "");
                SystemUtils systemUtils = SystemUtils.INSTANCE;
                WebView webView = ((StorePageBinding) getBinding()).webView;
                systemUtils.getClass();
                // If no history entry matches /member-order, the whole store page is reloaded
                // instead.
                if (!SystemUtils.goBackToUrl(webView, "/member-order")) {
                    reloadStorePage();
                    return;
                }
                return;
            default:
                // With no history left, the store page is loaded again from the start instead of
                // closing the activity.
                if (((StorePageBinding) getBinding()).webView.canGoBack()) {
                    BaseActionBarActivity.showProgress(this, "");
                    ((StorePageBinding) getBinding()).webView.goBack();
                    return;
                }
                loadStorePage();
                return;
        }
    }

    @Override
    public final void onDestroy() {
        // The indicator is closed before the activity is torn down.
        BaseActionBarActivity.showProgress(this, null);
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent replaces every extra, rebuilds the toolbar, the popup and the WebView
        // clients, and starts a fresh loadStorePage.
        loadData();
        initViews();
    }

    // Store actions, each with the name the web page uses for it.
    public enum StoreAction {
        RELOAD_HOME_PAGE("reloadHomePage"),
        GOTO_PAYMENT("goToPayment"),
        GOTO_ORDER_HISTORY("goToOrderHistory"),
        GOTO_SHIPPING_ADDRESS("goToShippingAddress"),
        GOTO_SHOPPING_CART("goToShoppingCart");

        /**
         * runStoreAction switches on the ordinal and never reads this field. The first four values
         * match the names that onConsoleMessage searches for.
         */
        public final String value;

        StoreAction(String value) {
            this.value = value;
        }
    }
}
