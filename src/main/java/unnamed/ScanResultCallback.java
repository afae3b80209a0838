/*
 * Completes a QR-code scan once a store access token is available. On success it builds a store
 * intent from the scanned data, token, domain, doctor id and test flag, starts it, and closes the
 * scan activity. On error it just closes the activity and ignores the error code.
 */
package unnamed;

import com.gardatix.dho.mbr.activity.ScanQRCodeDoctorActivity;

public final class ScanResultCallback implements DoctorClinicHelper.StoreTokenCallback {
    public final ScanQRCodeDoctorActivity activity;
    public final HealthRecord2 qrData;
    public final String doctorId;

    public ScanResultCallback(ScanQRCodeDoctorActivity activity, HealthRecord2 qrData, String doctorId) {
        this.activity = activity;
        this.qrData = qrData;
        this.doctorId = doctorId;
    }

    @Override
    public final void onStoreReady(String accessToken, String domain, boolean isTest) {
        DoctorClinicHelper.INSTANCE.getClass();
        ScanQRCodeDoctorActivity activity = this.activity;
        HealthRecord2 qrData = this.qrData;
        String doctorId = this.doctorId;
        activity.startActivity(DoctorClinicHelper.buildStoreIntent(activity, qrData, accessToken, domain, doctorId, isTest));
        // finish is called after startActivity, so the scan screen leaves the back stack once the
        // store screen has been launched.
        activity.finish();
    }

    @Override
    public final void onError(int errorCode) {
        this.activity.finish();
    }
}
