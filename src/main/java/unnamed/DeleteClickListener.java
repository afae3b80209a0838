// The delete icon of a history row (ExamHistoryAdapter2): hands the row's position and record to the adapter's listener as its action.
package unnamed;

import android.view.View;

public final class DeleteClickListener implements View.OnClickListener {
    public final ExamHistoryAdapter2 adapter;
    public final int position;
    public final ExamRecord record;

    public DeleteClickListener(ExamHistoryAdapter2 adapter, int position, ExamRecord record) {
        this.adapter = adapter;
        this.position = position;
        this.record = record;
    }

    @Override
    public final void onClick(View view) {
        ExamHistoryAdapter2.HistoryActionListener listener = this.adapter.listener;
        if (listener != null) {
            listener.onItemAction(this.position, this.record);
        }
    }
}
