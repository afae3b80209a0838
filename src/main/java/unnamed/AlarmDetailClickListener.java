/*
 * Handles a throttled click on the alarm edit screen: mode 0 asks the activity to check for
 * conflicts and save, and any other mode closes the exit confirmation dialog if it exists, then
 * finishes the activity.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.gardatix.dho.mbr.lifecare.alarm_setting.AlarmEditDetailActivity;

public final class AlarmDetailClickListener extends ThrottledClickListener {
    public final AlarmEditDetailActivity activity;
    public final int mode;

    public AlarmDetailClickListener(AlarmEditDetailActivity alarmEditDetailActivity, int mode) {
        this.mode = mode;
        activity = alarmEditDetailActivity;
    }

    @Override
    public final void onThrottledClick(View view) {
        AlarmEditDetailActivity detailActivity = this.activity;

        switch (mode) {
            case 0:
                detailActivity.checkConflictAndSave();
                break;

            default:
                // The null check lets finish run even when no dialog was created.
                Dialog exitConfirmDialog = activity.exitConfirmDialog;
                if (exitConfirmDialog != null) {
                    exitConfirmDialog.dismiss();
                }

                activity.finish();
                break;
        }
    }
}
