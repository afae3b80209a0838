/*
 * Runs the VIP subscription payment in a WebView. The JSON in the launching intent supplies a
 * payment URL and form fields, which are posted through an HTML form that submits itself. The
 * WebView client, the chrome client and a JavaScript bridge named "Mobile" are attached before the
 * page loads. checkPaymentResult sets the shared success and failure flags when the page reaches a
 * known result URL. Those flags steer back navigation, survive recreation through the saved-state
 * bundle, and decide whether finish reports RESULT_OK to the caller.
 */
package com.gardatix.dho.mbr.activity.vip;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.utility.SystemUtils;
import com.gardatix.dho.mbr.view.Toolbar;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import unnamed.TextUtils2;
import unnamed.ClickListener;
import unnamed.JsonObject2;
import unnamed.JsonException;
import unnamed.NetworkCheck;
import unnamed.PaymentJavascriptBridge;
import unnamed.PaymentVipServiceBinding;
import unnamed.PaymentWebViewClient;
import unnamed.ResultHolder;
import unnamed.ServerConfig;
import unnamed.StringUtils;
import unnamed.ToolbarBinding;

public final class PaymentVipServiceActivity extends BaseActionBarActivity {
    public static final int LOG_LEVEL;

    public boolean backPressed;
    public PaymentJavascriptBridge javascriptBridge;
    public String pendingText;
    /**
     * Read only by onBackPressed, where the values 4, 7 and 8 make back presses be ignored.
     */
    public int mode;
    /**
     * Set when the device is found offline during a back press and never cleared here, so later
     * back presses close the screen instead of stepping back through web history.
     */
    public boolean networkError;
    /**
     * Set by checkPaymentResult when the page reaches a point or login URL; makes finish return
     * RESULT_OK and is kept in the saved-state bundle.
     */
    public boolean transactionSucceed;
    /**
     * Set by checkPaymentResult when the page reaches the failure URL; it changes back handling
     * only, not the activity result.
     */
    public boolean transactionFailed;

    /**
     * Raw JSON from the intent extra; the chrome client also reads it to match geolocation origins
     * against payment_url.
     */
    public String jsonString;
    public PaymentWebViewClient webViewClient;
    public PaymentVipChromeClient chromeClient;

    @Override
    public final BaseActionBarActivity getActivityInstance() {
        return this;
    }

    /**
     * Inflates the layout and binds the toolbar and WebView by id. missingId starts as the toolbar
     * id and moves to the WebView id only once the toolbar is found, so the exception names the
     * first required view that is absent.
     */
    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_payment_vip_service, null, false);
        int missingId = R.id.toolBar;
        View toolbarView = ViewBindings.findChildViewById(view, R.id.toolBar);
        if (toolbarView != null) {
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);
            WebView webView = (WebView) ViewBindings.findChildViewById(view, R.id.webViewFormData);
            if (webView != null) {
                return new PaymentVipServiceBinding((ConstraintLayout) view, toolbarBinding, webView);
            }
            missingId = R.id.webViewFormData;
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void loadData() {
        // A missing or blank extra closes the screen, since there is then no payment URL to load.
        jsonString = getIntent().getStringExtra("bundle.extra.json.string");
        if ((jsonString == null || StringUtils.isNullOrBlank(jsonString))) {
            finish();
        }
    }

    @Override
    public final void initViews() {
        PaymentVipServiceBinding paymentVipServiceBinding =
                (PaymentVipServiceBinding) getBinding();
        Toolbar toolbar = (Toolbar) paymentVipServiceBinding.toolbar.toolbarView;
        Toolbar.Builder builder = new Toolbar.Builder(this);
        builder.title = getString(R.string.STR_TITLE_VIP_SUBSCRIPTION);
        builder.showBackButton = true;

        builder.setBackListener(new ClickListener() {
            @Override
            public final void onThrottledClick(View view) {
                PaymentVipServiceActivity.this.onBackPressed();
            }
        });

        toolbar.setBuilder(builder);

        WebView webView = paymentVipServiceBinding.webView;
        // The clients and the bridge are created only when null, so a repeated initViews call
        // reuses the same instances.
        if (webViewClient == null) {
            webViewClient = new PaymentWebViewClient(this, webView, 1);
        }
        if (chromeClient == null) {
            chromeClient = new PaymentVipChromeClient(this);
        }
        if (javascriptBridge == null) {
            javascriptBridge = new PaymentJavascriptBridge(this);
        }
        SystemUtils.configureWebViewNoDomStorage(webView);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
        // Page scripts reach the bridge under the name Mobile.
        webView.addJavascriptInterface(javascriptBridge, "Mobile");

        try {
            JsonObject2 root = new JsonObject2(jsonString);
            // A missing payment_url falls back to "", which gives the form an empty action.
            String paymentUrl = root.optString("payment_url", "");
            // The form fields are built from the whole parsed object by ResultHolder.toStringMap.
            // A JsonException is only printed, and the WebView is left empty.
            this.loadPostForm(paymentUrl, ResultHolder.toStringMap(root));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a self-submitting HTML form that posts the given fields to the payment URL.
     */
    public final void loadPostForm(String url, HashMap map) {
        // The body's onload submits form1 as soon as the page loads, so the posted request starts
        // without any user action.
        StringBuilder html = new StringBuilder("<html><head></head><body onload='form1.submit()'>");
        // The action URL is HTML-escaped before it goes inside the quoted attribute. The method is
        // always post.
        html.append(String.format("<form id='form1' action='%s' method='%s'>",
                Arrays.copyOf(new Object[]{escapeAttribute(url), "post"}, 2)));
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String name = escapeAttribute((String) entry.getKey());
            // Keys are HTML-escaped, while values are passed through TextUtils2.urlEncode.
            String value = TextUtils2.urlEncode((String) entry.getValue());
            html.append(String.format("<input name='%s' type='hidden' value='%s' />",
                    Arrays.copyOf(new Object[]{name, value}, 2)));
        }
        html.append("</form></body></html>");
        ((PaymentVipServiceBinding) getBinding()).webView.loadData(html.toString(), "text/html", "UTF-8");
    }

    /**
     * Returns null for null input rather than throwing; otherwise TextUtils.htmlEncode replaces
     * characters such as < and ' with entities.
     */
    private static String escapeAttribute(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    /**
     * Only a success sets RESULT_OK. A failure or a plain back press leaves the default result,
     * which the caller sees as RESULT_CANCELED.
     */
    @Override
    public final void finish() {
        if (transactionSucceed) {
            setResult(Activity.RESULT_OK);
        }
        super.finish();
    }

    /**
     * Chooses between stepping back in web history and closing the screen.
     */
    @Override
    public final void onBackPressed() {
        backPressed = true;
        // In modes 4, 7 and 8 the press is swallowed and the screen stays open.
        switch (mode) {
            case 4:
            case 7:
            case 8:
                return;
        }
        // Checked on every press, and once offline is seen the flag stays set.
        if (!NetworkCheck.isConnected(this)) {
            networkError = true;
        }
        // Web history is used only while no error and no outcome is known. Example: after
        // checkPaymentResult sets transactionFailed, back closes the screen even when canGoBack is
        // true.
        if (!networkError && !transactionFailed && !transactionSucceed) {
            if (((PaymentVipServiceBinding) getBinding()).webView.canGoBack()) {
                ((PaymentVipServiceBinding) getBinding()).webView.goBack();
                return;
            }

        }
        finish();
    }

    /**
     * The WebView pauses before super.onPause, and in onResume it resumes after super.onResume.
     */
    @Override
    public final void onPause() {
        ((PaymentVipServiceBinding) getBinding()).webView.onPause();
        super.onPause();
    }

    /**
     * Only the two outcome flags come back after recreation; mode, networkError and backPressed
     * start over.
     */
    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        transactionSucceed = savedInstanceState.getBoolean("isTransactionSucceed");
        transactionFailed = savedInstanceState.getBoolean("isTransactionFailed");
    }

    @Override
    public final void onResume() {
        super.onResume();
        ((PaymentVipServiceBinding) getBinding()).webView.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isTransactionSucceed", transactionSucceed);
        outState.putBoolean("isTransactionFailed", transactionFailed);
    }

    /**
     * Marks the transaction as failed or succeeded when the URL matches a known result URL.
     * Returns {@code true} and finishes the activity on success.
     */
    public static final boolean checkPaymentResult(PaymentVipServiceActivity activity, String url) {
        // Dev or production URLs are chosen on every comparison by ServerConfig.isDevEnvironment,
        // and matches ignore case. The failure URL only sets the flag and falls through, so the
        // method still returns false for it.
        if (url.equalsIgnoreCase(ServerConfig.isDevEnvironment() ? ServerConfig.devPaymentFailedUrl : ServerConfig.prodPaymentFailedUrl)) {
            activity.transactionFailed = true;
        }
        // Reaching the point or login URL counts as success. Any other URL returns false and
        // leaves the flags unchanged.
        if (!url.equalsIgnoreCase(ServerConfig.isDevEnvironment() ? ServerConfig.devPointUrl : ServerConfig.prodPointUrl)
                && !url.equalsIgnoreCase(ServerConfig.isDevEnvironment() ? ServerConfig.devLoginUrl : ServerConfig.prodLoginUrl)) {
            return false;
        }
        // The flag is set before finish so that finish reports RESULT_OK.
        activity.transactionSucceed = true;
        activity.finish();
        return true;
    }

    static {
        LOG_LEVEL = 0;
    }
}
