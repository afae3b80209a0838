/*
 * On a throttled click, asks the exam data activity to submit its data with true. A new
 * SaveCallback bound to the same activity receives the outcome.
 */
package unnamed;

import android.view.View;

import com.gardatix.dho.mbr.exam.NewExamDataActivity;

public final class ExamSaveClickListener extends ThrottledClickListener {
    public final NewExamDataActivity activity;

    public ExamSaveClickListener(NewExamDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onThrottledClick(View view) {
        activity.submitExamData(new SaveCallback(activity), true);
    }
}
