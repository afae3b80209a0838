// "Next" on an exam value field (ExamEditorActionListener): scrolls the exam list by the given offset and moves the focus to the next numeric row's value field.
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.R;

public final class ScrollToItemRunnable implements Runnable {
    public final View itemView;
    public final EditExamAdapter adapter;
    public final int offset;
    public final int kind;

    public ScrollToItemRunnable(View itemView, EditExamAdapter adapter, int offset, int kind) {
        this.itemView = itemView;
        this.adapter = adapter;
        this.offset = offset;
        this.kind = kind;
    }

    @Override
    public void run() {
        RecyclerView list = adapter.recyclerView;
        if (list != null) {
            list.smoothScrollBy(0, offset);
        }
        View edit = itemView.findViewById(R.id.edtItemValue);
        if (edit != null) {
            edit.requestFocus();
        }
    }
}
