/*
 * Progress and result callbacks for the authorize dialog of one doctor on the hidden-doctor list.
 */
package unnamed;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.ListHiddenDoctorActivity;

public final class HideDoctorCallback implements DoctorClinicHelper.AuthorizeListener {
    public final ListHiddenDoctorActivity activity;
    public final HealthRecord2 doctor;

    public HideDoctorCallback(HealthRecord2 healthRecord2, ListHiddenDoctorActivity listHiddenDoctorActivity) {
        this.activity = listHiddenDoctorActivity;
        this.doctor = healthRecord2;
    }

    @Override
    public final void onFinish() {
        // onFinish passes an empty message, while onStart and onComplete pass null.
        BaseActionBarActivity.showProgress(this.activity, "");
    }

    @Override
    public final void onStart() {
        BaseActionBarActivity.showProgress(this.activity, null);
    }

    @Override
    public final void onComplete(boolean success) {
        ListHiddenDoctorActivity listHiddenDoctorActivity = this.activity;
        listHiddenDoctorActivity.loadDoctors();
        DoctorContactPopup doctorContactPopup = listHiddenDoctorActivity.doctorPopup;
        if (doctorContactPopup != null) {
            HealthRecord2 healthRecord2 = this.doctor;
            doctorContactPopup.updateAuthorizeState(healthRecord2.getDisplayName(), success, healthRecord2.archived, healthRecord2.deleted);
        }
        BaseActionBarActivity.showProgress(listHiddenDoctorActivity, null);
    }
}
