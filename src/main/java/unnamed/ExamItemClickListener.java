// A tap on an ExamListAdapter row: hands the row's position (as bound) and exam to the adapter's listener.
package unnamed;

import android.view.View;

public final class ExamItemClickListener extends ThrottledClickListener {
    public final ExamListAdapter adapter;
    public final int position;
    public final ExamResult item;

    public ExamItemClickListener(ExamListAdapter adapter, int position, ExamResult item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onThrottledClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onExamItemClick(position, item);
        }
    }
}
