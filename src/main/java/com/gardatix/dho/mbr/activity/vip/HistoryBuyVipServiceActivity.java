/*
 * Shows a doctor's VIP purchase history as a web page on top of WebViewContentActivity. It takes
 * the doctor profile from the Intent and loads the vip-history path with language, app id, member
 * id and doctor code as query parameters. It also sends timezone and date-format headers and
 * reloads the page on each resume.
 */
package com.gardatix.dho.mbr.activity.vip;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.WebViewContentActivity;

import java.io.Serializable;
import java.util.HashMap;

import unnamed.ApiRequestUtil;
import unnamed.DateUtils;
import unnamed.HealthRecord2;
import unnamed.LanguageUtils;
import unnamed.ServerConfig;
import unnamed.ToastUtil;

public final class HistoryBuyVipServiceActivity extends WebViewContentActivity {
    public HealthRecord2 doctorProfile;

    @Override
    public void loadData() {
        super.loadData();

        Serializable doctorProfileSerializable = getIntent().getSerializableExtra("bundle.extra.doctor_profile");
        doctorProfile = doctorProfileSerializable instanceof HealthRecord2 ? (HealthRecord2) doctorProfileSerializable : null;
        // The profile is required because getTitleText and buildUrl read it.
        if (doctorProfile == null) {
            finish();
        }
    }

    @Override
    public HashMap createExtraHeaders() {
        HashMap map = new HashMap<>();
        map.put("timezone", DateUtils.getGmtOffsetString());
        map.put("formattimedevice", DateUtils.getJsDatePattern(this));
        return map;
    }

    @Override
    public String getTitleText() {
        return doctorProfile.getDisplayName();
    }

    @Override
    public String getPageUrl() {
        // The shared builder is cleared first so each load starts from an empty URL.
        getBuilder().setLength(0);
        getBuilder().append(ServerConfig.getWebUrl()).append("/member-vip/vip-history");

        ApiRequestUtil.appendQueryParam(getBuilder(), "lang", LanguageUtils.getAppLanguage());
        ApiRequestUtil.appendQueryParam(getBuilder(), "app_id", "1");
        ApiRequestUtil.appendQueryParam(getBuilder(), "member_id", HealthyApplication.holder.getInstance().getOwnerDhoId());
        ApiRequestUtil.appendQueryParam(getBuilder(), "doctor_id", doctorProfile.code);

        return getBuilder().toString();
    }

    @Override
    public void onError(int errorCode) {
        // Only error code 4 is handled: it shows a toast about the date and time settings and
        // closes the screen.
        if (4 == errorCode) {
            ToastUtil.showMessageToast(ToastUtil.INSTANCE, this, getString(R.string.STR_MAKE_SURE_DATE_TIME_SETTINGS_ACCURATE));
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, so the history is fetched again each time the screen returns.
        loadPage();
    }
}
