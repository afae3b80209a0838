/*
 * Handles a throttled tap on the ask-doctor screen. Built with a fragment and a kind: both kinds
 * first clear the need-show-restore-dialog flag; kind 0 then opens RestoreActivity, and any other
 * kind asks the fragment to show its caring dialog when needed. Built with the main activity
 * (kind 2), it is the main toolbar's location button (the Ask-doctor tab's locationListener gets
 * the place) or, while the row menu is open, the confirm button of the hide-doctor dialog: it
 * sends updateHidingDoctorStatus for the popup's doctor, with AskDoctorCallback on the fragment
 * handling the reply, and dismisses the popup without waiting for that reply.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.gardatix.dho.mbr.activity.MainActivity;
import com.gardatix.dho.mbr.backup.RestoreActivity;
import com.gardatix.dho.mbr.fragment.AskDoctorCallback;
import com.gardatix.dho.mbr.fragment.AskDoctorFragment;

public final class AskDoctorClickListener extends ThrottledClickListener {
    public final int kind;
    public final AskDoctorFragment fragment;
    public final MainActivity activity;

    public AskDoctorClickListener(AskDoctorFragment askDoctorFragment, int kind) {
        this.kind = kind;
        this.fragment = askDoctorFragment;
        this.activity = null;
    }

    public AskDoctorClickListener(MainActivity mainActivity) {
        this.kind = 2;
        this.fragment = null;
        this.activity = mainActivity;
    }

    @Override
    public final void onThrottledClick(View view) {
        switch (this.kind) {
            case 0:
                DriveBackupManager.setNeedShowRestoreDialog(false);
                AskDoctorFragment askDoctorFragment = this.fragment;
                // The intent is built from the fragment's base activity but started through the
                // fragment itself.
                askDoctorFragment.startActivity(new Intent(askDoctorFragment.getBaseActivity(), RestoreActivity.class));
                return;
            case 2:
                // The same listener is the main toolbar's location button (MainActivity) and the
                // hide dialog's confirm button (MainActivityCallbacks): only the latter has the
                // row menu open.
                if (this.activity.tabPopup == null || !this.activity.tabPopup.isShowing()) {
                    LocationHelper.instance.requestLocation(this.activity, this.activity.askDoctorFragment.locationListener);
                    return;
                }
                hideDoctor();
                return;
            default:
                DriveBackupManager.setNeedShowRestoreDialog(false);
                this.fragment.showCaringDialogIfNeeded();
                return;
        }
    }

    private void hideDoctor() {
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
