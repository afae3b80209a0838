/*
 * Reacts to a favorite toggle on the doctor profile by refreshing the popup menu. When the new
 * state is on, it also requests server time, and DoctorProfileLocationCallback uses that time to
 * reload doctors.
 */
package unnamed;

import com.gardatix.dho.mbr.activity.DoctorProfileActivity;
import com.gardatix.dho.mbr.dialog.PopupMenuDoctorProfile;

public final class DoctorProfilePopupListener implements DataProtectionDialog.ResultListener {
    public final DoctorProfileActivity activity;

    public DoctorProfilePopupListener(DoctorProfileActivity doctorProfileActivity) {
        this.activity = doctorProfileActivity;
    }

    @Override
    public final void onResult(boolean saved) {
        DoctorProfileActivity doctorProfileActivity = this.activity;
        PopupMenuDoctorProfile popupMenuDoctorProfile = doctorProfileActivity.popupMenuDoctorProfile;
        // popupMenu must be set before any toggle arrives; otherwise this throws
        // UninitializedPropertyAccessException.
        if (popupMenuDoctorProfile == null) {
            Intrinsics.throwUninitializedPropertyAccessException("popupMenuDoctorProfile");
            throw null;
        }
        HealthRecord2 healthRecord2 = doctorProfileActivity.doctor;
        Intrinsics.checkNotNull(healthRecord2);
        String displayName = healthRecord2.getDisplayName();
        HealthRecord2 doctor = doctorProfileActivity.doctor;
        Intrinsics.checkNotNull(doctor);
        popupMenuDoctorProfile.setDataImportState(displayName, doctor.flagged, saved);
        // Only a change to true triggers the server-time request; turning the toggle off just
        // updates the popup.
        if (saved) {
            ApiRequestUtil.INSTANCE.getClass();
            ApiRequestUtil.requestServerTime(doctorProfileActivity, new DoctorProfileLocationCallback(doctorProfileActivity));
        }
    }
}
