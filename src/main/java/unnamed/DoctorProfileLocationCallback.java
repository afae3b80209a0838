/*
 * Receives the server time requested from the doctor profile and passes it, with the activity's
 * current doctor, to DoctorClinicHelper.loadDoctors.
 */
package unnamed;

import com.gardatix.dho.mbr.activity.DoctorProfileActivity;

public final class DoctorProfileLocationCallback implements ApiRequestUtil.TimeCallback {
    public final DoctorProfileActivity activity;

    public DoctorProfileLocationCallback(DoctorProfileActivity doctorProfileActivity) {
        this.activity = doctorProfileActivity;
    }

    @Override
    public final void onTimeReceived(long serverTime) {
        DoctorClinicHelper doctorClinicHelper = DoctorClinicHelper.INSTANCE;
        DoctorProfileActivity doctorProfileActivity = this.activity;
        HealthRecord2 healthRecord2 = doctorProfileActivity.doctor;
        // doctor is read when the response arrives, not when the request was made; if it has
        // become null by then, this throws.
        Intrinsics.checkNotNull(healthRecord2);
        doctorClinicHelper.getClass();
        DoctorClinicHelper.loadDoctors(doctorProfileActivity, healthRecord2, serverTime);
    }
}
