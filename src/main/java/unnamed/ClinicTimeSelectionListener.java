/*
 * Continues connectDoctorAccount once the server time arrives. It refreshes the doctor's contacts
 * with related-doctor parsing on, stamps them with that time, and passes the outcome to a
 * JoinResultHandler holding the same doctor, callback and activity.
 */
package unnamed;

import android.app.Activity;

public final class ClinicTimeSelectionListener implements ApiRequestUtil.TimeCallback {
    public final Activity activity;
    public final DoctorClinicHelper.ActionCallback callback;
    public final HealthRecord2 doctor;

    public ClinicTimeSelectionListener(HealthRecord2 doctor, DoctorClinicHelper.ActionCallback callback, Activity activity) {
        this.activity = activity;
        this.doctor = doctor;
        this.callback = callback;
    }

    @Override
    public final void onTimeReceived(long serverTimeMs) {
        DoctorClinicHelper.refreshDoctorContacts(this.activity, this.doctor, true, serverTimeMs,
                new JoinResultHandler(this.doctor, this.callback, this.activity));
    }
}
