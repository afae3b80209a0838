/*
 * Reacts to a doctor choice made from the hidden-doctor list. A non-null selection fetches server
 * time and continues in LoadHiddenCallback, which unhides doctors and may start a chat. A null
 * selection fetches the profile of the doctor this callback was built for, by its code, and
 * OpenChatCallback opens a chat with it. Cancel and accept only clear the activity's progress
 * indicator.
 */
package unnamed;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.ListHiddenDoctorActivity;

public final class HiddenDoctorCallback implements DoctorClinicHelper.DoctorPickListener {
    public final HealthRecord2 doctor;

    public final ListHiddenDoctorActivity activity;

    public HiddenDoctorCallback(HealthRecord2 userObject, ListHiddenDoctorActivity listHiddenDoctorActivity) {
        this.activity = listHiddenDoctorActivity;
        this.doctor = userObject;
    }

    @Override
    public final void onCancel() {
        BaseActionBarActivity.showProgress(this.activity, null);
    }

    @Override
    public final void onAccepted() {
        BaseActionBarActivity.showProgress(this.activity, null);
    }

    @Override
    public final void onDoctorSelected(HealthRecord2 userObject) {
        ListHiddenDoctorActivity listHiddenDoctorActivity = this.activity;
        HealthRecord2 current = this.doctor;
        if (userObject != null) {
            // Both the selected doctor and the list entry this callback was built for go to
            // LoadHiddenCallback, which updates them once the time arrives.
            LoadHiddenCallback loadHiddenCallback = new LoadHiddenCallback(listHiddenDoctorActivity, userObject, current);
            ApiRequestUtil.getServerTime(listHiddenDoctorActivity, loadHiddenCallback);
            return;
        }
        String code = current.code;
        OpenChatCallback openChatCallback = new OpenChatCallback(listHiddenDoctorActivity);
        DoctorClinicHelper.fetchDoctorProfile(listHiddenDoctorActivity, "", code, openChatCallback, false);
    }
}
