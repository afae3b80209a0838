// What an AuthorizeDialog's buttons act on: the host activity, the dialog itself, the doctor and the listener told of the authorize request.
package unnamed;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;

public final class Callbacks {
    public final BaseActionBarActivity activity;
    public final AuthorizeDialog dialog;
    public final HealthRecord2 doctor;
    public final DoctorClinicHelper.AuthorizeListener listener;

    public Callbacks(BaseActionBarActivity activity, AuthorizeDialog dialog, HealthRecord2 doctor, DoctorClinicHelper.AuthorizeListener listener) {
        this.activity = activity;
        this.dialog = dialog;
        this.doctor = doctor;
        this.listener = listener;
    }
}
