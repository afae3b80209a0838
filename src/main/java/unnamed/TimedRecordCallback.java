/*
 * Time callback that loads doctors for one health record once the server time arrives.
 */
package unnamed;

import android.content.Context;

import com.gardatix.dho.mbr.activity.ScanQRCodeDoctorActivity;

public final class TimedRecordCallback implements ApiRequestUtil.TimeCallback {
    public final ScanQRCodeDoctorActivity activity;
    public final HealthRecord2 healthRecord;

    public TimedRecordCallback(ScanQRCodeDoctorActivity scanQRCodeDoctorActivity, HealthRecord2 healthRecord2) {
        this.activity = scanQRCodeDoctorActivity;
        this.healthRecord = healthRecord2;
    }

    @Override
    public final void onTimeReceived(long time) {
        DoctorClinicHelper helper = DoctorClinicHelper.INSTANCE;
        Context applicationContext = this.activity.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        helper.getClass();
        // The application context is passed together with the record and the time just received.
        DoctorClinicHelper.loadDoctors(applicationContext, this.healthRecord, time);
    }
}
