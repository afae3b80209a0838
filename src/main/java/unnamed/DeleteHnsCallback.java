// Result of the follow-up editor's "deleteHns" request (ActionClickListener type 2): on success the editor closes with RESULT_OK so the HNS list reloads; a failure closes the progress indicator and shows the error.
package unnamed;

import android.app.Activity;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.EditItemHNSActivity;

public final class DeleteHnsCallback implements ErrorCallback2 {
    public final EditItemHNSActivity activity;

    public DeleteHnsCallback(EditItemHNSActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(String response) {
        BaseActionBarActivity.showProgress(activity, null);
        ToastUtil.showMessageToast(ToastUtil.INSTANCE, activity, activity.getString(R.string.STR_TOAST_SUCCESS));
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public final void onError2(int code, String message, boolean showToast) {
        BaseActionBarActivity.showProgress(activity, null);
        ToastUtil.showErrorToast(ToastUtil.INSTANCE, activity, code, message);
    }
}
