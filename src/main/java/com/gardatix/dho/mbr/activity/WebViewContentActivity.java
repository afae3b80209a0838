/*
 * Abstract base for screens that show one web page inside a toolbar layout; each subclass supplies
 * the title and the URL. createBinding checks that the three required views exist, and initViews
 * sets up the toolbar and the optional user-guide label, then configures the WebView and registers
 * this class as its listener. loadPage shows the progress indicator and loads the URL with extra
 * headers, and onPageReady hides it. Link taps come back through shouldOverrideUrl, which hands
 * tel, mailto and http links to other apps. The shared stringBuilder exists only after loadData,
 * so a subclass overriding loadData must call super.
 */
package com.gardatix.dho.mbr.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.utility.SystemUtils;
import com.gardatix.dho.mbr.view.CTextView;
import com.gardatix.dho.mbr.view.Toolbar;

import java.util.HashMap;

import unnamed.ActivityDetailVipBinding;
import unnamed.ApiRequestUtil;
import unnamed.LanguageUtils;
import unnamed.ThrottledClickListener;
import unnamed.ToolbarBinding;

/**
 * WebViewContentActivity – WebView 内容容器抽象基类。
 * <p>
 * 子类只需实现：
 * - {@link #getTitleText()} — Toolbar 标题
 * - {@link #getPageUrl()}  — WebView 加载的 URL
 */
public abstract class WebViewContentActivity extends BaseActionBarActivity
        implements SystemUtils.WebViewListener {

    /**
     * Reusable buffer for building outgoing http URLs; it stays null until loadData runs.
     */
    public StringBuilder stringBuilder;

    // ── 子类实现 ──────────────────────────────────────────────────

    /**
     * Toolbar 标题文字
     */
    public abstract String getTitleText();

    /**
     * WebView 要加载的页面 URL（不含 header 参数）
     */
    public abstract String getPageUrl();

    /**
     * 子类可重写的页面就绪回调，默认实现为隐藏进度条。
     */
    @Override
    public void onPageReady() {
        // Passes null to showProgress, the form this hook uses to hide the indicator that loadPage
        // showed with "".
        BaseActionBarActivity.showProgress(this, null);
    }

    @Override
    public void onError(int errorReason) {}

    /**
     * Returning true means the link was handed elsewhere and the WebView does not load it; false
     * lets the WebView navigate normally. The BookingPageActivity subclass always gets false, and
     * so do blank URLs.
     */
    @Override
    public final boolean shouldOverrideUrl(String targetUrl) {
        // BookingPageActivity 不在此处理
        if (this instanceof BookingPageActivity) return false;
        if (targetUrl == null || targetUrl.isBlank()) return false;

        if (targetUrl.startsWith("tel:")) {
            try {
                // Every "tel" in the string is replaced, so "tel:123" becomes "smsto:123" and
                // opens a messaging app through SENDTO.
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(targetUrl.replace("tel", "smsto"))));
            } catch (Exception ignored) {
                // 没有可处理的应用时忽略
            }
            // Returns true even when no app handled the intent, so the WebView never tries to load
            // the tel link itself.
            return true;
        } else if (targetUrl.startsWith("mailto:")) {
            try {
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(targetUrl)));
            } catch (Exception ignored) {
                // 没有可处理的应用时忽略
            }
            return true;
        } else if (targetUrl.startsWith("http")) {
            stringBuilder.setLength(0);
            stringBuilder.append(targetUrl);
            ApiRequestUtil.appendQueryParam(
                    stringBuilder, "lang", LanguageUtils.getCurrentLanguage());
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuilder.toString())));
            return true;
        }
        return false;
    }

    // ── 生命周期 ─────────────────────────────────────────────────

    @Override
    public final BaseActionBarActivity getActivityInstance() {
        return this;
    }

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_webview_content, null, false);
        // missingId tracks the first required view that is absent: toolBar, then tvUserGuide, then
        // webView. If only the WebView is missing, the exception names webView.
        int missingId = R.id.toolBar;
        View toolBarView = ViewBindings.findChildViewById(view, R.id.toolBar);
        if (toolBarView != null) {
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolBarView);
            CTextView tvUserGuide = (CTextView) ViewBindings.findChildViewById(view, R.id.tvUserGuide);
            if (tvUserGuide != null) {
                WebView webView = (WebView) ViewBindings.findChildViewById(view, R.id.webView);
                if (webView != null) {
                    return new ActivityDetailVipBinding((LinearLayout) view, toolbarBinding, tvUserGuide, webView);
                }
                missingId = R.id.webView;
            } else {
                missingId = R.id.tvUserGuide;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void loadData() {
        stringBuilder = new StringBuilder();
    }

    @Override
    public void initViews() {
        // 1. Toolbar
        Toolbar toolbar = ((ActivityDetailVipBinding) getBinding()).toolBarBinding.toolbar;
        Toolbar.Builder builder = new Toolbar.Builder(this);
        builder.title = getTitleText();
        builder.showBack = true;
        // The throttled listener limits rapid repeat taps on the back arrow.
        builder.setBackClickListener(new ThrottledClickListener() {
            @Override public void onThrottledClick(View view) { onBackPressed(); }
        });
        toolbar.setBuilder(builder);

        ((ActivityDetailVipBinding) getBinding()).webView.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        // 用戶指南顯示、隱藏相關
        if (this instanceof UserGuideActivity) {
            // Only UserGuideActivity reads this extra, and the label shows unless the extra is
            // false; every other subclass always hides the label.
            boolean show = getIntent().getBooleanExtra("bundle.extra.show.logo", true);
            ((ActivityDetailVipBinding) getBinding()).tvUserGuide.setVisibility(show ? View.VISIBLE : View.GONE);
        } else {
            ((ActivityDetailVipBinding) getBinding()).tvUserGuide.setVisibility(View.GONE);
        }

        // 2. WebView
        SystemUtils.clearWebView(((ActivityDetailVipBinding) getBinding()).webView, false);
        // The WebView is cleared first and then configured, so settings are applied to a freshly
        // reset view.
        SystemUtils.configureWebView(((ActivityDetailVipBinding) getBinding()).webView);
        SystemUtils.setWebViewListener(((ActivityDetailVipBinding) getBinding()).webView, this);
    }

    /**
     * Returns an empty map by default; a subclass overrides this to add request headers, and
     * loadPage sends them with the URL.
     */
    public HashMap<String, String> createExtraHeaders() {
        return new HashMap<>();
    }

    public final StringBuilder getBuilder() {
        return stringBuilder;
    }

    /**
     * Shows the progress indicator and loads the page; onPageReady hides the indicator when the
     * page is ready. initViews never calls this, so subclasses must call it themselves.
     */
    public final void loadPage() {
        // WebView content load, do show progress animation.
        BaseActionBarActivity.showProgress(this, "");
        ((ActivityDetailVipBinding) getBinding()).webView.loadUrl(getPageUrl(), createExtraHeaders());
    }
}
