/*
 * Handles the result of a doctor lookup started from a deep link. With a blank group it opens the
 * profile through SessionManager. With a group in group mode it fetches a store token, and
 * DeepLinkCallback continues from there. Otherwise it opens DoctorProfileActivity directly, marked
 * store-unavailable with come_from 6, and finishes the deep-link activity. Any error launches the
 * main app instead.
 */
package unnamed;

import android.content.Intent;

import com.gardatix.dho.mbr.activity.DeepLinkActivity;
import com.gardatix.dho.mbr.activity.DoctorProfileActivity;

public final class DeepLinkDoctorCallback implements ResultCallback {
    public final DeepLinkActivity activity;
    public final String source;

    public DeepLinkDoctorCallback(DeepLinkActivity activity, String source) {
        this.activity = activity;
        this.source = source;
    }

    @Override
    public void onSuccess(Object result) {
        HealthRecord2 doctor = (HealthRecord2) result;
        DeepLinkActivity activity = this.activity;

        if (!StringUtils.isBlank(doctor.group)) {
            if (doctor.isModeWithGroup()) {
                DoctorClinicHelper.fetchDhoStoreToken(activity, doctor.code, true,
                        new DeepLinkCallback(activity, doctor, source));
            } else {
                SessionManager.instance.getClass();
                Intent intent = new Intent(activity, DoctorProfileActivity.class);
                intent.putExtra("bundle.extra.doctor_profile", doctor);
                intent.putExtra("come_from", 6);
                intent.putExtra("bundle.extra.store.unavailable", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
                activity.finish();
            }
        } else {
            SessionManager.openDoctorProfile(activity, doctor);
        }
    }

    @Override
    public void onError2(int code, String message, boolean isNetworkError) {
        DeepLinkActivity deepLinkActivity = activity;
        // The error code, message and network flag are ignored; every failure takes the same path.
        deepLinkActivity.routeLaunch(true);
    }
}
