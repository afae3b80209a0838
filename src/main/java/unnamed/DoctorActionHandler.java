/*
 * Relays taps in the doctor contact popup to ListHiddenDoctorActivity. Authorize opens a dialog
 * through DoctorClinicHelper and keeps it in confirmDialog, with HideDoctorCallback reporting
 * progress and result. Favorite shows progress and connects the doctor account, with
 * UnhideDoctorCallback handling the result. Hide builds a yes/no confirmation whose yes button
 * runs UnhideConfirmListener.
 */
package unnamed;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.ListHiddenDoctorActivity;

public final class DoctorActionHandler implements DoctorContactPopup.Listener {
    public final ListHiddenDoctorActivity activity;

    public DoctorActionHandler(ListHiddenDoctorActivity listHiddenDoctorActivity) {
        this.activity = listHiddenDoctorActivity;
    }

    @Override
    public final void onAuthorizeClick(HealthRecord2 doctor) {
        Intrinsics.checkNotNullParameter(doctor, "doctor");
        ListHiddenDoctorActivity listHiddenDoctorActivity = this.activity;
        DoctorClinicHelper.INSTANCE.getClass();
        listHiddenDoctorActivity.confirmDialog = DoctorClinicHelper.showAuthorizeDialog(listHiddenDoctorActivity, doctor, new HideDoctorCallback(doctor, listHiddenDoctorActivity));
    }

    @Override
    public final void onFavoriteClick(HealthRecord2 doctor) {
        Intrinsics.checkNotNullParameter(doctor, "doctor");
        ListHiddenDoctorActivity listHiddenDoctorActivity = this.activity;
        // Progress is shown before the call. UnhideDoctorCallback calls showProgress with null on
        // both success and failure.
        BaseActionBarActivity.showProgress(listHiddenDoctorActivity, "");
        DoctorClinicHelper.INSTANCE.getClass();
        DoctorClinicHelper.connectDoctorAccount(doctor, new UnhideDoctorCallback(doctor, listHiddenDoctorActivity), listHiddenDoctorActivity);
    }

    @Override
    public final void onHideClick() {
        ListHiddenDoctorActivity listHiddenDoctorActivity = this.activity;
        ConfirmDialog.DialogBuilder dialogBuilder = new ConfirmDialog.DialogBuilder(listHiddenDoctorActivity, ConfirmDialog.DialogButtons.CONFIRM_TWO_BUTTON);
        // The doctor comes from the open popup, not from a parameter. Both the popup and its
        // doctor must be non-null, or checkNotNull throws.
        DoctorContactPopup doctorContactPopup = listHiddenDoctorActivity.doctorPopup;
        Intrinsics.checkNotNull(doctorContactPopup);
        HealthRecord2 healthRecord2 = doctorContactPopup.doctor;
        Intrinsics.checkNotNull(healthRecord2);
        // The message is filled in with the doctor's display name.
        dialogBuilder.message = listHiddenDoctorActivity.getString(R.string.STR_DO_YOU_WANT_UNHIDE, healthRecord2.getDisplayName());
        dialogBuilder.iconResId = R.drawable.ic_dialog_arrow_down;
        dialogBuilder.showIcon = true;
        UnhideConfirmListener confirmListener = new UnhideConfirmListener(listHiddenDoctorActivity);
        dialogBuilder.positiveTextId = R.string.STR_YES;
        dialogBuilder.positiveListener = confirmListener;
        // No listener is set for the No button, so it only does what ConfirmDialog does by itself.
        dialogBuilder.negativeTextId = R.string.STR_NO;
        (listHiddenDoctorActivity.loadingDialog2 = new ConfirmDialog(dialogBuilder)).show();
    }
}
