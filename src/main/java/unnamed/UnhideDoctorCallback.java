/*
 * Result callback for connecting a doctor account from the hidden-doctor list.
 */
package unnamed;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.ListHiddenDoctorActivity;

public final class UnhideDoctorCallback implements DoctorClinicHelper.ActionCallback {
    public final ListHiddenDoctorActivity activity;
    public final HealthRecord2 doctor;

    public UnhideDoctorCallback(HealthRecord2 healthRecord2, ListHiddenDoctorActivity listHiddenDoctorActivity) {
        this.activity = listHiddenDoctorActivity;
        this.doctor = healthRecord2;
    }

    @Override
    public final void onFailed() {
        // Failure only resets progress; the list and the popup are left as they were.
        BaseActionBarActivity.showProgress(this.activity, null);
    }

    @Override
    public final void onSuccess() {
        int i = ListHiddenDoctorActivity.NO_CODE;
        ListHiddenDoctorActivity listHiddenDoctorActivity = this.activity;
        // Reloads the doctors, then pushes pinned to the popup if it is still open. pinned comes
        // from the record captured at construction, not from the reloaded data.
        listHiddenDoctorActivity.loadDoctors();
        DoctorContactPopup doctorContactPopup = listHiddenDoctorActivity.doctorPopup;
        if (doctorContactPopup != null) {
            doctorContactPopup.updateFavoriteState(this.doctor.pinned);
        }
        BaseActionBarActivity.showProgress(listHiddenDoctorActivity, null);
    }
}
