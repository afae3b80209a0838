/*
 * Result of the initChatContact request that DoctorClinicHelper.sendAuthorizeRequest sends once the
 * member's password is hashed (authorize or withdraw a doctor's access to the member's data).
 * Either outcome first hides the progress that the listener's onFinish showed (onStart). On
 * success the doctor's archived (authorized) flag takes the new state: withdrawn when it was set or
 * when the request came from the negative button of a deleted doctor (fromNegative), granted
 * otherwise; then the dialog closes and the listener hears onComplete with that state. An error is
 * toasted when the request says so, and the dialog stays open.
 */
package unnamed;

import android.app.Activity;

public final class LoginResultCallback implements ErrorCallback2 {
    public final AuthorizeDialog dialog;
    public final HealthRecord2 doctor;
    public final DoctorClinicHelper.AuthorizeListener listener;
    public final Activity activity;
    public final boolean fromNegative;

    public LoginResultCallback(AuthorizeDialog dialog, HealthRecord2 doctor, DoctorClinicHelper.AuthorizeListener listener, Activity activity, boolean fromNegative) {
        this.dialog = dialog;
        this.doctor = doctor;
        this.listener = listener;
        this.activity = activity;
        this.fromNegative = fromNegative;
    }

    @Override
    public final void onFailure(String response) {
        listener.onStart();
        doctor.archived = !fromNegative && !doctor.archived;
        if (dialog != null) {
            dialog.dismiss();
        }
        listener.onComplete(doctor.archived);
    }

    @Override
    public final void onError2(int code, String message, boolean showToast) {
        listener.onStart();
        if (showToast) {
            ToastUtil.showErrorToast(ToastUtil.INSTANCE, activity, code, message);
        }
    }
}
