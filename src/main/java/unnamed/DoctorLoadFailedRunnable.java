// Runs on a chat screen's main thread when a doctor profile could not be loaded: hides the
// progress dialog and, unless silent, tells the user the doctor information could not be read.
package unnamed;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.chat.BaseChatActivity;

public final class DoctorLoadFailedRunnable implements Runnable {

    /** The doctor's type (kind of account) the load was for. */
    public final int doctorType;
    public final BaseChatActivity activity;
    public final boolean silent;

    public DoctorLoadFailedRunnable(int doctorType, BaseChatActivity activity, boolean silent) {
        this.doctorType = doctorType;
        this.activity = activity;
        this.silent = silent;
    }

    @Override
    public final void run() {
        BaseActionBarActivity.showProgress(this.activity, null);
        if (!this.silent) {
            ToastUtil.showMessageToast(this.activity, this.activity.getString(R.string.STR_CHAT_DOCTOR_ACTVITY_GET_DOCTOR_INFORMATION_FAILED));
        }
    }
}
