// The chart icon of an exam result row: loads the item's history (getExamItemHistory) and opens the item's chart screen (type 1 line chart, types 2-4 bar chart).
package unnamed;

import android.content.Intent;
import android.view.View;

import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.exam.ChartHistoryExamType1Activity;
import com.gardatix.dho.mbr.exam.ChartHistoryExamType234Activity;
import com.gardatix.dho.mbr.exam.ShowExamDataActivity;

/**
 * Subclasses ThrottledClickListener, which calls onThrottledClick. The row is identified through
 * holder and its data read through adapter at click time, not captured when the row was bound.
 */
public final class ChartClickListener extends ThrottledClickListener {
    public final ExamResultAdapter.ExamItemVH holder;
    public final ExamResultAdapter adapter;

    public ChartClickListener(ExamResultAdapter.ExamItemVH holder, ExamResultAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onThrottledClick(View view) {
        final ShowExamDataActivity activity = adapter.getActivity();
        // getAbsoluteAdapterPosition returns -1 when the holder has no current position, for
        // example while the list is changing. The range check below drops such clicks and stale
        // positions rather than throwing IndexOutOfBoundsException.
        int position = holder.getAbsoluteAdapterPosition();
        if (activity == null || position < 0 || position >= adapter.getItems().size()) {
            return;
        }
        final ItemInfo item = adapter.getItems().get(position);
        // The in-memory session token is preferred. If it is null or empty, the stored
        // "health_token" is decrypted instead. A missing entry or a decrypt exception leaves token
        // as "", and the request is still sent.
        String token = SessionHolder.token;
        if (token == null || StringUtils.isEmpty(token)) {
            token = "";
            try {
                String stored = SharedPrefs.getString("health_token", null);
                if (stored != null && !StringUtils.isEmpty(stored)) {
                    token = AesCrypto.decrypt(stored);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The progress opened here is closed with a null message at the start of both callbacks,
        // so the request ends with the progress closed on either path.
        BaseActionBarActivity.showProgress(activity, "");
        // In this callback onFailure is the path that receives the response text and opens the
        // chart. onError2 only reports an error.
        ApiRequests.getExamItemHistory(activity, item.itemCode, token, new ErrorCallback2() {
            @Override
            public void onFailure(String response) {
                BaseActionBarActivity.showProgress(activity, null);
                Intent intent;
                // getChartType on itemName picks the screen. A result of 1 opens the type-1 chart
                // with the raw response. Any other result opens the type 2-4 chart and also passes
                // the item type parsed from itemName.
                if (IntentUtils.getChartType(item.itemName) == 1) {
                    intent = new Intent(activity, ChartHistoryExamType1Activity.class);
                    intent.putExtra("bundle.extra.jsontype1", response);
                } else {
                    intent = new Intent(activity, ChartHistoryExamType234Activity.class);
                    intent.putExtra("bundle.extra.jsontype234", response);
                    // itemName must be an integer once trimmed. For example, " 3 " becomes 3,
                    // while a name such as "A1" throws NumberFormatException here, after the
                    // progress was already closed.
                    intent.putExtra("bundle.extra.item_type_exam", Integer.parseInt(StringUtils.trim(item.itemName).toString()));
                }
                // Both chart screens receive the item code, which is put after either branch.
                intent.putExtra("bundle.extra.item_code_exam", item.itemCode);
                activity.startActivity(intent);
            }

            @Override
            public void onError2(int code, String message, boolean showToast) {
                BaseActionBarActivity.showProgress(activity, null);
                // The error toast gets the application context and the code and message from the
                // failed request. No chart screen is opened on this path.
                ToastUtil.showErrorToast(ToastUtil.INSTANCE, activity.getApplicationContext(), code, message);
            }
        });
    }
}
