/*
 * Throttled click handler for the exam comparison screen that branches on an action string fixed
 * at construction. One action shows progress and requests the exam list; another loads data for
 * the stored exam id.
 */
package unnamed;

import android.view.View;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.CompareExamActivity;

public final class CompareExamClickListener extends ThrottledClickListener {
    public final String action;
    public final CompareExamActivity activity;
    public final String examId;

    public CompareExamClickListener(final CompareExamActivity activity,
                                    final String action,
                                    final String examId) {
        super();
        this.action = action;
        this.activity = activity;
        this.examId = examId;
    }

    @Override
    public void onThrottledClick(final View v) {
        // Matching ignores case; an action equal to neither constant makes the click do nothing.
        if (action.equalsIgnoreCase("vmUoth7JdJEo3SvlilMusvHt29KGjh")) {
            BaseActionBarActivity.showProgress(activity, "");
            ApiRequests.getListExamData(activity, new ExamListCallback(activity, 11));
        } else if (action.equalsIgnoreCase("x8CmsLJ0RxhlVPKUlBWdXVqZ9SL7fo")) {
            // examId is only used on this branch.
            CompareExamActivity.requestExamDetail(activity, examId);
        }
    }
}
