/*
 * Answers of two exam-list requests. Kind 0 (ExamClickListener, the "analysis" button of the
 * report-selection list): checkGeneralDataStatus; with general_status "1" the report purchase
 * screen opens for the chosen exam at the answer's price data.point, otherwise the member is sent
 * to fill the general data first.
 * Kind 11 (CompareExamActivity): getListExamData; the exams, newest first, fill the compare list.
 */
package unnamed;

import android.content.Intent;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.CompareExamActivity;
import com.gardatix.dho.mbr.exam.ExamListActivity;
import com.gardatix.dho.mbr.exam.PayHealthReportActivity;
import com.gardatix.dho.mbr.general_data.GeneralDataActivity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * onFailure(String) is the success path here. kind picks the branch, and every kind except 11
 * takes the general-status branch, which reads item.
 */
public final class ExamListCallback implements ErrorCallback2 {
    public final BaseActionBarActivity activity;
    public final ExamResult item;
    public final int kind;

    public ExamListCallback(BaseActionBarActivity activity, ExamResult item, int kind) {
        this.activity = activity;
        this.item = item;
        this.kind = kind;
    }

    /**
     * Leaves item null; only kind 11 can use this form, since that branch never touches item.
     */
    public ExamListCallback(BaseActionBarActivity activity, int kind) {
        this(activity, null, kind);
    }

    /**
     * A root that is not an object, or one without a "data" object, throws JsonException, so
     * onFailure stops at its catch.
     */
    private static JsonObject2 data(String response) throws JsonException {
        Object root = new JsonParser2(response).nextValue();
        if (!(root instanceof JsonObject2)) {
            throw new JsonException("Value " + root + " cannot be converted to JSONObject");
        }
        JsonObject2 data = ((JsonObject2) root).optJsonObject("data");
        if (data == null) {
            throw new JsonException("No value for data");
        }
        return data;
    }

    @Override
    public void onFailure(String response) {
        // Progress is hidden before parsing, so it is gone even when the answer cannot be read.
        BaseActionBarActivity.showProgress(activity, null);
        try {
            JsonObject2 data = data(response);
            if (kind == 11) {
                CompareExamActivity compare = (CompareExamActivity) activity;
                ArrayList<ExamResult> exams = new ArrayList<>();
                JsonArray array = data.optJsonArray("exams");
                if (array != null) {
                    // Entries that are not objects are skipped instead of failing the whole list.
                    for (int i = 0; i < array.values.size(); i++) {
                        JsonObject2 exam = array.optJsonObject(i);
                        if (exam != null) {
                            exams.add(new ExamResult(exam));
                        }
                    }
                }
                // Sorting by ExamResult's natural order and then reversing it gives the descending
                // order of the compare list.
                Collections.sort(exams);
                Collections.reverse(exams);
                // The activity's own list is cleared and refilled in place before the adapter is
                // told to redraw.
                compare.dataList.clear();
                compare.dataList.addAll(exams);
                compare.compareExamListAdapter.notifyDataSetChanged();
                return;
            }
            JsonObject2 member = data.optJsonObject("member");
            // A missing member object or status becomes "", which takes the fill-general-data
            // branch.
            String status = member == null ? "" : member.optString("general_status", "");
            // The status is trimmed before the test, so " 1" also counts; StringUtils.trim returns
            // a CharSequence, hence toString.
            if ("1".equals(StringUtils.trim(status).toString())) {
                Intent intent = new Intent(activity, PayHealthReportActivity.class);
                intent.putExtra("examId", item.examId);
                intent.putExtra("examName", item.examName);
                intent.putExtra("examDate", item.examDate);
                intent.putExtra("haveLifecareExam", item.isLifecareExam);
                // A missing or non-numeric point gives a price of 0.0.
                intent.putExtra("pointPurchase", data.optDouble("point", 0.0d));
                // The screen is started with ExamListActivity.REQUEST_CODE as its request code.
                activity.startActivityWithRequest(intent, ExamListActivity.REQUEST_CODE);
            } else {
                // The member is told why, and then sent to the general data screen; the report
                // screen is not opened.
                ToastUtil.showMessageToast(ToastUtil.INSTANCE, activity, activity.getString(R.string.STR_EXAM_LIST_FILL_GENERAL_DATA));
                activity.startActivity(new Intent(activity, GeneralDataActivity.class));
            }
        } catch (JsonException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError2(int code, String message, boolean showToast) {
        // Progress is hidden for every failure before the branch on kind.
        BaseActionBarActivity.showProgress(activity, null);
        if (kind == 11) {
            // The compare screen shows a dialog in place of a toast, with an empty extra argument.
            CompareExamActivity.showErrorDialog((CompareExamActivity) activity, "vmUoth7JdJEo3SvlilMusvHt29KGjh", "");
            return;
        }
        // The toast is shown whatever showToast says; it uses the application context rather than
        // the activity.
        ToastUtil.showErrorToast(ToastUtil.INSTANCE, activity.getApplicationContext(), code, message);
    }
}
