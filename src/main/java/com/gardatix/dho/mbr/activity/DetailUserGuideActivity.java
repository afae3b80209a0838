/*
 * Shows a web page whose address and title come from the "extra_url" and "extra_tittle" extras.
 * The app's URL language is appended as "lang", and the page is reloaded on every resume. When a
 * page is ready, the page's own trimmed title replaces the toolbar title whenever the two differ.
 */
package com.gardatix.dho.mbr.activity;

import unnamed.ActivityDetailVipBinding;
import unnamed.ApiRequestUtil;
import unnamed.FeatureFlags;
import unnamed.Intrinsics;
import unnamed.StringUtils;

public final class DetailUserGuideActivity extends WebViewContentActivity {

    public String title;
    public String url;

    @Override
    public final void loadData() {
        super.loadData();
        this.url = this.getIntent().getStringExtra("extra_url");
        final String s = this.getIntent().getStringExtra("extra_tittle");
        // The title is trimmed. A missing extra leaves it null, so the toolbar starts without a
        // title until a page reports one.
        title = s != null ? StringUtils.trim(s).toString() : null;
    }

    @Override
    public final String getTitleText() {
        return this.title;
    }

    @Override
    public final String getPageUrl() {
        // The shared builder is emptied first, so repeated calls on each resume produce one "lang"
        // parameter rather than a growing list.
        this.getBuilder().setLength(0);
        this.getBuilder().append(this.url);
        final ApiRequestUtil apiRequestUtil = ApiRequestUtil.INSTANCE;
        final StringBuilder builder = this.getBuilder();
        final String c = FeatureFlags.getUrlLanguage();
        apiRequestUtil.getClass();
        ApiRequestUtil.appendQueryParam(builder, "lang", c);
        final String string = this.getBuilder().toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        return string;
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.loadPage();
    }

    @Override
    public final void onPageReady() {
        BaseActionBarActivity.showProgress(this, null);
        // The WebView may report a null title. That becomes a null stored title, and the toolbar
        // is updated only if the stored value differs.
        final String title = ((ActivityDetailVipBinding) this.getBinding()).webView.getTitle();
        String string;
        if (title != null) {
            string = StringUtils.trim(title).toString();
        } else {
            string = null;
        }
        if (!StringUtils.equals(this.title, string)) {
            // Storing the page title means later page loads update the toolbar only when the title
            // actually changes.
            this.title = string;
            ((ActivityDetailVipBinding) this.getBinding()).toolBar.toolbarView.setTittleLeft(this.title);
        }
    }
}
