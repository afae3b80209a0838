// Button listener of DoctorProfileActivity's stop-message confirmation: kind 0 (OK) closes the dialog and stops the doctor's messages, kind 1 (Cancel) only closes it.
package unnamed;

import android.view.View;

import com.gardatix.dho.mbr.activity.DoctorProfileActivity;

public final class StopMessageConfirmListener implements View.OnClickListener {
    public final DoctorProfileActivity activity;
    public final int kind;

    public StopMessageConfirmListener(DoctorProfileActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        AppDialog dialog = activity.stopMessageDialog;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        activity.stopMessageDialog = null;
        if (kind == 0) {
            activity.toggleStopMessage();
        }
    }
}
