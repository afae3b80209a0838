/*
 * Answers of the requests of one exam. For ShowExamDataActivity: kind 2 getExamDataById (the exam
 * is parsed into mExamDataObject, then the area-group rules decide whether it is shown), kind 0
 * checkGeneralDataStatus before a report (general_status "1" opens the report purchase at the
 * answer's price data.point, otherwise the member fills the general data first) and kind 1
 * createReport for a VIP exam (success returns to the list; a refusal shows its report message).
 * For CompareExamActivity, kind 8 getExamDataById of one compared exam: the full exam replaces the
 * list's entry of the same id; the first of the selected pair then loads the second, the second
 * opens the comparison panel.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.activity.CompareExamActivity;
import com.gardatix.dho.mbr.exam.ShowExamDataActivity;
import com.gardatix.dho.mbr.general_data.GeneralDataActivity;

public final class ExamRequestCallback implements ErrorCallback2 {
    public final BaseActionBarActivity activity;
    public final int kind;
    public final String id;

    public ExamRequestCallback(ShowExamDataActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
        this.id = "";
    }

    public ExamRequestCallback(int kind, CompareExamActivity activity, String id) {
        this.activity = activity;
        this.kind = kind;
        this.id = id;
    }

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
        if (activity.isFinishing()) {
            return;
        }
        try {
            switch (kind) {
                case 8: {
                    BaseActionBarActivity.showProgress(activity, null);
                    CompareExamActivity compare = (CompareExamActivity) activity;
                    JsonObject2 exam = data(response).optJsonObject("exam");
                    if (exam == null) {
                        return;
                    }
                    ExamResult full = new ExamResult(exam);
                    for (int i = 0; i < compare.dataList.size(); i++) {
                        if (compare.dataList.get(i).examId.equals(full.examId)) {
                            compare.dataList.set(i, full);
                        }
                    }
                    for (int i = 0; i < compare.dataSelectedList.size(); i++) {
                        if (compare.dataSelectedList.get(i).examId.equals(full.examId)) {
                            compare.dataSelectedList.set(i, full);
                        }
                    }
                    compare.compareExamListAdapter.notifyDataSetChanged();
                    // The pair is loaded one after the other; the panel opens once both are in.
                    if (compare.dataSelectedList.size() == 2) {
                        if (compare.dataSelectedList.get(0).examId.equals(full.examId)) {
                            CompareExamActivity.requestExamDetail(compare, compare.dataSelectedList.get(1).examId);
                        } else {
                            compare.setComparePanelVisible(true);
                        }
                    }
                    return;
                }
                case 0: {
                    BaseActionBarActivity.showProgress(activity, null);
                    ShowExamDataActivity show = (ShowExamDataActivity) activity;
                    JsonObject2 answer = data(response);
                    JsonObject2 member = answer.optJsonObject("member");
                    String status = member == null ? "" : member.optString("general_status", "");
                    if ("1".equals(StringUtils.trim(status).toString())) {
                        // the points the report costs, shown and charged by PayHealthReportActivity
                        show.pointPurchase = answer.optDouble("point", 0.0d);
                        show.needsReportNavigation = true;
                        ShowExamDataActivity.openPayHealthReport(show);
                    } else {
                        ToastUtil.showMessageToast(ToastUtil.INSTANCE, show, show.getString(R.string.STR_EXAM_LIST_FILL_GENERAL_DATA));
                        show.startActivity(new Intent(show, GeneralDataActivity.class));
                    }
                    return;
                }
                case 1: {
                    BaseActionBarActivity.showProgress(activity, null);
                    ((ShowExamDataActivity) activity).returnToMain();
                    return;
                }
                default: {
                    ShowExamDataActivity show = (ShowExamDataActivity) activity;
                    JsonObject2 exam = data(response).optJsonObject("exam");
                    if (exam == null) {
                        BaseActionBarActivity.showProgress(activity, null);
                        return;
                    }
                    show.mExamDataObject = new ExamResult(exam);
                    ((ActivityShowExamDataBinding) show.getBinding()).emptyView.setVisibility(View.GONE);
                    ShowExamDataActivity.applyAreaGroupRules(show);
                    return;
                }
            }
        } catch (JsonException e) {
            e.printStackTrace();
            BaseActionBarActivity.showProgress(activity, null);
        }
    }

    @Override
    public void onError2(int code, String message, boolean showToast) {
        BaseActionBarActivity.showProgress(activity, null);
        if (activity.isFinishing()) {
            return;
        }
        switch (kind) {
            case 8:
                CompareExamActivity.showErrorDialog((CompareExamActivity) activity, "x8CmsLJ0RxhlVPKUlBWdXVqZ9SL7fo", id);
                return;
            case 1: {
                ShowExamDataActivity show = (ShowExamDataActivity) activity;
                show.reportMessage = message;
                show.showReportDialog();
                return;
            }
            default:
                ToastUtil.showErrorToast(ToastUtil.INSTANCE, activity.getApplicationContext(), code, message);
        }
    }
}
