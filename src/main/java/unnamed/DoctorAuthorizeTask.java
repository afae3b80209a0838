/*
 * Completes an authorize dialog. It flips the doctor's archived flag when not authorized, sends a
 * text/authorize message carrying the resulting flag, reports authorized to the callback and
 * closes the dialog.
 */
package unnamed;

public final class DoctorAuthorizeTask implements Runnable {
    public final boolean $authorized;
    public final HealthRecord2 $doctor;
    public final DoctorClinicHelper.AuthorizeListener $callback;
    public final AuthorizeDialog $dialog;

    public DoctorAuthorizeTask(boolean authorized, HealthRecord2 doctor, DoctorClinicHelper.AuthorizeListener callback, AuthorizeDialog dialog) {
        this.$authorized = authorized;
        this.$doctor = doctor;
        this.$callback = callback;
        this.$dialog = dialog;
    }


    @Override
    public final void run() {
        NotificationSender sender;
        HealthRecord2 doctor = this.$doctor;
        Intrinsics.checkNotNullParameter(doctor, "$doctor");
        boolean authorized = this.$authorized;
        if (!authorized) {
            // For example, authorized false with archived true sends false; when authorized,
            // archived is sent unchanged.
            doctor.archived = !doctor.archived;
        }
        sender = NotificationSender.INSTANCE;
        boolean archived = doctor.archived;
        sender.sendMessage(archived, doctor, "text/authorize");
        this.$callback.onComplete(authorized);
        this.$dialog.dismiss();
    }
}
