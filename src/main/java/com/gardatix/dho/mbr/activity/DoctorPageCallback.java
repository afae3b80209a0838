/*
 * Receives the doctor-pick result on the clinic page. For a chosen doctor it asks for the server
 * time, which lets DoctorDownloadCallback load doctors. It then either shows the exam-data prompt,
 * whose DoctorConfirmCallback opens the doctor page afterwards, or opens the page straight away. A
 * null pick opens the doctor this callback was built with.
 */
package com.gardatix.dho.mbr.activity;

import unnamed.ApiRequestUtil;
import unnamed.DoctorClinicHelper;
import unnamed.HealthRecord2;

public final class DoctorPageCallback implements DoctorClinicHelper.DoctorPickListener {
    public final HealthRecord2 doctor;
    public final DHOClinicPageActivity activity;

    public DoctorPageCallback(DHOClinicPageActivity activity, HealthRecord2 doctor) {
        this.activity = activity;
        this.doctor = doctor;
    }

    @Override
    public final void onDoctorSelected(HealthRecord2 selectedDoctor) {
        if (selectedDoctor != null) {
            ApiRequestUtil.requestServerTime(activity,
                    new DoctorDownloadCallback(activity, selectedDoctor));

            // When needsMemo is true, opening the page is left to the prompt's callback instead of
            // happening here.
            if (selectedDoctor.needsMemo()) {
                DoctorClinicHelper.askApplyExamData(activity,
                        selectedDoctor.code,
                        selectedDoctor.getDisplayName(),
                        new DoctorConfirmCallback(activity, selectedDoctor));
            } else {
                DHOClinicPageActivity.openProfileOrChat(activity, selectedDoctor);
            }
        } else {
            DHOClinicPageActivity.openProfileOrChat(activity, doctor);
        }

        // Every branch ends here, passing null to showProgress, as the accept and cancel callbacks
        // also do.
        BaseActionBarActivity.showProgress(activity, null);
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
