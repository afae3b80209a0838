/*
 * Continues after the exam-data prompt that DoctorPageCallback shows. onToggled opens the doctor
 * page whether selected is true or false, so the answer does not change where the user goes.
 */
package com.gardatix.dho.mbr.activity;

import unnamed.DataProtectionDialog;
import unnamed.HealthRecord2;

public final class DoctorConfirmCallback implements DataProtectionDialog.ResultListener {
    public final DHOClinicPageActivity activity;
    public final HealthRecord2 doctor;

    public DoctorConfirmCallback(DHOClinicPageActivity activity, HealthRecord2 doctor) {
        this.activity = activity;
        this.doctor = doctor;
    }

    @Override
    public final void onResult(boolean selected) {
        DHOClinicPageActivity.openProfileOrChat(activity, doctor);
    }
}
