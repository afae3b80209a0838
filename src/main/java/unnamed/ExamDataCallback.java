/*
 * Background step of ShowExamDataActivity.loadExamData: picks the rows of the shown exam from the
 * exam template's display list for its range (ExamDataManager.itemsByRange). With filter 100
 * (dialogTheme) every row is listed; with 101 only items the exam holds a value for, each under
 * its group and sub-group headers. onPostExecute hands the rows and the exam (which formats the
 * values) to ExamResultAdapter on the main thread, hides the progress and shows the empty view
 * when nothing is left.
 */
package unnamed;

import android.view.View;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.exam.ExamDataManager;
import com.gardatix.dho.mbr.exam.ShowExamDataActivity;

import java.util.ArrayList;
import java.util.List;

public final class ExamDataCallback implements TaskLauncher.TaskCallback {
    public final ShowExamDataActivity activity;

    public ExamDataCallback(ShowExamDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public Object doInBackground(Object... args) {
        ExamResult exam = activity.mExamDataObject;
        ArrayList<ItemInfo> rows = new ArrayList<>();
        if (exam == null) {
            return rows;
        }
        List<ItemInfo> template = ExamDataManager.instance.getItemsForRange(exam.nRange);
        if (activity.dialogTheme == 100) {
            rows.addAll(template);
            return rows;
        }
        ItemInfo group = null;
        ItemInfo subGroup = null;
        for (ItemInfo item : template) {
            if (item.quantityA == 2) {
                group = item;
                subGroup = null;
                continue;
            }
            if (item.quantityA == 1) {
                subGroup = item;
                continue;
            }
            boolean hasValue = false;
            for (ExamResult.ExamItem examItem : exam.examItems) {
                if (examItem.examItemId.equalsIgnoreCase(item.itemCode)) {
                    hasValue = true;
                    break;
                }
            }
            if (!hasValue) {
                continue;
            }
            // A header is listed once, above the first item of its group that has a value.
            if (group != null) {
                rows.add(group);
                group = null;
            }
            if (subGroup != null) {
                rows.add(subGroup);
                subGroup = null;
            }
            rows.add(item);
        }
        return rows;
    }

    @Override
    public void onPostExecute(Object result) {
        BaseActionBarActivity.showProgress(activity, null);
        if (activity.isFinishing() || !(result instanceof List)) {
            return;
        }
        List<ItemInfo> rows = (List<ItemInfo>) result;
        ExamResultAdapter adapter = activity.adapter;
        adapter.setResultFormatter(activity.mExamDataObject);
        adapter.getItems().clear();
        adapter.getItems().addAll(rows);
        adapter.notifyDataSetChanged();
        ((ActivityShowExamDataBinding) activity.getBinding()).emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
