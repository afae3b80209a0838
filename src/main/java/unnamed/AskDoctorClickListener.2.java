/*
 * Confirm button of the hide-doctor dialog. It sends updateHidingDoctorStatus for the popup's
 * doctor, with AskDoctorCallback on the fragment handling the reply. It dismisses the popup
 * without waiting for that reply.
 */
package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import com.gardatix.dho.mbr.activity.MainActivity;
import com.gardatix.dho.mbr.fragment.AskDoctorCallback;
import com.gardatix.dho.mbr.fragment.AskDoctorFragment;

public final class AskDoctorClickListener extends ThrottledClickListener {

    public final MainActivity activity;

    public AskDoctorClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onThrottledClick(View v) {
        MainActivity mainActivity = this.activity;
        AskDoctorFragment askDoctorFragment = mainActivity.askDoctorFragment;
        // The fragment, the popup and the popup's doctor must all be set; any one of them missing
        // throws before a request is sent.
        if (askDoctorFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAskDoctorFragment");
            throw null;
        }
        Intrinsics.checkNotNull(mainActivity.tabPopup);
        DoctorContactPopup doctorContactPopup = mainActivity.tabPopup;
        Intrinsics.checkNotNull(doctorContactPopup);
        HealthRecord2 healthRecord2 = doctorContactPopup.doctor;
        Intrinsics.checkNotNull(healthRecord2);
        ApiRequests.INSTANCE.getClass();
        // The status sent is "0" when synced is true and "1" otherwise, the opposite of the
        // doctor's current synced flag.
        ApiRequests.updateHidingDoctorStatus(askDoctorFragment.getHostActivity(), healthRecord2.code, healthRecord2.synced ? "0" : "1", new AskDoctorCallback(askDoctorFragment));
        PopupWindow popupWindow = mainActivity.tabPopup;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
