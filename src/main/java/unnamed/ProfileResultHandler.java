/*
 * Handles the three outcomes of a doctor pick for DoctorProfileActivity, and every outcome ends
 * with showProgress(activity, null). A picked doctor starts a server-time request whose
 * ProfileSaveCallback passes that time to DoctorClinicHelper.loadDoctors. The handler then either
 * asks about applying exam data, with ProfileRetryCallback opening the profile afterwards, or
 * opens the profile or chat at once. A null pick reopens the profile this handler was built with.
 */
package unnamed;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.DoctorProfileActivity;

public final class ProfileResultHandler implements DoctorClinicHelper.DoctorPickListener {
    public final DoctorProfileActivity activity;
    /**
     * Fallback profile, used only when onDoctorSelected receives null.
     */
    public final HealthRecord2 originalProfile;

    public ProfileResultHandler(DoctorProfileActivity doctorProfileActivity, HealthRecord2 healthRecord2) {
        this.activity = doctorProfileActivity;
        this.originalProfile = healthRecord2;
    }

    @Override
    public final void onAccepted() {
        BaseActionBarActivity.showProgress(this.activity, null);
    }

    /**
     * The server-time request is sent before the memo check, so it is issued whether or not the
     * exam-data question is shown.
     */
    @Override
    public final void onDoctorSelected(HealthRecord2 healthRecord2) {
        DoctorProfileActivity doctorProfileActivity = this.activity;
        if (healthRecord2 != null) {
            ApiRequestUtil apiRequestUtil = ApiRequestUtil.INSTANCE;
            ProfileSaveCallback profileSaveCallback = new ProfileSaveCallback(doctorProfileActivity, healthRecord2);
            apiRequestUtil.getClass();
            ApiRequestUtil.requestServerTime(doctorProfileActivity, profileSaveCallback);
            if (healthRecord2.needsMemo()) {
                DoctorClinicHelper doctorClinicHelper = DoctorClinicHelper.INSTANCE;
                String code = healthRecord2.code;
                String displayName = healthRecord2.getDisplayName();
                ProfileRetryCallback profileRetryCallback = new ProfileRetryCallback(doctorProfileActivity, healthRecord2);
                doctorClinicHelper.getClass();
                DoctorClinicHelper.askApplyExamData(doctorProfileActivity, code, displayName, profileRetryCallback);
            } else {
                DoctorProfileActivity.openProfileOrChat(doctorProfileActivity, healthRecord2);
            }
        } else {
            DoctorProfileActivity.openProfileOrChat(doctorProfileActivity, this.originalProfile);
        }
        BaseActionBarActivity.showProgress(doctorProfileActivity, null);
    }

    @Override
    public final void onCancel() {
        BaseActionBarActivity.showProgress(this.activity, null);
    }
}
