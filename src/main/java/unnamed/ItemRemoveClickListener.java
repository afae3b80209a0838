/*
 * Handles removal of one list row, both for the exam list and for account management. The
 * constructor used fixes the kind and stores the activity, row position and item. On a click, the
 * exam kind asks the server to remove the exam and reports back through a PositionCallback. The
 * account kind updates the list and the screen first and then deletes the stored row.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.account.ManageAccountActivity;
import com.gardatix.dho.mbr.activity.BaseActionBarActivity;
import com.gardatix.dho.mbr.exam.ExamListActivity;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class ItemRemoveClickListener extends ThrottledClickListener {

    // 0: remove an exam result, otherwise: delete a saved account
    public final int kind;
    public final BaseActionBarActivity activity;
    /**
     * Adapter position captured when the listener is built; the activity's list must still match
     * it when the click arrives.
     */
    public final int position;
    public final Serializable item;

    public ItemRemoveClickListener(ExamListActivity activity, ExamResult item, int position) {
        super();
        this.kind = 0;
        this.activity = activity;
        this.item = item;
        this.position = position;
    }

    public ItemRemoveClickListener(ManageAccountActivity activity, int position, AccountRecord item) {
        super();
        this.kind = 1;
        this.activity = activity;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onThrottledClick(View v) {
        int kind = this.kind;
        Serializable item = this.item;
        int position = this.position;
        BaseActionBarActivity activity = this.activity;
        switch (kind) {
            case 0: {
                ExamListActivity examListActivity = (ExamListActivity) activity;
                ExamResult examResult = (ExamResult) item;
                int mode = ExamListActivity.mode;
                ApiRequests apiRequests = ApiRequests.INSTANCE;
                String examId = examResult.examId;
                PositionCallback callback = new PositionCallback(examListActivity, position, 2);
                apiRequests.getClass();
                // The row is not removed here; PositionCallback receives the position to use once
                // the request answers.
                ApiRequests.removeExamData(examListActivity, examId, callback);
                return;
            }
            default: {
                ManageAccountActivity manageAccountActivity = (ManageAccountActivity) activity;
                // The list, the adapter and the toast are all updated before the database delete
                // is issued.
                manageAccountActivity.accountList.remove(position);
                RecyclerView.Adapter adapter = manageAccountActivity.adapter;
                Intrinsics.checkNotNull(adapter);
                adapter.notifyItemRemoved(position);
                ToastUtil.showMessageToast(ToastUtil.INSTANCE, manageAccountActivity, manageAccountActivity.getString(R.string.STR_THIS_ACCOUNT_SUCCESSFULLY_DELETED));
                String[] whereArgs = new String[1];
                AccountRecord account = (AccountRecord) item;
                BaseDao dao = DaoProvider.accountDao;
                dao.getClass();
                // The row is matched on the ma_id column using the account's rowId as text.
                whereArgs[0] = String.valueOf(account.rowId);
                dao.delete(HealthDatabaseHelper.instance.getWritableDb(), "ma_id = ?", whereArgs, true);
                return;
            }
        }
    }
}
