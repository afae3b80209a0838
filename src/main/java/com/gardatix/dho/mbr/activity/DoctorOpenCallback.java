/*
 * Handles the result of a doctor fetch for DHOClinicPageActivity. On success it opens the doctor's
 * profile in DoctorProfileActivity. On failure it shows a toast chosen by doctor type. Both paths
 * end the progress indicator.
 */
package com.gardatix.dho.mbr.activity;

import android.content.Intent;

import com.gardatix.dho.mbr.R;

import unnamed.HealthRecord2;
import unnamed.Intrinsics;
import unnamed.ResultCallback;
import unnamed.ToastUtil;

public final class DoctorOpenCallback
        implements ResultCallback {
    public final DHOClinicPageActivity activity;
    /**
     * Selects the failure message in onError2: 1 for smart clinic, 2 for corporate nurse, 3 for
     * corporate, and any other value for the general doctor-information message.
     */
    public final int doctorType;

    public DoctorOpenCallback(
            DHOClinicPageActivity activity, int doctorType) {
        this.activity = activity;
        this.doctorType = doctorType;
    }

    @Override
    public final void onError2(int code, String message, boolean showToast) {
        DHOClinicPageActivity dHOClinicPageActivity = this.activity;
        int doctorType = this.doctorType;
        // The third test is doctorType != 3, so every unlisted type, such as 0 or 4, gets the general
        // message, and only 3 reaches the corporate branch at the end.
        if (doctorType == 1) {
            ToastUtil.showMessageToast(
                    ToastUtil.INSTANCE,
                    dHOClinicPageActivity,
                    dHOClinicPageActivity.getString(R.string.STR_SMART_CLINIC_MESSAGE_GET_INFOMATION_FAILED));
        } else if (doctorType == 2) {
            ToastUtil.showMessageToast(
                    ToastUtil.INSTANCE,
                    dHOClinicPageActivity,
                    dHOClinicPageActivity.getString(R.string.STR_CORPORATE_NURSE_MESSAGE_GET_INFOMATION_FAILED));
        } else if (doctorType != 3) {
            ToastUtil.showMessageToast(
                    ToastUtil.INSTANCE,
                    dHOClinicPageActivity,
                    dHOClinicPageActivity.getString(R.string.STR_CHAT_DOCTOR_ACTVITY_GET_DOCTOR_INFORMATION_FAILED));
        } else {
            ToastUtil.showMessageToast(
                    ToastUtil.INSTANCE,
                    dHOClinicPageActivity,
                    dHOClinicPageActivity.getString(R.string.STR_CORPORATE_MESSAGE_GET_INFOMATION_FAILED));
        }
        // Runs after whichever toast was shown, so the progress indicator is closed on every
        // error.
        BaseActionBarActivity.showProgress(dHOClinicPageActivity, null);
    }

    @Override
    public final void onSuccess(Object obj) {
        HealthRecord2 healthRecord = (HealthRecord2) obj;
        Intrinsics.checkNotNullParameter(healthRecord, "doctor");
        int i = DHOClinicPageActivity.DEFAULT_CODE;
        DHOClinicPageActivity dHOClinicPageActivity = this.activity;
        // Uses the same extras that openProfileOrChat sets for a selected record: come_from 5, and
        // the record under the profile key.
        Intent intentF0 = new Intent(dHOClinicPageActivity, DoctorProfileActivity.class);
        intentF0.putExtra("come_from", 5);
        intentF0.putExtra("bundle.extra.doctor_profile", healthRecord);
        dHOClinicPageActivity.startActivity(intentF0);
        // Progress is closed only after the profile activity has been started.
        BaseActionBarActivity.showProgress(dHOClinicPageActivity, null);
    }
}
