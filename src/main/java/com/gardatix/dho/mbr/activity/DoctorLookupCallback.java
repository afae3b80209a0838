/*
 * Handles the result of a doctor lookup tied to a join code. An error, or a doctor that is already
 * selected, only ends the activity's progress indicator. Any other doctor is passed with the code
 * to DoctorClinicHelper.handleJoinStatus, whose outcome goes to a DoctorPageCallback for that
 * doctor.
 */
package com.gardatix.dho.mbr.activity;

import unnamed.DoctorClinicHelper;
import unnamed.HealthRecord2;
import unnamed.Intrinsics;
import unnamed.ResultCallback;

public final class DoctorLookupCallback
        implements ResultCallback {
    public final DHOClinicPageActivity activity;
    public final String joinCode;

    public DoctorLookupCallback(
            DHOClinicPageActivity activity, String joinCode) {
        this.activity = activity;
        this.joinCode = joinCode;
    }

    @Override
    public final void onError2(int code, String message, boolean showToast) {
        BaseActionBarActivity.showProgress(this.activity, null);
    }

    @Override
    public final void onSuccess(Object obj) {
        HealthRecord2 healthRecord = (HealthRecord2) obj;
        // The cast throws ClassCastException when the result is not a HealthRecord2.
        Intrinsics.checkNotNullParameter(healthRecord, "doctor");
        // A selected record needs no join handling, so only the progress indicator is closed.
        if (healthRecord.selected) {
            BaseActionBarActivity.showProgress(this.activity, null);
            return;
        }
        DoctorClinicHelper doctorClinicHelper = DoctorClinicHelper.INSTANCE;
        DHOClinicPageActivity dHOClinicPageActivity = this.activity;
        doctorClinicHelper.getClass();
        DoctorClinicHelper.handleJoinStatus(
                dHOClinicPageActivity,
                healthRecord.getDisplayName(),
                this.joinCode,
                healthRecord.kind,
                healthRecord.active,
                new DoctorPageCallback(dHOClinicPageActivity, healthRecord));
    }
}
