/*
 * Shows the privacy policy in the inherited web view screen: the title comes from a string
 * resource, and the page URL is the server's web URL plus "/privacy", a lang query parameter set
 * to the current language and an app_id parameter of "1".
 */
package com.gardatix.dho.mbr.activity;

import com.gardatix.dho.mbr.R;

import unnamed.ApiRequestUtil;
import unnamed.LanguageUtils;
import unnamed.ServerConfig;

public final class PrivacyPolicyActivity extends WebViewContentActivity {
    @Override
    public final void initViews() {
        super.initViews();
        this.loadPage();
    }

    @Override
    public final String getTitleText() {
        return this.getString(R.string.STR_PRIVACY_POLICY);
    }

    @Override
    public final String getPageUrl() {
        // The builder is shared, so its length is reset first; otherwise a repeated call would
        // append a second URL to the first.
        this.getBuilder().setLength(0);
        final StringBuilder append = this.getBuilder().append(ServerConfig.instance.getWebUrl());
        final StringBuilder sb = new StringBuilder();
        sb.append("/privacy");
        append.append(sb.toString());
        final StringBuilder builder = this.getBuilder();
        final String currentLanguage = LanguageUtils.getCurrentLanguage();
        ApiRequestUtil.appendQueryParam(builder, "lang", currentLanguage);
        ApiRequestUtil.appendQueryParam(this.getBuilder(), "app_id", "1");
        return this.getBuilder().toString();
    }
}
