/*
 * Shows a doctor's VIP details as a web page on top of WebViewContentActivity. loadData reads the
 * doctor profile and buildUrl builds the page address from it; createExtraHeaders adds timezone
 * and date-format headers, and onResume reloads the page every time the screen comes back. A
 * JavaScript bridge named "Mobile" lets the page read the device language and pass an action type
 * back to the activity.
 */
package com.gardatix.dho.mbr.activity.vip;

import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.WebViewContentActivity;
import com.gardatix.dho.mbr.view.Toolbar;

import java.io.Serializable;
import java.util.HashMap;

import unnamed.ActivityDetailVipBinding;
import unnamed.ApiRequestUtil;
import unnamed.DateUtils;
import unnamed.DeferredActionRunnable;
import unnamed.HealthRecord2;
import unnamed.LanguageUtils;
import unnamed.ServerConfig;
import unnamed.ThrottledClickListener;
import unnamed.ToastUtil;

public final class DetailVipServiceActivity extends WebViewContentActivity {
    public static final int DEFAULT_INDEX = 0;

    public HealthRecord2 doctorProfile;
    /**
     * Created at most once, so a repeated initViews registers the same bridge object again.
     */
    public Object jsBridge;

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
    public void initViews() {
        super.initViews();

        // Takes the builder that super.initViews already configured and adds a history icon, which
        // opens the history screen for the same profile.
        Toolbar.Builder builder = ((Toolbar) ((ActivityDetailVipBinding) getBinding()).toolBar.toolbar).getBuilder();
        builder.setRightIcon(R.drawable.ic_select_history_vip, new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                Intent intent = new Intent(DetailVipServiceActivity.this, HistoryBuyVipServiceActivity.class);
                intent.putExtra("bundle.extra.doctor_profile", doctorProfile);
                startActivity(intent);
            }
        });
        ((Toolbar) ((ActivityDetailVipBinding) getBinding()).toolBar.toolbar).setBuilder(builder);

        if (jsBridge == null) {
            jsBridge = new Object() {
                // Methods marked @JavascriptInterface are the only ones the page can call through
                // "Mobile".
                @JavascriptInterface
                public String getLangDevice() {
                    return LanguageUtils.getDeviceLanguage();
                }
                @JavascriptInterface
                public void pageTypeDHO(int type) {
                    // WebView invokes bridge methods off the main thread, so the action for the
                    // given type is handed to the UI thread.
                    runOnUiThread(new DeferredActionRunnable(type, DetailVipServiceActivity.this));
                }
            };
        }

        ((ActivityDetailVipBinding) getBinding()).webView.addJavascriptInterface(jsBridge, "Mobile");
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
        // The shared builder is cleared first, so repeated loads never add parameters onto an
        // earlier URL.
        getBuilder().setLength(0);
        getBuilder().append(ServerConfig.getWebUrl()).append("/member-vip/vip-detail");

        ApiRequestUtil.appendQueryParam(getBuilder(), "lang", LanguageUtils.getAppLanguage());
        ApiRequestUtil.appendQueryParam(getBuilder(), "app_id", "1");
        ApiRequestUtil.appendQueryParam(getBuilder(), "member_id", HealthyApplication.holder.getInstance().getOwnerDhoId());
        ApiRequestUtil.appendQueryParam(getBuilder(), "doctor_id", doctorProfile.code);

        return getBuilder().toString();
    }

    @Override
    public void onError(int errorCode) {
        // Only error code 4 is handled: it shows a toast asking the user to check their date and
        // time settings, then closes the screen.
        if (4 == errorCode) {
            ToastUtil.showMessageToast(ToastUtil.INSTANCE, this, getString(R.string.STR_MAKE_SURE_DATE_TIME_SETTINGS_ACCURATE));
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, including the first, so the page reflects any change made on
        // another screen.
        loadPage();
    }
}
