/*
 * Receives the doctor-pick result on the doctor list. For a chosen doctor it fetches the server
 * time, and DoctorListDownloadCallback then marks list contacts. For a null pick it fetches the
 * profile of doctorItem.userId with an empty first argument and false, and DoctorChatCallback
 * opens the chat. Progress is not hidden in this method; the follow-up callbacks do that.
 */
package com.gardatix.dho.mbr.activity;

import unnamed.ApiRequestUtil;
import unnamed.DoctorClinicHelper;
import unnamed.HealthRecord2;
import unnamed.UserProfile2;

public final class ListDoctorCallback implements DoctorClinicHelper.DoctorPickListener {
    public final UserProfile2 doctorItem;
    public final ListDoctorActivity activity;

    public ListDoctorCallback(ListDoctorActivity activity, UserProfile2 doctorItem) {
        this.activity = activity;
        this.doctorItem = doctorItem;
    }

    @Override
    public final void onDoctorSelected(HealthRecord2 doctor) {
        if (doctor != null) {
            ApiRequestUtil.requestServerTime(activity,
                    new DoctorListDownloadCallback(activity, doctor, doctorItem));
        } else {
            DoctorClinicHelper.fetchDoctorProfile(activity, "",
                    doctorItem.userId,
                    new DoctorChatCallback(activity, doctorItem), false);
        }
    }

    @Override
    public final void onAccepted() {
        BaseActionBarActivity.showProgress(activity, null);
    }

    @Override
    public final void onCancel() {
        BaseActionBarActivity.showProgress(activity, null);
    }
}
