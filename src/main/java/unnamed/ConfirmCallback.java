/*
 * Dialog callback that opens the stored record's profile on the activity. The confirmed flag is
 * not read, so the profile opens for either answer.
 */
package unnamed;

import com.gardatix.dho.mbr.activity.ScanQRCodeDoctorActivity;

public final class ConfirmCallback implements DataProtectionDialog.ResultListener {
    public final ScanQRCodeDoctorActivity activity;
    public final HealthRecord2 healthRecord;

    public ConfirmCallback(ScanQRCodeDoctorActivity scanQRCodeDoctorActivity, HealthRecord2 healthRecord2) {
        this.activity = scanQRCodeDoctorActivity;
        this.healthRecord = healthRecord2;
    }

    @Override
    public final void onResult(boolean confirmed) {
        this.activity.openDoctorProfile(this.healthRecord);
    }
}
