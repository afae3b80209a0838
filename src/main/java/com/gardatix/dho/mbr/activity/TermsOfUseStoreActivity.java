/*
 * Shows the store terms of use in the web-view base activity and loads the page once the views are
 * set up. getPageUrl clears the shared builder, then builds the web URL plus
 * /dho-store/term-of-use with the current lang and app_id 1 as query parameters.
 */
package com.gardatix.dho.mbr.activity;

import com.gardatix.dho.mbr.R;

import unnamed.ApiRequestUtil;
import unnamed.LanguageUtils;
import unnamed.ServerConfig;

public final class TermsOfUseStoreActivity extends WebViewContentActivity {

    @Override
    public final void initViews() {
        super.initViews();
        loadPage();
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.STR_STORE_TERMS_OF_USE);
    }

    @Override
    public final String getPageUrl() {
        getBuilder().setLength(0);
        getBuilder().append(ServerConfig.getWebUrl())
                .append("/dho-store/term-of-use");

        ApiRequestUtil.appendQueryParam(getBuilder(), "lang",
                LanguageUtils.getCurrentLanguage());

        ApiRequestUtil.appendQueryParam(getBuilder(), "app_id", "1");
        return getBuilder().toString();
    }
}
