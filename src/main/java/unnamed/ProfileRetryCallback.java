/*
 * Listener given to the exam-data question; whatever the answer, it opens the profile or chat for
 * the picked doctor.
 */
package unnamed;

import com.gardatix.dho.mbr.activity.DoctorProfileActivity;

public final class ProfileRetryCallback implements DataProtectionDialog.ResultListener {
    public final DoctorProfileActivity activity;
    public final HealthRecord2 doctor;

    public ProfileRetryCallback(DoctorProfileActivity doctorProfileActivity, HealthRecord2 healthRecord2) {
        this.activity = doctorProfileActivity;
        this.doctor = healthRecord2;
    }

    /**
     * The enabled flag is ignored, so true and false lead to the same call.
     */
    @Override
    public final void onResult(boolean enabled) {
        DoctorProfileActivity.openProfileOrChat(this.activity, this.doctor);
    }
}
