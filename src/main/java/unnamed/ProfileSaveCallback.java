/*
 * Time callback that, once the server time arrives, asks DoctorClinicHelper.loadDoctors to load
 * doctors for the picked doctor at that time, using the application context rather than the
 * activity itself.
 */
package unnamed;

import android.content.Context;

import com.gardatix.dho.mbr.activity.DoctorProfileActivity;

public final class ProfileSaveCallback implements ApiRequestUtil.TimeCallback {
    public final DoctorProfileActivity activity;
    public final HealthRecord2 doctor;

    public ProfileSaveCallback(DoctorProfileActivity doctorProfileActivity, HealthRecord2 healthRecord2) {
        this.activity = doctorProfileActivity;
        this.doctor = healthRecord2;
    }

    /**
     * The received time is passed through unchanged as the third argument; the activity is used
     * only to reach its application context.
     */
    @Override
    public final void onTimeReceived(long time) {
        DoctorProfileActivity doctorProfileActivity = this.activity;
        DoctorClinicHelper doctorClinicHelper = DoctorClinicHelper.INSTANCE;
        Context applicationContext = doctorProfileActivity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        doctorClinicHelper.getClass();
        DoctorClinicHelper.loadDoctors(applicationContext, this.doctor, time);
    }
}
