/*
 * Handles clicks inside a popup. The two delete views open a two-button confirm dialog for the
 * owning activity's current exam (ExamResult), with OK running ActionClickListener with action 8.
 * Every click ends by dismissing the popup.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.exam.ShowExamDataActivity;

public final class DeleteExamDataPopup extends PopupWindow implements View.OnClickListener {
    /**
     * Must be set before a delete view is clicked, since onClick reads owner from it.
     */
    public ShowExamDataActivity.PopupHandler activityHolder;

    public DeleteExamDataPopup(Context context) {
        super(context);
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() != R.id.tvDeleteData && v.getId() != R.id.view_format_delete) {
            this.dismiss();
            return;
        } else {
            ShowExamDataActivity activity = activityHolder.owner;
            ExamResult item = activity.mExamDataObject;

            AppDialog.DialogBuilder builder = new AppDialog.DialogBuilder(activity, AppDialog.DialogType.CONFIRM_TWO_BUTTON);

            builder.setMessage(R.string.STR_SHOWEXAMDATA_ACTVITY_CONFIRM_DELETE_EXAM_ITEM);
            // The activity and item are captured now, so the listener receives the object that was
            // current when the dialog opened.
            ActionClickListener confirmDeleteListener = new ActionClickListener(8, activity, item);

            builder.positiveButtonRes = R.string.STR_BTN_OK;
            builder.positiveListener = confirmDeleteListener;
            builder.negativeButtonRes = R.string.STR_BTN_CANCEL;

            DialogUtils.show(builder);
            dismiss();
        }
    }
}
