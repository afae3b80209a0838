/*
 * Reports the outcome of saving exam data back to the activity that started the save.
 */
package unnamed;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.exam.NewExamDataActivity;

public final class SaveCallback implements ErrorCallback2 {
    public final NewExamDataActivity activity;

    public SaveCallback(NewExamDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError2(int errorCode, String message, boolean result) {
        NewExamDataActivity activity = this.activity;
        BaseActionBarActivity.showProgress(activity, null);
        if (result) {
            ToastUtil.showErrorToast(ToastUtil.INSTANCE, activity, errorCode, message);
        }
    }

    @Override
    public final void onFailure(String result) {
        NewExamDataActivity activity = this.activity;
        ToastUtil.showMessageToast(ToastUtil.INSTANCE, activity, activity.getString(R.string.STR_TOAST_SUCCESS));
        BaseActionBarActivity.showProgress(activity, null);
        activity.setResult(-1);
        activity.finish();
    }
}
