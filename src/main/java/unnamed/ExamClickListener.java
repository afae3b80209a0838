/*
 * Throttled click handler for one exam item in ExamListAdapter. A click does work only when the
 * adapter's viewMode is 2. It then shows progress on the ExamListActivity and calls
 * ApiRequests.checkGeneralDataStatus with an ExamListCallback that carries the clicked item.
 */
package unnamed;

import android.view.View;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.exam.ExamListActivity;

public final class ExamClickListener extends ThrottledClickListener {
    public final ExamListAdapter state;
    public final ExamResult item;

    public ExamClickListener(ExamListAdapter examListAdapter, ExamResult examResult) {
        this.state = examListAdapter;
        this.item = examResult;
    }

    @Override
    public void onThrottledClick(View view) {
        ExamListAdapter examListAdapter = this.state;
        ExamListItemListener lifecareListener = examListAdapter.listener;
        // In this mode the adapter's listener must be a non-null ExamListActivity, or the null
        // check or the cast throws. Any other viewMode does nothing.
        if (2 == examListAdapter.viewMode) {
            Intrinsics.checkNotNull(lifecareListener);
            ExamListActivity activity = (ExamListActivity) lifecareListener;
            int requestCode = ExamListActivity.requestCode;
            BaseActionBarActivity.showProgress(activity, "");
            ApiRequests apiRequests = ApiRequests.INSTANCE;
            ExamListCallback callback = new ExamListCallback(activity, this.item, 0);
            apiRequests.getClass();
            ApiRequests.checkGeneralDataStatus(activity, false, callback);
        }
    }
}
