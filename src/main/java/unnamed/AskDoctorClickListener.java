/*
 * Handles a throttled tap on the ask-doctor screen. Both kinds first clear the drive backup
 * in-progress flag; kind 0 then opens RestoreActivity, and any other kind asks the fragment to
 * show its caring dialog when needed.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.gardatix.dho.mbr.backup.RestoreActivity;
import com.gardatix.dho.mbr.fragment.AskDoctorFragment;

public final class AskDoctorClickListener extends ThrottledClickListener {
    public final int kind;
    public final AskDoctorFragment fragment;

    public AskDoctorClickListener(AskDoctorFragment askDoctorFragment, int kind) {
        this.kind = kind;
        this.fragment = askDoctorFragment;
    }

    @Override
    public final void onThrottledClick(View view) {
        switch (this.kind) {
            case 0:
                DriveBackupManager.setInProgress(false);
                AskDoctorFragment askDoctorFragment = this.fragment;
                // The intent is built from the fragment's base activity but started through the
                // fragment itself.
                askDoctorFragment.startActivity(new Intent(askDoctorFragment.getBaseActivity(), RestoreActivity.class));
                return;
            default:
                DriveBackupManager.setInProgress(false);
                this.fragment.showCaringDialogIfNeeded();
                return;
        }
    }
}
