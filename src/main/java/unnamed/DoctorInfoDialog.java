// The card shown for a doctor found by a scanned code: name, online status and division, with a go-on button and a second one. A doctor that can be joined (canDoAction) is offered the smart-clinic join; any other doctor is offered the profile. Both buttons report to the DoctorDialogCallback.
package unnamed;

import android.view.View;

import com.gardatix.dho.mbr.HealthyApplication;
import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.model.SettingObject;

public final class DoctorInfoDialog extends ConfirmDialog {
    public final HealthRecord2 doctor;
    public final boolean canDoAction;
    public final DoctorDialogCallback callback;

    public DoctorInfoDialog(BaseActionBarActivity activity, HealthRecord2 doctor, boolean canDoAction, DoctorDialogCallback callback) {
        super(buildCard(activity, doctor, canDoAction, callback));
        this.doctor = doctor;
        this.canDoAction = canDoAction;
        this.callback = callback;
    }

    private static DialogBuilder buildCard(BaseActionBarActivity activity, HealthRecord2 doctor, boolean canDoAction, final DoctorDialogCallback callback) {
        DialogBuilder builder = new DialogBuilder(activity, DialogButtons.CONFIRM_TWO_BUTTON);
        builder.title = doctor.getDisplayName();
        // Status 0 and 1 have their own label; every other value uses label 2, as in the lists.
        String[] statusLabels = HealthyApplication.getDoctorNames();
        int status = doctor.status;
        builder.statusText = statusLabels[status == 0 || status == 1 ? status : 2];
        builder.showStatus = true;
        if (canDoAction) {
            builder.message = activity.getString(R.string.STR_CLINIC_CONFIRM_JOIN_SMART_CLINIC_MESSAGE_DIALOG, doctor.getDisplayName());
            builder.positiveTextRes = R.string.STR_YES;
            builder.negativeTextRes = R.string.STR_NO;
        } else {
            // The record keeps the doctor's division ids in city; the card shows their names.
            builder.message = FormatUtils.getDivisionNames(activity, SelectionPrefs.loadListFromPrefs("_Divisions", SettingObject[].class), doctor.city);
            builder.positiveTextRes = R.string.STR_VIEW_PROFILE;
            builder.negativeTextRes = R.string.STR_CLOSE;
        }
        builder.cancelable = false;
        builder.positiveListener = new ThrottledClickListener() {
            @Override
            public final void onThrottledClick(View view) {
                callback.onConfirm();
            }
        };
        builder.negativeListener = new ThrottledClickListener() {
            @Override
            public final void onThrottledClick(View view) {
                callback.onCancel();
            }
        };
        return builder;
    }
}
