/*
 * Completes an authorize-dialog flow on MainActivity. On completion it copies the doctor
 * record into the application as webrtcDoctor, refreshes the ask-doctor fragment, updates the popup's
 * authorize state and passes null to showProgress. onStart passes null and onFinish passes an
 * empty string.
 */
package unnamed;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.MainActivity;
import com.gardatix.dho.mbr.fragment.AskDoctorFragment;

public final class DoctorChangeCallback implements DoctorClinicHelper.AuthorizeListener {

    public final MainActivity activity;
    public final HealthRecord2 doctor;

    public DoctorChangeCallback(HealthRecord2 healthRecord2, MainActivity mainActivity) {
        this.doctor = healthRecord2;
        this.activity = mainActivity;
    }

    @Override
    public final void onComplete(boolean success) {
        HealthyApplication application = HealthyApplication.holder.getInstance();
        application.webrtcDoctor = this.doctor;
        MainActivity mainActivity = this.activity;
        AskDoctorFragment askDoctorFragment = mainActivity.askDoctorFragment;
        // The fragment is required; if it was never set, this throws
        // UninitializedPropertyAccessException and the popup is not updated.
        if (askDoctorFragment != null) {
            askDoctorFragment.refreshIfChanged();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mAskDoctorFragment");
            throw null;
        }
        DoctorContactPopup doctorContactPopup = mainActivity.tabPopup;
        if (doctorContactPopup != null) {
            boolean archived = this.doctor.archived;
            // success is forwarded unchanged as the new authorize state, together with the doctor's
            // archived and deleted flags.
            doctorContactPopup.updateAuthorizeState(this.doctor.getDisplayName(), success, archived, this.doctor.deleted);
        }
        BaseActionBarActivity.showProgress(this.activity, null);
    }

    @Override
    public final void onFinish() {
        BaseActionBarActivity.showProgress(this.activity, "");
    }

    @Override
    public final void onStart() {
        BaseActionBarActivity.showProgress(this.activity, null);
    }
}
