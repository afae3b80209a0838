// "Yes" of the edit-exam screen's save-before-leaving dialog: saves the edited exam (forced) and closes the screen on success.
package unnamed;

import android.app.Activity;
import android.view.View;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.exam.EditExamDataActivity;

/**
 * Clicks arrive through ThrottledClickListener, so onThrottledClick is the override point.
 */
public final class ExitConfirmListener extends ThrottledClickListener {
    public final EditExamDataActivity activity;

    public ExitConfirmListener(EditExamDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick(View view) {
        // The second argument is true, the forced save; the result comes back through this
        // anonymous callback.
        activity.saveExamData(new ErrorCallback2() {
            @Override
            public void onError2(int errorCode, String message, boolean showError) {
                // On failure only the progress is hidden, and the screen stays open so the edits
                // are kept.
                BaseActionBarActivity.showProgress(activity, null);
                // The error toast appears only when the save reports it should.
                if (showError) {
                    ToastUtil.showErrorToast(ToastUtil.INSTANCE, activity, errorCode, message);
                }
            }

            @Override
            public void onFailure(String response) {
                // Success toasts, clears progress and sets RESULT_OK before finishing, so the
                // calling screen can see that the exam was saved.
                ToastUtil.showMessageToast(ToastUtil.INSTANCE, activity, activity.getString(R.string.STR_TOAST_SUCCESS));
                BaseActionBarActivity.showProgress(activity, null);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }, true);
    }
}
