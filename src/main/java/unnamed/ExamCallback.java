// The follow-up screen's wait for the exam set-up (abnormal-items reminders need the exam items): success goes on to the follow-up data, any other end hides the progress.
package unnamed;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.HNSActivity;
import com.gardatix.dho.mbr.exam.ExamDataManager;

public final class ExamCallback implements ExamDataManager.ExamLoadListener {
    public final HNSActivity activity;

    public ExamCallback(HNSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
        BaseActionBarActivity.showProgress(activity, null);
        ToastUtil.showMessageToast(ToastUtil.INSTANCE, activity, activity.getString(R.string.STR_MODELMANAGER_ERROR_UNKNOWHOST_EXCEPTION));
    }

    @Override
    public void onAreaGroupSelected() {
        BaseActionBarActivity.showProgress(activity, null);
    }

    @Override
    public void onDeveloping() {
        BaseActionBarActivity.showProgress(activity, null);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRetry() {
        BaseActionBarActivity.showProgress(activity, null);
    }

    @Override
    public void onSuccess() {
        activity.fetchFollowUpData();
    }
}
