// The "view exam" button of an ExamListAdapter row: hands the row's exam to the adapter's listener.
package unnamed;

import android.view.View;

public final class ViewExamClickListener extends ThrottledClickListener {
    public final ExamListAdapter adapter;
    public final ExamResult item;

    public ViewExamClickListener(ExamListAdapter adapter, ExamResult item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onThrottledClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onViewExam(item);
        }
    }
}
