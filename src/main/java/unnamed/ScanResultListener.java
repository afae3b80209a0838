/*
 * Handles the outcome of picking a doctor on the QR-scan screen. Accept, cancel and a null pick
 * all call showProgress with null. A real pick first requests the server time, whose callback
 * loads doctors with that time. If the record needs a memo, the profile opens only after
 * askApplyExamData's callback; otherwise it opens at once.
 */
package unnamed;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.ScanQRCodeDoctorActivity;

public final class ScanResultListener implements DoctorClinicHelper.DoctorPickListener {
    public final ScanQRCodeDoctorActivity activity;

    public ScanResultListener(ScanQRCodeDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAccepted() {
        BaseActionBarActivity.showProgress(activity, null);
    }

    @Override
    public final void onDoctorSelected(HealthRecord2 healthRecord2) {
        ScanQRCodeDoctorActivity scanQRCodeDoctorActivity = this.activity;
        // A null pick gets the same call as cancel and starts no request.
        if (healthRecord2 == null) {
            BaseActionBarActivity.showProgress(scanQRCodeDoctorActivity, null);
            return;
        }
        ApiRequestUtil util = ApiRequestUtil.INSTANCE;
        TimedRecordCallback timeCallback = new TimedRecordCallback(scanQRCodeDoctorActivity, healthRecord2);
        util.getClass();
        // The time request is issued before the memo check, so it runs on both paths below.
        ApiRequestUtil.requestServerTime(scanQRCodeDoctorActivity, timeCallback);
        if (healthRecord2.needsMemo()) {
            DoctorClinicHelper helper = DoctorClinicHelper.INSTANCE;
            String code = healthRecord2.code;
            String displayName = healthRecord2.getDisplayName();
            ConfirmCallback confirm = new ConfirmCallback(scanQRCodeDoctorActivity, healthRecord2);
            helper.getClass();
            // ConfirmCallback opens this same record's profile when the dialog answers, so the
            // profile is not opened here.
            DoctorClinicHelper.askApplyExamData(scanQRCodeDoctorActivity, code, displayName, confirm);
            return;
        }
        scanQRCodeDoctorActivity.openDoctorProfile(healthRecord2);
    }

    @Override
    public final void onCancel() {
        BaseActionBarActivity.showProgress(activity, null);
    }
}
