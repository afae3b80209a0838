/*
 * Connects the doctor contact popup on MainActivity to its actions. Authorize opens a dialog whose
 * result goes to DoctorChangeCallback. Favorite sends a connect request that
 * DoctorChangeSuccessCallback answers. Hide asks for confirmation before AskDoctorClickListener
 * sends the hide request. The authorize dialog and the confirm dialog are kept on the activity in
 * serviceBinder and progressDialog.
 */
package unnamed;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.MainActivity;

public final class MainActivityCallbacks implements DoctorContactPopup.Listener {

    public final MainActivity activity;

    public MainActivityCallbacks(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onAuthorizeClick(HealthRecord2 doctor) {
        // A null doctor throws before any dialog is built.
        Intrinsics.checkNotNullParameter(doctor, "doctor");
        DoctorClinicHelper helper = DoctorClinicHelper.INSTANCE;
        MainActivity mainActivity = this.activity;
        DoctorChangeCallback doctorChangeCallback = new DoctorChangeCallback(doctor, mainActivity);
        helper.getClass();
        // The value returned by showAuthorizeDialog is kept in serviceBinder on the activity.
        mainActivity.serviceBinder = DoctorClinicHelper.showAuthorizeDialog(mainActivity, doctor, doctorChangeCallback);
    }

    @Override
    public final void onFavoriteClick(HealthRecord2 doctor) {
        Intrinsics.checkNotNullParameter(doctor, "doctor");
        MainActivity mainActivity = this.activity;
        // Progress is shown with an empty string before the request starts; the success and
        // failure callbacks pass null afterwards.
        BaseActionBarActivity.showProgress(mainActivity, "");
        DoctorClinicHelper helper = DoctorClinicHelper.INSTANCE;
        DoctorChangeSuccessCallback doctorChangeSuccessCallback = new DoctorChangeSuccessCallback(doctor, mainActivity);
        helper.getClass();
        DoctorClinicHelper.connectDoctorAccount(doctor, doctorChangeSuccessCallback, mainActivity);
    }

    @Override
    public final void onHideClick() {
        ConfirmDialog.DialogButtons dialogButtons = ((ConfirmDialog.DialogButtons) null).CONFIRM_TWO_BUTTON;
        MainActivity mainActivity = this.activity;
        ConfirmDialog.DialogBuilder dialogBuilder = new ConfirmDialog.DialogBuilder(mainActivity, dialogButtons);
        DoctorContactPopup doctorContactPopup = mainActivity.tabPopup;
        // The name stays null when the popup or its doctor is missing, and getString then formats
        // it as the text null.
        String displayName = null;
        if (doctorContactPopup != null) {
            HealthRecord2 healthRecord2 = doctorContactPopup.doctor;
            if (healthRecord2 != null) {
                displayName = healthRecord2.getDisplayName();
            }
        }
        dialogBuilder.message = mainActivity.getString(R.string.STR_AFTER_HIDING_GO_TO_MORE_SCREEN_TO_CHECK_MESSAGE, displayName);
        dialogBuilder.iconResId = R.drawable.hns_ic_asium_logo_68px;
        dialogBuilder.cancelable = true;
        AskDoctorClickListener askDoctorClickListener = new AskDoctorClickListener(mainActivity);
        dialogBuilder.positiveTextRes = R.string.STR_BTN_OK;
        dialogBuilder.positiveListener = askDoctorClickListener;
        // The built dialog is stored in the activity's progressDialog field and then shown.
        dialogBuilder.negativeTextRes = R.string.STR_BTN_CANCEL;
        (mainActivity.progressDialog = new ConfirmDialog(dialogBuilder)).show();
    }
}
