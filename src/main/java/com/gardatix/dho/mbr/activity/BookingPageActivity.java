/*
 * Shows a booking or schedule page inside the shared web view screen. loadData reads the target
 * URL and a description code from the intent's "bundle.extra" bundle. For code 7 it fills the
 * "[dho_id]" placeholder with the owner's ID, then trims the URL. Every resume reloads the page,
 * and buildUrl rebuilds the URL with a "lang" query parameter each time.
 */
package com.gardatix.dho.mbr.activity;

import android.content.Intent;
import android.os.BaseBundle;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;

import unnamed.ApiRequestUtil;
import unnamed.LanguageUtils;
import unnamed.StringUtils;

public final class BookingPageActivity extends WebViewContentActivity {

    public String url;
    public int bookingDescription;

    @Override
    public final void loadData() {
        super.loadData();
        Intent fromLast = getIntent();
        BaseBundle bundle = null;
        if (null != fromLast) {
            bundle = fromLast.getBundleExtra("bundle.extra");
        }
        // With no intent or bundle, url is null and bookingDescription is 0, so no substitution
        // happens and the title falls back to the status string.
        url = (null != bundle ? bundle.getString("bundle.extra.profile_booking_url") : null);
        bookingDescription = (null != bundle ? bundle.getInt("bundle.extra.profile_booking_description") : 0);

        if (null != url) {
            // Code 7 is also the code that getTitleText checks to pick the member schedule title.
            if (7 == bookingDescription) {
                String dhoId = HealthyApplication.Companion.getInstance().getOwnerDhoId();
                if (null == dhoId) {
                    // A missing owner ID becomes an empty string, so "a/[dho_id]/b" becomes "a//b"
                    // rather than keeping the placeholder.
                    dhoId = "";
                }
                this.url = StringUtils.replace(url, "[dho_id]", dhoId);
            }
            // Trimming runs for every non-null URL, whether or not substitution happened.
            this.url = StringUtils.trim(url).toString();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The page reloads on every resume, not only the first, so returning to the screen fetches
        // it again.
        loadPage();
    }

    @Override
    public final String getPageUrl() {
        // The builder is shared and reused, so it is cleared first; without this, each call would
        // append another copy of the URL.
        getBuilder().setLength(0);
        getBuilder()
                .append(url);
        ApiRequestUtil.appendQueryParam(
                getBuilder(),
                "lang",
                LanguageUtils.getCurrentLanguage());

        return getBuilder().toString();
    }

    @Override
    public final String getTitleText() {

        return getString(7 == bookingDescription ? R.string.STR_MEMBER_SCHEDULE : R.string.STR_STATUS);
    }
}
