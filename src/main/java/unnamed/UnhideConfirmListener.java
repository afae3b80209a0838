/*
 * Yes-button handler of the unhide confirmation. It sends the hiding-status update for the popup's
 * doctor, closes the popup, and under one condition records that doctor as the current peer.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.activity.ListHiddenDoctorActivity;

public final class UnhideConfirmListener extends ThrottledClickListener {
    public final ListHiddenDoctorActivity activity;

    public UnhideConfirmListener(ListHiddenDoctorActivity listHiddenDoctorActivity) {
        this.activity = listHiddenDoctorActivity;
    }

    @Override
    public final void onThrottledClick(View v) {
        ListHiddenDoctorActivity listHiddenDoctorActivity = this.activity;
        DoctorContactPopup doctorContactPopup = listHiddenDoctorActivity.doctorPopup;
        Intrinsics.checkNotNull(doctorContactPopup);
        HealthRecord2 doctor = doctorContactPopup.doctor;
        Intrinsics.checkNotNull(doctor);
        ApiRequests apiRequests = ApiRequests.INSTANCE;
        String doctorCode = doctor.code;
        // The status sent is "1", or "0" when the doctor is synced.
        String status = "1";
        if (doctor.synced) {
            status = "0";
        }
        // CallbackDispatcher kind 23 receives the reply.
        CallbackDispatcher requestCallback = new CallbackDispatcher(listHiddenDoctorActivity, 23);
        apiRequests.getClass();
        ApiRequests.updateHidingDoctorStatus(listHiddenDoctorActivity, doctorCode, status, requestCallback);
        // The popup is dismissed right after the request is sent, without waiting for the reply.
        // doctorPopup is read again below, so it must still be non-null after dismiss.
        PopupWindow popupWindow = listHiddenDoctorActivity.doctorPopup;
        Intrinsics.checkNotNull(popupWindow);
        popupWindow.dismiss();
        // currentPeerId is set to the doctor's serial only when this activity is the task root or
        // the previous activity is named "MainActivity".
        if (listHiddenDoctorActivity.isTaskRoot() || "MainActivity".equals(HealthyApplication.Companion.getInstance().previousActivityName)) {
            HealthyApplication healthyApplicationInstance = HealthyApplication.Companion.getInstance();
            DoctorContactPopup shownPopup = listHiddenDoctorActivity.doctorPopup;
            Intrinsics.checkNotNull(shownPopup);
            HealthRecord2 shownDoctor = shownPopup.doctor;
            Intrinsics.checkNotNull(shownDoctor);
            healthyApplicationInstance.currentPeerId = shownDoctor.serial;
        }
    }
}
