/*
 * Answer to a request made for one row of a list. Kind 2: removeExamData for the exam list's row
 * at position; success removes the row, failure shows the error toast.
 */
package unnamed;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.exam.ExamListActivity;

public final class PositionCallback implements ErrorCallback2 {
    public final BaseActionBarActivity activity;
    public final int position;
    public final int kind;

    public PositionCallback(BaseActionBarActivity activity, int position, int kind) {
        this.activity = activity;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onFailure(String response) {
        if (kind == 2) {
            ((ExamListActivity) activity).onExamRemoved(position);
        }
    }

    @Override
    public void onError2(int code, String message, boolean showToast) {
        ToastUtil.showErrorToast(ToastUtil.INSTANCE, activity.getApplicationContext(), code, message);
    }
}
