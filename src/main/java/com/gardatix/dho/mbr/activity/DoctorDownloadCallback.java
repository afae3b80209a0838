/*
 * Receives the server time and passes it, with the selected doctor, to
 * DoctorClinicHelper.loadDoctors using the application context rather than the activity; the
 * returned list is not used here.
 */
package com.gardatix.dho.mbr.activity;

import unnamed.ApiRequestUtil;
import unnamed.DoctorClinicHelper;
import unnamed.HealthRecord2;

public final class DoctorDownloadCallback implements ApiRequestUtil.TimeCallback {
    public final DHOClinicPageActivity activity;
    public final HealthRecord2 doctor;

    public DoctorDownloadCallback(DHOClinicPageActivity activity, HealthRecord2 doctor) {
        this.activity = activity;
        this.doctor = doctor;
    }

    @Override
    public final void onTimeReceived(long serverTime) {
        DoctorClinicHelper.loadDoctors(activity.getApplicationContext(), doctor,
                serverTime);
    }
}
