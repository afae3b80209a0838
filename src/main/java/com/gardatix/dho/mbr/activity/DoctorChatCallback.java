/*
 * Opens ChatDoctorActivity with peer group type 2 once the doctor profile request completes. On
 * success it passes the whole HealthRecord2. On error it passes only doctorItem.freeppId, so the
 * chat screen must accept either extra. Both paths then hide progress.
 */
package com.gardatix.dho.mbr.activity;

import android.content.Intent;

import com.gardatix.dho.mbr.chat.ChatDoctorActivity;

import unnamed.HealthRecord2;
import unnamed.ResultCallback;
import unnamed.UserProfile2;

public final class DoctorChatCallback implements ResultCallback {
    public final ListDoctorActivity activity;
    public final UserProfile2 doctorItem;

    public DoctorChatCallback(ListDoctorActivity activity, UserProfile2 doctorItem) {
        this.activity = activity;
        this.doctorItem = doctorItem;
    }

    @Override
    public final void onSuccess(Object object) {
        // Assumes the result is a HealthRecord2; any other type throws ClassCastException.
        HealthRecord2 doctor = (HealthRecord2) object;
        Intent nextIntent = new Intent(activity, ChatDoctorActivity.class);
        nextIntent.putExtra("extra_peer_group_type", 2);
        nextIntent.putExtra("bundle.extra.doctor_profile", doctor);
        activity.startActivity(nextIntent);
        BaseActionBarActivity.showProgress(activity, null);
    }

    @Override
    public final void onError2(int cmdError, String msg, boolean isMachineErr) {
        Intent nextIntent = new Intent(activity, ChatDoctorActivity.class);
        nextIntent.putExtra("extra_peer_group_type", 2);
        nextIntent.putExtra("bundle.extra.doctor_freeppid", doctorItem.freeppId);
        activity.startActivity(nextIntent);
        BaseActionBarActivity.showProgress(activity, null);
    }
}
