/*
 * Click handler behind the compare button of the exam comparison screen. It reaches the
 * CompareExamActivity through the adapter's listener, checks how many exams the activity has and
 * how many its list adapter has selected, and then either shows a toast explaining what is missing
 * or starts loading exam data. It does nothing when the adapter has no listener. Throttling of
 * repeated clicks is inherited from ThrottledClickListener.
 */
package unnamed;

import android.view.View;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.CompareExamActivity;

import java.util.ArrayList;

public final class CompareClickListener extends ThrottledClickListener {
    public final CompareExamAdapter holder;

    public CompareClickListener(CompareExamAdapter compareExamAdapter) {
        super();
        this.holder = compareExamAdapter;
    }

    @Override
    public final void onThrottledClick(View view) {
        CompareExamAdapter compareExamAdapter = this.holder;
        if (compareExamAdapter.listener != null) {
            CompareExamActivity compareExamActivity = compareExamAdapter.listener.outer;
            ArrayList dataList = compareExamActivity.dataList;
            if (dataList == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dataList");
                throw null;
            }
            // The "at least two" toast shows only when the activity holds fewer than two exams and
            // the selection is not exactly two; for example, one exam with one selected gives that
            // toast.
            if (dataList.size() < 2) {
                CompareExamAdapter compareExamAdapter2 = compareExamActivity.compareExamListAdapter;
                if (compareExamAdapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("compareExamListAdapter");
                    throw null;
                }
                if (2 != compareExamAdapter2.selectedItems.size()) {
                    ToastUtil.showMessageToast(ToastUtil.INSTANCE, compareExamActivity, compareExamActivity.getString(R.string.STR_COMPARE_EXAM_TOAST_AT_LEAST_TWO_EXAM_DATA_IS_REQUIRED_TO_PROCEED_COMPARISON));
                    return;
                }
            }
            CompareExamAdapter compareExamAdapter3 = compareExamActivity.compareExamListAdapter;
            if (compareExamAdapter3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("compareExamListAdapter");
                throw null;
            }
            // With two or more exams the first check is skipped, so a selection of any size other
            // than two reaches the "choose 2" toast at the end; for example, five exams with three
            // selected.
            if (2 == compareExamAdapter3.selectedItems.size()) {
                ArrayList arrayList = compareExamActivity.dataSelectedList;
                if (arrayList == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dataSelectedList");
                    throw null;
                }
                // The old list object is emptied before it is replaced, so any other reference to
                // it also sees it empty.
                arrayList.clear();
                CompareExamAdapter compareExamAdapter4 = compareExamActivity.compareExamListAdapter;
                if (compareExamAdapter4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("compareExamListAdapter");
                    throw null;
                }
                // A new list is copied from the adapter's selection, so later selection changes do
                // not alter the pair being compared.
                compareExamActivity.dataSelectedList = new ArrayList(compareExamAdapter4.selectedItems);
                // Loading starts from the first selected exam's examId; the second exam stays
                // available in dataSelectedList.
                CompareExamActivity.requestExamDetail(compareExamActivity, ((ExamResult) compareExamActivity.dataSelectedList.get(0)).examId);
                return;
            }
            ToastUtil.showMessageToast(ToastUtil.INSTANCE, compareExamActivity, compareExamActivity.getString(R.string.STR_COMPARISION_ACTIVITY_CHOOSE_2_ITEM_TO_COMPARED));
        }
    }
}
