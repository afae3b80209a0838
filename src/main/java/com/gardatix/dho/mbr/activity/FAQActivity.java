/*
 * Shows the FAQ web page with a fixed title from resources. The address is the server's web URL
 * plus "/qa", with "lang" and "app_id" = "1" appended. The page loads once when the views are set
 * up.
 */
package com.gardatix.dho.mbr.activity;

import com.gardatix.dho.mbr.R;

import unnamed.ApiRequestUtil;
import unnamed.FeatureFlags;
import unnamed.Intrinsics;
import unnamed.ServerConfig;

public final class FAQActivity extends WebViewContentActivity {

    @Override
    public final void initViews() {
        super.initViews();
        // Loaded only here, not in onResume, so coming back to this screen does not reload the
        // page.
        loadPage();
    }

    @Override
    public final String getTitleText() {
        String string = this.getString(R.string.STR_TITLE_DR_HERE_ONLINE_FAQ);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    @Override
    public final String getPageUrl() {
        // The shared builder is reset so each build gives exactly one path and one pair of
        // parameters. For a web URL W, the result is W + "/qa" with "lang" added first and then
        // "app_id".
        this.getBuilder().setLength(0);
        StringBuilder b = this.getBuilder();
        ServerConfig instance = ServerConfig.instance;
        instance.getClass();
        String webUrl = ServerConfig.getWebUrl();
        b.append(webUrl).append("/qa");

        ApiRequestUtil instance2 = ApiRequestUtil.INSTANCE;
        StringBuilder builder = this.getBuilder();
        String c = FeatureFlags.getUrlLanguage();
        instance2.getClass();
        ApiRequestUtil.appendQueryParam(builder, "lang", c);
        ApiRequestUtil.appendQueryParam(this.getBuilder(), "app_id", "1");
        String string2 = this.getBuilder().toString();
        Intrinsics.checkNotNullExpressionValue(string2, "toString(...)");
        return string2;
    }
}
