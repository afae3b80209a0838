// What the scanned doctor's DoctorInfoDialog buttons do. For a doctor that can be joined, yes follows the smart clinic and then opens the profile, and no opens the profile without joining. For any other doctor, the first button opens the profile and the second closes the scanner.
package unnamed;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.ScanQRCodeDoctorActivity;

public final class DoctorDialogCallback {
    public final ScanQRCodeDoctorActivity activity;
    public final boolean canDoAction;
    public final HealthRecord2 doctor;

    public DoctorDialogCallback(ScanQRCodeDoctorActivity activity, boolean canDoAction, HealthRecord2 doctor) {
        this.activity = activity;
        this.canDoAction = canDoAction;
        this.doctor = doctor;
    }

    public final void onConfirm() {
        if (!this.canDoAction) {
            this.activity.openDoctorProfile(this.doctor);
            return;
        }
        BaseActionBarActivity.showProgress(this.activity, "");
        DoctorClinicHelper.followSmartClinic(this.activity, this.doctor.code, new DoctorClinicHelper.DoctorPickListener() {
            @Override
            public final void onAccepted() {
                // The follow request failed; the profile still opens with the scanned record.
                BaseActionBarActivity.showProgress(activity, null);
                activity.openDoctorProfile(doctor);
            }

            @Override
            public final void onCancel() {
                BaseActionBarActivity.showProgress(activity, null);
            }

            @Override
            public final void onDoctorSelected(HealthRecord2 followed) {
                BaseActionBarActivity.showProgress(activity, null);
                activity.openDoctorProfile(followed != null ? followed : doctor);
            }
        });
    }

    public final void onCancel() {
        if (this.canDoAction) {
            this.activity.openDoctorProfile(this.doctor);
            return;
        }
        this.activity.finish();
    }
}
