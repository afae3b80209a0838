/*
 * Shows a user guide page in the web-view base activity, using the URL and title from the intent
 * or defaults. The page can call gotoUserGuideDetailWithUrlAndTitle on the JavaScript object named
 * interface to open DetailUserGuideActivity with a detail URL and title. The page reloads on every
 * resume.
 */
package com.gardatix.dho.mbr.activity;

import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.gardatix.dho.mbr.R;

import unnamed.ActivityDetailVipBinding;
import unnamed.ApiRequestUtil;
import unnamed.FormatUtils;
import unnamed.LanguageUtils;
import unnamed.ServerConfig;
import unnamed.StringUtils;

public final class UserGuideActivity
        extends WebViewContentActivity {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void initViews() {
        super.initViews();
        // getBinding must return an ActivityDetailVipBinding here, or the cast throws
        // ClassCastException.
        ActivityDetailVipBinding detailVipBinding = (ActivityDetailVipBinding) getBinding();
        WebView wv = detailVipBinding.webView;

        wv.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public final void gotoUserGuideDetailWithUrlAndTitle(String detailUrl, String viewMoreTitle) {
                // The title may contain HTML. It is turned into plain text before being sent under
                // extra_tittle.
                String titleInside = FormatUtils.fromHtml(viewMoreTitle).toString();
                Intent intent = new Intent(UserGuideActivity.this, DetailUserGuideActivity.class);
                // SINGLE_TOP reuses a detail screen already at the top instead of stacking another
                // copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("extra_url", detailUrl);
                intent.putExtra("extra_tittle", titleInside);
                startActivity(intent);
            }
        }, "interface");
    }

    @Override
    public final String getTitleText() {
        String title = getIntent().getStringExtra("bundle.extra.title");
        if (title == null || StringUtils.isEmpty(title)) {
            title = getString(R.string.STR_USER_GUIDE);
        }
        return title;
    }

    @Override
    public final String getPageUrl() {
        // The builder is shared, so it is cleared before each URL is built.
        getBuilder().setLength(0);

        // Lấy URL từ Intent
        String url = getIntent().getStringExtra("bundle.extra.url");

        // A missing or empty url extra falls back to the web URL plus /question-for-member. The
        // lang parameter is added in both cases.
        if (url != null && !StringUtils.isEmpty(url)) {
            getBuilder().append(url);
        } else {
            getBuilder().append(ServerConfig.getWebUrl())
                    .append("/question-for-member");
        }

        ApiRequestUtil.appendQueryParam(getBuilder(), "lang",
                LanguageUtils.getCurrentLanguage());
        return getBuilder().toString();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloading on every resume picks up a language change made while the screen was in the
        // background.
        loadPage();
    }
}
