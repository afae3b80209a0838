/*
 * Callback for the invite-and-share flow with two modes. In mode 0, a failure triggers an
 * account-blocked check whose callback is a new instance in mode 1. In mode 1, a failure starts
 * the health service share with the same activity and data. onError2 behaves the same in both
 * modes.
 */
package unnamed;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.lifecare.InviteShareDoctorActivity;

public final class InviteShareCallback implements ErrorCallback2 {
    public final InviteShareDoctorActivity activity;
    public final HealthRecord2 data;
    public final int mode;

    public InviteShareCallback(InviteShareDoctorActivity activity, HealthRecord2 data, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.data = data;
    }

    public void onError2(int code, String message, boolean showError) {
        switch(mode) {
            case 0:
                // The four listed codes never produce a toast, and any other code shows one only
                // when showError is true. Either way showProgress is then called with null.
                switch(code) {
                    case 17042018:
                    case 18042018:
                    case 19042018:
                    case 20042018:
                        break;
                    default:
                        if (showError) {
                            ToastUtil.showErrorToast(ToastUtil.INSTANCE, activity, code, message);
                        }
                }

                BaseActionBarActivity.showProgress(activity, null);
                return;
            default:
        }

        switch(code) {
            case 17042018:
            case 18042018:
            case 19042018:
            case 20042018:
                break;
            default:
                if (showError) {
                    ToastUtil.showErrorToast(ToastUtil.INSTANCE, activity, code, message);
                }
        }

        BaseActionBarActivity.showProgress(activity, null);
    }

    public void onFailure(String message) {
        switch(mode) {
            case 0:
                ApiService.checkAccountBlocked(2, new InviteShareCallback(activity, data, 1), activity, data.code);
                return;
            default:
                // The trimmed bloodType of data is passed as a string together with both service
                // ids taken from the activity.
                ApiService.shareHealthService(activity, activity.healthServiceId, activity.mHealthServiceId, StringUtils.trim(data.bloodType).toString(), "", "", "2", data.code, new CallbackDispatcher(activity, 21));

        }
    }

}
