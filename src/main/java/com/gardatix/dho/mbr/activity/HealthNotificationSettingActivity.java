/*
 * Shows the health-notification settings: a master on/off icon and three category rows whose
 * detail screens open only while notifications are enabled. initViews wires the views, shows a
 * progress indicator and asks the server for the current on/off state, using a
 * HealthNotificationCallback built with 0. A tap on the master icon flips notificationEnabled and
 * restyles the rows at once through updateSectionStyles. It then sends the new state with a
 * callback built with 1. Both requests resolve the token the same way: SessionHolder.healthToken
 * first, otherwise the decrypted value stored under health_token.
 */
package com.gardatix.dho.mbr.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.view.CTextView;
import com.gardatix.dho.mbr.view.Toolbar;

import java.util.HashMap;

import unnamed.AesCrypto;
import unnamed.ApiRequestUtil;
import unnamed.ApiRequests;
import unnamed.DialogUtils;
import unnamed.HealthNotificationCallback;
import unnamed.HealthNotificationSettingBinding;
import unnamed.MapUtils;
import unnamed.SessionHolder;
import unnamed.SharedPrefs;
import unnamed.ThrottledClickListener;
import unnamed.ToolbarBinding;
import unnamed.StringFunctions;

/**
 * Màn hình thiết lập thông báo sức khỏe, cho phép bật tắt thông báo và mở cấu hình từng loại thông báo
 */
public final class HealthNotificationSettingActivity extends BaseActionBarActivity {
    /**
     * Starts false as a Java default, so category rows do nothing until it becomes true. Within
     * this class, only the toggle in onClick changes it, and it does so before the server answers.
     */
    public boolean notificationEnabled;

    @Override
    public final BaseActionBarActivity getActivityInstance() {
        return this;
    }

    /**
     * Same checked-lookup pattern as other screens: id tracks the view being checked, so the
     * exception names the first missing one. tv_health_fu and the three dividers must exist but
     * are not kept in the binding.
     */
    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_health_notification_setting, null, false);
        int id = R.id.ivNotiSetting;
        ImageView ivNotiSetting = (ImageView) ViewBindings.findChildViewById(view, R.id.ivNotiSetting);
        if (ivNotiSetting != null) {
            id = R.id.toolBar;
            View toolBarView = ViewBindings.findChildViewById(view, R.id.toolBar);
            if (toolBarView != null) {
                ToolbarBinding toolBar = ToolbarBinding.bind(toolBarView);
                id = R.id.tvDiseasesFollowUpSetting;
                CTextView diseasesFollowUpSetting = (CTextView) ViewBindings.findChildViewById(view, R.id.tvDiseasesFollowUpSetting);
                if (diseasesFollowUpSetting != null) {
                    id = R.id.tv_health_fu;
                    if ((CTextView) ViewBindings.findChildViewById(view, R.id.tv_health_fu) != null) {
                        id = R.id.tvSpecAbnormal;
                        CTextView specAbnormal = (CTextView) ViewBindings.findChildViewById(view, R.id.tvSpecAbnormal);
                        if (specAbnormal != null) {
                            id = R.id.tvSpecUser;
                            CTextView specUser = (CTextView) ViewBindings.findChildViewById(view, R.id.tvSpecUser);
                            if (specUser != null) {
                                id = R.id.v_divider_1;
                                if (ViewBindings.findChildViewById(view, R.id.v_divider_1) != null) {
                                    id = R.id.v_divider_2;
                                    if (ViewBindings.findChildViewById(view, R.id.v_divider_2) != null) {
                                        id = R.id.v_divider_3;
                                        if (ViewBindings.findChildViewById(view, R.id.v_divider_3) != null) {
                                            // The root must be a ConstraintLayout, or the cast
                                            // throws.
                                            return new HealthNotificationSettingBinding((ConstraintLayout) view,
                                                    ivNotiSetting, toolBar, diseasesFollowUpSetting, specAbnormal, specUser);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some required child was not found.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void loadData() {
    }

    @Override
    public final void initViews() {
        Toolbar toolbar = ((HealthNotificationSettingBinding)this.getBinding()).toolBar.toolbar;
        Toolbar.Builder builder = new Toolbar.Builder(this);
        builder.setTitle(R.string.STR_HEALTH_NOTIFICATION_SETTING);
        builder.setBackAction(new ThrottledClickListener() {
            @Override
            public final void onThrottledClick(View view) {
                // Back goes through onBackPressed, so any override of it in the class hierarchy
                // still runs.
                HealthNotificationSettingActivity.this.onBackPressed();
            }
        });
        toolbar.setBuilder(builder);
        ((HealthNotificationSettingBinding)this.getBinding()).ivNotiSetting.setOnClickListener(this.clickListener);
        ((HealthNotificationSettingBinding)this.getBinding()).diseasesFollowUpSetting.setOnClickListener(this.clickListener);
        ((HealthNotificationSettingBinding)this.getBinding()).specAbnormal.setOnClickListener(this.clickListener);
        ((HealthNotificationSettingBinding)this.getBinding()).specUser.setOnClickListener(this.clickListener);
        // The token keeps this initial value when neither the session nor the stored preference
        // yields one, including when decryption throws.
        String token = "";
        // The progress indicator is shown before the request is built, so it covers the whole
        // round trip.
        BaseActionBarActivity.showProgress(this, "");
        HealthNotificationCallback callback = new HealthNotificationCallback(this, 0);
        // Lấy token từ phiên hiện tại, nếu không có thì giải mã token đã lưu
        String sessionToken = SessionHolder.healthToken;
        // A session token that passes the StringFunctions.isBlank check takes priority, and the stored preference is
        // then never read.
        if(sessionToken != null && !StringFunctions.isBlank(sessionToken)) {
            token = SessionHolder.healthToken;
        } else {
            try {
                String savedToken = SharedPrefs.getString("health_token", null);
                if(savedToken != null && !StringFunctions.isBlank(savedToken)) {
                    // The preference holds the token in encrypted form; AesCrypto.decrypt turns it
                    // back into the value sent to the server.
                    token = AesCrypto.decrypt(savedToken);
                }
            } catch (Exception e) {
                // A failed read or decrypt is only logged; the request below is still sent.
                e.printStackTrace();
            }
        }

        HashMap params = new HashMap<>();
        String[] values = new String[]{token};
        // The common parameters are built from the endpoint string and the same values array that
        // is passed last to sendRequest, so the two must stay in the same order.
        ApiRequestUtil.addCommonMapParams(params, "Wo7Lzw1Msq1UvYvgQJebc1Vzw8RlUiNH", values);
        MapUtils.putAndWrap(params, "token", token, params, "data");
        // The URL is the current domain's baseUrl joined with the endpoint path. The endpoint
        // string, the method label and the token array are passed alongside the params map.
        ApiRequests.sendRequest(callback, this, DialogUtils.concat(HealthyApplication.holder.getInstance().getDomain().baseUrl, "/Wo7Lzw1Msq1UvYvgQJebc1Vzw8RlUiNH"), "Wo7Lzw1Msq1UvYvgQJebc1Vzw8RlUiNH", "getOnOffHealthNotification", params, null, false, new String[]{token});
    }

    /**
     * Mở màn hình chi tiết cấu hình nội dung thông báo theo từng loại danh mục khi thông báo đang bật
     */
    public final void openSettingDetail(int type) {
        // While notifications are off, this returns without any feedback, so taps on the category
        // rows are silently ignored.
        if(this.notificationEnabled) {
            Intent intent = new Intent(this, HNSActivity.class);
            // The category type is passed as an int extra; onClick supplies 4, 5 or 8.
            intent.putExtra("bundle.extra.type_hns", type);
            this.startActivity(intent);
        }
    }

    /**
     * Thay đổi trạng thái giao diện khi bật hoặc tắt toàn bộ tính năng thông báo
     */
    public final void updateSectionStyles(boolean enabled) {
        // Each of the four views gets one of two drawable resources, chosen only by enabled. The
        // icon goes on the master image, and a left compound drawable goes on each text row.
        int iconRes;
        if(enabled) {
            iconRes = R.drawable.ic_arrow_right_on;
        } else {
            iconRes = R.drawable.ic_arrow_right_off;
        }

        ((HealthNotificationSettingBinding)this.getBinding()).ivNotiSetting.setImageResource(iconRes);
        if(enabled) {
            iconRes = R.drawable.ic_notification_setting_on;
        } else {
            iconRes = R.drawable.ic_notification_setting_off;
        }

        ((HealthNotificationSettingBinding)this.getBinding()).diseasesFollowUpSetting.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        if(enabled) {
            iconRes = R.drawable.ic_follow_up_setting_on;
        } else {
            iconRes = R.drawable.ic_follow_up_setting_off;
        }

        ((HealthNotificationSettingBinding)this.getBinding()).specAbnormal.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        if(enabled) {
            iconRes = R.drawable.ic_abnormal_setting_on;
        } else {
            iconRes = R.drawable.ic_abnormal_setting_off;
        }

        ((HealthNotificationSettingBinding)this.getBinding()).specUser.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        // The label variable is reused for the three rows. Each row gets black when enabled and
        // gray_c when disabled, so the text colour matches the icon state.
        CTextView label = ((HealthNotificationSettingBinding)this.getBinding()).diseasesFollowUpSetting;
        // Colours are resolved through the application context with ContextCompat, which handles
        // the API-level differences in colour lookup.
        Context context = this.getApplicationContext();
        int colorRes;
        if(enabled) {
            colorRes = R.color.black;
        } else {
            colorRes = R.color.gray_c;
        }

        label.setTextColor(ContextCompat.getColor(context, colorRes));
        label = ((HealthNotificationSettingBinding)this.getBinding()).specAbnormal;
        context = this.getApplicationContext();
        if(enabled) {
            colorRes = R.color.black;
        } else {
            colorRes = R.color.gray_c;
        }

        label.setTextColor(ContextCompat.getColor(context, colorRes));
        label = ((HealthNotificationSettingBinding)this.getBinding()).specUser;
        context = this.getApplicationContext();
        if(enabled) {
            colorRes = R.color.black;
        } else {
            colorRes = R.color.gray_c;
        }

        label.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Every tap is ignored while the application instance has callHangupRequested set,
        // although the base handler above has already run.
        if(!HealthyApplication.holder.getInstance().callHangupRequested) {
            int id = view.getId();
            if(id == ((HealthNotificationSettingBinding)this.getBinding()).diseasesFollowUpSetting.getId()) {
                this.openSettingDetail(4);
            } else if(id == ((HealthNotificationSettingBinding)this.getBinding()).specAbnormal.getId()) {
                this.openSettingDetail(5);
            } else if(id == ((HealthNotificationSettingBinding)this.getBinding()).specUser.getId()) {
                this.openSettingDetail(8);
            } else if(id == R.id.ivNotiSetting) {
                // XOR with true flips the flag; the UI is restyled right away, before the server
                // confirms the change.
                boolean enabled = this.notificationEnabled ^ true;
                this.notificationEnabled = enabled;
                this.updateSectionStyles(enabled);
                String token = "";
                BaseActionBarActivity.showProgress(this, "");
                int enabledValue;
                // The server receives the state as 1 for enabled and 0 for disabled, sent as a
                // string.
                if(this.notificationEnabled) {
                    enabledValue = 1;
                } else {
                    enabledValue = 0;
                }

                // A callback built with 1 handles the update response, while the initial fetch in
                // initViews uses 0.
                HealthNotificationCallback callback = new HealthNotificationCallback(this, 1);
                String sessionToken = SessionHolder.healthToken;
                if(sessionToken != null && !StringFunctions.isBlank(sessionToken)) {
                    token = SessionHolder.healthToken;
                } else {
                    try {
                        String savedToken = SharedPrefs.getString("health_token", null);
                        if(savedToken != null && !StringFunctions.isBlank(savedToken)) {
                            token = AesCrypto.decrypt(savedToken);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                HashMap params = new HashMap<>();
                // The order is token first, then the flag. The final array passed to sendRequest
                // repeats the same order.
                String[] values = new String[]{token, String.valueOf(enabledValue)};
                ApiRequestUtil.addCommonMapParams(params, "rJfEVBC3tOrungN1dGcF78ls1YHX9dgJ", values);
                // The token and is_enabled are put into params directly before MapUtils.wrap is
                // called with data.
                params.put("token", token);
                params.put("is_enabled", String.valueOf(enabledValue));
                MapUtils.wrap("data", params);
                ApiRequests.sendRequest(callback, this, DialogUtils.concat(HealthyApplication.holder.getInstance().getDomain().baseUrl, "/rJfEVBC3tOrungN1dGcF78ls1YHX9dgJ"), "rJfEVBC3tOrungN1dGcF78ls1YHX9dgJ", "updateOnOffHealthNotification", params, null, false, new String[]{token, String.valueOf(enabledValue)});
            }
        }

    }
}
