/*
 * Completes a favorite (connect) request from MainActivity. Success copies the doctor
 * record into the application as webrtcDoctor, refreshes the ask-doctor fragment and sets the popup's
 * favorite state from pinned. Both outcomes end by passing null to showProgress.
 */
package unnamed;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.MainActivity;
import com.gardatix.dho.mbr.fragment.AskDoctorFragment;

public final class DoctorChangeSuccessCallback implements DoctorClinicHelper.ActionCallback {

    public final MainActivity activity;
    public final HealthRecord2 doctor;

    public DoctorChangeSuccessCallback(HealthRecord2 healthRecord2, MainActivity mainActivity) {
        this.doctor = healthRecord2;
        this.activity = mainActivity;
    }

    @Override
    public final void onFailed() {
        BaseActionBarActivity.showProgress(this.activity, null);
    }

    @Override
    public final void onSuccess() {
        HealthyApplication application = HealthyApplication.holder.getInstance();
        application.webrtcDoctor = this.doctor;
        MainActivity mainActivity = this.activity;
        AskDoctorFragment askDoctorFragment = mainActivity.askDoctorFragment;
        // A missing fragment throws UninitializedPropertyAccessException here, which skips both
        // the popup update and the progress call.
        if (askDoctorFragment != null) {
            askDoctorFragment.refreshIfChanged();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mAskDoctorFragment");
            throw null;
        }
        DoctorContactPopup doctorContactPopup = mainActivity.tabPopup;
        if (doctorContactPopup != null) {
            // The popup reads pinned from the same doctor object, so it shows that object's state
            // at the moment this callback runs.
            doctorContactPopup.updateFavoriteState(this.doctor.pinned);
        }
        BaseActionBarActivity.showProgress(this.activity, null);
    }
}
