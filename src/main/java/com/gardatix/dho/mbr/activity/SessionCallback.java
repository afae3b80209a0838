/*
 * Receives the outcome of the force-update check that loginWithToken starts, and keeps the splash
 * activity and the parsed token reply. onPrepare calls showProgress with null, and onAccept
 * finishes the activity. onCancel applies the reply: it stores the server time and the
 * change-password flag, then asks the activity's presenter for app settings or for the member
 * profile.
 */
package com.gardatix.dho.mbr.activity;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.LoginController;
import com.gardatix.dho.mbr.MemberProfileCallback;

import unnamed.DialogHelper;
import unnamed.DoctorClinicHelper;
import unnamed.DoctorJsonParser;
import unnamed.JsonObject2;
import unnamed.SharedPrefs;

public final class SessionCallback implements DialogHelper.ForceUpdateCallback {
    public final SplashActivity activity;
    public final JsonObject2 response;

    public SessionCallback(SplashActivity activity, JsonObject2 response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public final void onPrepare() {
        BaseActionBarActivity.showProgress(activity, null);
    }

    @Override
    public final void onCancel() {
        JsonObject2 jsonObject = this.response;

        long serverTime = jsonObject.optLong(0L, "server_time");
        HealthyApplication.Companion.getInstance();
        HealthyApplication.setServerTime(serverTime);
        HealthyApplication.Companion.getInstance();

        // A missing change_pwd field becomes an empty string, so DoctorJsonParser.isTrue alone
        // decides the stored flag.
        SharedPrefs.putBoolean("KEY.CHANGE.PASSWORD",
                DoctorJsonParser.isTrue(jsonObject.optString("change_pwd", "")));

        boolean hasServerSetting = jsonObject.optBoolean("setting",
                false);

        // The setting field selects the next request. Both branches skip the request when the
        // activity's presenter is null.
        if (hasServerSetting) {
            if (activity.presenter != null) {
                activity.presenter.fetchAppSettings(activity);
            }
        } else {
            // Load danh sách member
            LoginController presenter = activity.presenter;
            if (presenter != null) {
                DoctorClinicHelper.fetchMemberProfile(presenter.activity,
                        new MemberProfileCallback(presenter, true), true, false);
            }
        }
    }

    @Override
    public final void onAccept() {
        activity.finish();
    }
}
