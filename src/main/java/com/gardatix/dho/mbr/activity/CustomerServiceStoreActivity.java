/*
 * Shows the store customer-service web page. initViews sets up the parent web view, then loads the
 * URL getPageUrl builds with language and app id parameters.
 */
package com.gardatix.dho.mbr.activity;

import com.gardatix.dho.mbr.R;

import unnamed.ApiRequestUtil;
import unnamed.LanguageUtils;
import unnamed.ServerConfig;

public final class CustomerServiceStoreActivity extends WebViewContentActivity {
    @Override
    public final void initViews() {
        super.initViews();
        loadPage();
    }

    @Override
    public final String getTitleText() {
        return getString(R.string.STR_STORE_CUSTOMER_SERVICE);
    }

    @Override
    public final String getPageUrl() {
        // The shared builder is cleared first, so repeated calls don't append onto an older URL.
        getBuilder().setLength(0);
        getBuilder().append(ServerConfig.getWebUrl()).append("/dho-store/customer-service");
        ApiRequestUtil.appendQueryParam(getBuilder(), "lang", LanguageUtils.getCurrentLanguage());
        ApiRequestUtil.appendQueryParam(getBuilder(), "app_id", "1");
        return getBuilder().toString();
    }
}
