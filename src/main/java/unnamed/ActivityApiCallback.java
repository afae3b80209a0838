// Result of a request started from a screen, picked by kind; kind 3 is ShowExamDataActivity's removeExamData: on success the screen closes through returnToMain, a failure closes the progress indicator and shows the error.
package unnamed;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.exam.ShowExamDataActivity;

public final class ActivityApiCallback implements ErrorCallback2 {
    public final BaseActionBarActivity activity;
    public final int kind;

    public ActivityApiCallback(BaseActionBarActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onFailure(String response) {
        BaseActionBarActivity.showProgress(activity, null);
        ToastUtil.showMessageToast(ToastUtil.INSTANCE, activity, activity.getString(R.string.STR_TOAST_SUCCESS));
        if (this.kind == 3) {
            ((ShowExamDataActivity) activity).returnToMain();
        }
    }

    @Override
    public final void onError2(int code, String message, boolean showToast) {
        BaseActionBarActivity.showProgress(activity, null);
        ToastUtil.showErrorToast(ToastUtil.INSTANCE, activity, code, message);
    }
}
