/*
 * Finishes the connect flow after refreshDoctorContacts has saved the contacts. On success it
 * posts a DeferredActionRunnable2, built with 15, the doctor and the callback, to the activity's
 * UI thread. On failure it calls onFailed directly, on the reporting thread.
 */
package unnamed;

import android.app.Activity;

public final class JoinResultHandler implements RefreshCallback {
    public final Activity activity;
    public final DoctorClinicHelper.ActionCallback callback;
    public final HealthRecord2 doctor;

    public JoinResultHandler(HealthRecord2 doctor2, DoctorClinicHelper.ActionCallback checkSys, Activity activity2) {
        this.activity = activity2;
        this.doctor = doctor2;
        this.callback = checkSys;
    }

    @Override
    public final void onSuccess() {
        this.activity.runOnUiThread(new DeferredActionRunnable2(15, this.doctor, this.callback));
    }

    @Override
    public final void onFailure() {
        this.callback.onFailed();
    }
}
