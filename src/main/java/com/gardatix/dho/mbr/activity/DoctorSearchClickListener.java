/*
 * Sends a tap on doctor search either to a disclaimer screen or straight to doctor search,
 * depending on the current member held by HealthyApplication.
 */
package com.gardatix.dho.mbr.activity;

import android.content.Intent;
import android.view.View;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.model.MemberObject;

import unnamed.ThrottledClickListener;

public final class DoctorSearchClickListener extends ThrottledClickListener {
    public final MainActivity activity;
    public DoctorSearchClickListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override public void onThrottledClick(View v) {
        MemberObject member = HealthyApplication.holder.getInstance().member;
        Intent i;
        // A known member that is not a DGM clinic sees disclaimer type 1 first; a null member or a
        // DGM clinic goes to search, with the member (possibly null) as an extra.
        if (member != null && !member.isDgmClinic()) {
            i = new Intent(activity, DisclaimerActivity.class);
            i.putExtra("bundle.extra.disclaimer_type", 1);
        } else {
            i = new Intent(activity, SearchDoctorActivity.class);
            i.putExtra("bundle.extra.member_profile", member);
        }
        activity.startActivity(i);
    }
}
