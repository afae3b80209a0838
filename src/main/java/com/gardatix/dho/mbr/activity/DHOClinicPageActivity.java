/*
 * Shows a clinic's web page in a WebView for the HealthRecord2 passed in the intent, under a
 * toolbar titled with the record's display name. The base activity calls createBinding, loadData
 * and initViews, and initViews needs healthRecord already set by loadData. initViews starts a
 * progress indicator. showProgress with null ends it once loading passes half, on any load error,
 * or at once when the record has no department URL. Only the first navigation stays inside the
 * WebView and later links go to other apps. Page scripts can reach back into the app through the
 * "interface" JavaScript bridge to open an expert's chat or profile.
 */
package com.gardatix.dho.mbr.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.chat.ChatDoctorActivity;
import com.gardatix.dho.mbr.utility.SystemUtils;
import com.gardatix.dho.mbr.view.Toolbar;

import java.io.Serializable;

import unnamed.ClinicPageBinding;
import unnamed.DeferredActionRunnable2;
import unnamed.ExpertProfileRunnable;
import unnamed.HealthRecord2;
import unnamed.Intrinsics;
import unnamed.StringUtils;
import unnamed.ThrottledClickListener;
import unnamed.ToolbarBinding;

public final class DHOClinicPageActivity extends BaseActionBarActivity {

    /**
     * Set only by loadData and read by initViews and isClinicOrigin; its department field holds
     * the URL of the clinic page.
     */
    public HealthRecord2 healthRecord;
    // Lets the first page load stay in the WebView; later links open externally.
    public boolean ignoreNextUrl;
    public static final int DEFAULT_CODE = 0;

    @Override // com.gardatix.dho.mbr.activity.BaseActionBarActivity
    public final BaseActionBarActivity getActivityInstance() {
        return this;
    }

    @Override // com.gardatix.dho.mbr.activity.BaseActionBarActivity
    public final ViewBinding createBinding() {
        // Inflated without a parent, so the ConstraintLayout returned here becomes the binding's
        // root.
        View inflate = getLayoutInflater().inflate(R.layout.activity_clinic_page, null, false);
        // missingId holds the id of whichever required view is missing, for the error message. It starts
        // as the toolbar and becomes the WebView id only after the toolbar was found, so a layout
        // that lacks only the WebView reports webviewClinicPage.
        int missingId = R.id.toolBar;
        View viewFindChildViewById = ViewBindings.findChildViewById(inflate, R.id.toolBar);
        if (viewFindChildViewById != null) {
            ToolbarBinding toolbarBindingA = ToolbarBinding.bind(viewFindChildViewById);
            WebView webView = (WebView) ViewBindings.findChildViewById(inflate, R.id.webviewClinicPage);
            if (webView != null) {
                return new ClinicPageBinding((ConstraintLayout) inflate, toolbarBindingA, webView);
            }
            missingId = R.id.webviewClinicPage;
        }
        // Reached only when a required child view is missing; the message carries the resource
        // name of id missingId.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override // com.gardatix.dho.mbr.activity.BaseActionBarActivity
    public final void loadData() {
        Serializable serializableExtra = getIntent().getSerializableExtra("bundle.extra.doctor_profile");
        // An extra of any other type, or no extra, leaves healthRecord null, and initViews then
        // fails its checkNotNull.
        this.healthRecord = serializableExtra instanceof HealthRecord2 ? (HealthRecord2) serializableExtra : null;
    }

    private boolean isClinicOrigin(String origin) {
        HealthRecord2 record = this.healthRecord;
        // A null origin, a missing record or an empty department URL all deny the request.
        if (origin == null || record == null || StringUtils.isEmpty(record.department)) {
            return false;
        }
        // Scheme and host are compared case-insensitively, and ports must be equal. Uri.getPort
        // gives -1 when no port is written, so two URLs without ports match (-1 == -1), but an
        // origin with an explicit 443 does not match a page URL that omits its port.
        Uri page = Uri.parse(record.department);
        Uri requested = Uri.parse(origin);
        return page.getScheme() != null && page.getScheme().equalsIgnoreCase(requested.getScheme())
                && page.getHost() != null && page.getHost().equalsIgnoreCase(requested.getHost())
                && page.getPort() == requested.getPort();
    }

    /**
     * Opens DoctorProfileActivity (come_from 5) when the record is selected, and otherwise a chat
     * in ChatDoctorActivity (peer group type 2). Both receive the record under the same extra key
     * that loadData reads. A null record does nothing.
     */
    public static final void openProfileOrChat(
            DHOClinicPageActivity dHOClinicPageActivity, HealthRecord2 healthRecord) {
        if (healthRecord == null) {
            return;
        }
        if (healthRecord.selected) {
            Intent intent = new Intent(dHOClinicPageActivity, DoctorProfileActivity.class);
            intent.putExtra("come_from", 5);
            intent.putExtra("bundle.extra.doctor_profile", healthRecord);
            dHOClinicPageActivity.startActivity(intent);
            return;
        }

        Intent intent2 = new Intent(dHOClinicPageActivity, ChatDoctorActivity.class);
        intent2.putExtra("extra_peer_group_type", 2);
        intent2.putExtra("bundle.extra.doctor_profile", healthRecord);
        dHOClinicPageActivity.startActivity(intent2);
    }

    @Override // com.gardatix.dho.mbr.activity.BaseActionBarActivity
    public final void initViews() {
        // Progress starts here with an empty message; the null calls later in this class end it.
        BaseActionBarActivity.showProgress(this, "");
        Toolbar toolbar = ((ClinicPageBinding) getBinding()).toolbar.toolbarView;
        Toolbar.Builder builder = new Toolbar.Builder(this);
        HealthRecord2 healthRecord = this.healthRecord;
        // Relies on loadData having found a HealthRecord2 extra.
        Intrinsics.checkNotNull(healthRecord);
        builder.title = healthRecord.getDisplayName();
        builder.showBackButton = true;
        builder.setBackListener(new ThrottledClickListener() {
            @Override
            public final void onThrottledClick(View v) {
                DHOClinicPageActivity.this.onBackPressed();
            }
        });
        toolbar.setBuilder(builder);

        SystemUtils systemUtils = SystemUtils.INSTANCE;
        WebView webView = ((ClinicPageBinding) getBinding()).webView;
        systemUtils.getClass();
        // The WebView is cleared and configured before the clients, the bridge and the URL are
        // attached, so these settings are already in place for the first load.
        SystemUtils.clearWebView(webView, false);
        WebView webView2 = ((ClinicPageBinding) getBinding()).webView;
        SystemUtils.configureWebView(webView2);

        ((ClinicPageBinding) getBinding()).webView.setWebViewClient(new WebViewClient() {
            @Override // android.webkit.WebViewClient
            public boolean shouldOverrideUrlLoading(
                    WebView view, String url) {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(url, "url");
                DHOClinicPageActivity dHOClinicPageActivity = DHOClinicPageActivity.this;
                // The first check consumes the flag and returns false, so the WebView loads that
                // URL. Every later navigation goes to an external ACTION_VIEW handler and returns
                // true, which keeps the WebView on the clinic page.
                if (dHOClinicPageActivity.ignoreNextUrl) {
                    dHOClinicPageActivity.ignoreNextUrl = false;
                    return false;
                }
                try {
                    dHOClinicPageActivity.startActivity(
                            new Intent(
                                    Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // No installed app handles this link; the WebView stays on the clinic page.
                }
                return true;
            }

            @Override // android.webkit.WebViewClient
            public boolean shouldOverrideUrlLoading(
                    WebView view, WebResourceRequest request) {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(request, "request");
                // WebView uses this overload from API 24 on. Below that, the check falls through
                // to false and the WebView loads the URL itself.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    String strValueOf = request.getUrl().toString();
                    DHOClinicPageActivity dHOClinicPageActivity = DHOClinicPageActivity.this;
                    if (dHOClinicPageActivity.ignoreNextUrl) {
                        dHOClinicPageActivity.ignoreNextUrl = false;
                        return false;
                    }
                    try {
                        dHOClinicPageActivity.startActivity(
                                new Intent(
                                        Intent.ACTION_VIEW, Uri.parse(strValueOf)));
                    } catch (ActivityNotFoundException e) {
                        // No installed app handles this link; the WebView stays on the clinic page.
                    }
                    return true;
                }
                return false;
            }

            @Override
            // android.webkit.WebViewClient
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(description, "description");
                Intrinsics.checkNotNullParameter(failingUrl, "failingUrl");
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Every error callback (both onReceivedError variants, HTTP errors and SSL errors)
                // ends the progress after the default handling, so a failing page never leaves the
                // indicator on screen.
                BaseActionBarActivity.showProgress(
                        DHOClinicPageActivity.this, null);
            }

            @Override // android.webkit.WebViewClient
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(request, "request");
                Intrinsics.checkNotNullParameter(error, "error");
                super.onReceivedError(view, request, error);
                BaseActionBarActivity.showProgress(
                        DHOClinicPageActivity.this, null);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(request, "request");
                Intrinsics.checkNotNullParameter(errorResponse, "errorResponse");
                super.onReceivedHttpError(view, request, errorResponse);
                BaseActionBarActivity.showProgress(
                        DHOClinicPageActivity.this, null);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(handler, "handler");
                Intrinsics.checkNotNullParameter(error, "error");
                // The default handling of the SSL error runs first; this override only adds the
                // progress call.
                super.onReceivedSslError(view, handler, error);
                BaseActionBarActivity.showProgress(
                        DHOClinicPageActivity.this, null);
            }
        });

        ((ClinicPageBinding) getBinding()).webView.setWebChromeClient(new WebChromeClient() {
            @Override // android.webkit.WebChromeClient
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Intrinsics.checkNotNullParameter(consoleMessage, "consoleMessage");
                return super.onConsoleMessage(consoleMessage);
            }

            @Override // android.webkit.WebChromeClient
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                Intrinsics.checkNotNullParameter(origin, "origin");
                Intrinsics.checkNotNullParameter(callback, "callback");
                // Location is allowed only for the clinic page's own origin. The false third
                // argument means the decision is not retained, so each later request is decided
                // again.
                callback.invoke(origin, DHOClinicPageActivity.this.isClinicOrigin(origin), false);
            }

            @Override // android.webkit.WebChromeClient
            public void onProgressChanged(WebView view, int newProgress) {
                Intrinsics.checkNotNullParameter(view, "view");
                // Half progress is enough to close the indicator: 51 closes it and 50 does not.
                // Later progress calls repeat the same null call.
                if (50 < newProgress) {
                    BaseActionBarActivity.showProgress(
                            DHOClinicPageActivity.this, null);
                }
            }
        });

        ((ClinicPageBinding) getBinding()).webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public final void chatWithExpertAndExpertID(int tab_src, String expertID) {
                Intrinsics.checkNotNullParameter(expertID, "expertID");
                DHOClinicPageActivity dHOClinicPageActivity = DHOClinicPageActivity.this;
                // JavaScript bridge methods are called off the main thread, so both methods hand
                // their work to runOnUiThread before touching the activity.
                dHOClinicPageActivity.runOnUiThread(
                        new DeferredActionRunnable2(
                                4,
                                dHOClinicPageActivity,
                                expertID));
            }

            @JavascriptInterface
            public final void viewExpertProfileAndExpertID(int tab_src, String expertId) {
                DHOClinicPageActivity dHOClinicPageActivity = DHOClinicPageActivity.this;
                dHOClinicPageActivity.runOnUiThread(
                        new ExpertProfileRunnable(
                                dHOClinicPageActivity,
                                expertId,
                                tab_src,
                                2));
            }
        }, "interface");

        HealthRecord2 healthRecord2 = this.healthRecord;
        Intrinsics.checkNotNull(healthRecord2);
        // With a department URL, ignoreNextUrl is set before loadUrl, so the first navigation the
        // WebView asks about stays inside it. Without one, nothing loads and no progress callback
        // would fire, so the indicator is closed directly.
        if (!StringUtils.isEmpty(healthRecord2.department)) {
            this.ignoreNextUrl = true;
            WebView webView3 = ((ClinicPageBinding) getBinding()).webView;
            HealthRecord2 healthRecord3 = this.healthRecord;
            Intrinsics.checkNotNull(healthRecord3);
            webView3.loadUrl(healthRecord3.department);
            return;
        }
        BaseActionBarActivity.showProgress(this, null);
    }
}
