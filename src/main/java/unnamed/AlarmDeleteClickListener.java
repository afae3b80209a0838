/*
 * Throttled click handler for an alarm row's delete control. It resolves the row's alarm from the
 * adapter and asks the list activity to confirm deletion through a two-button dialog. The OK
 * button runs an ActionClickListener bound to that alarm, while Cancel gets only its label. The
 * dialog is stored on the activity, so repeated clicks while it is visible do nothing.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.gardatix.dho.mbr.R;
import com.gardatix.dho.mbr.lifecare.alarm_setting.AlarmListActivity;
import com.gardatix.dho.mbr.model.AlarmObject;

public final class AlarmDeleteClickListener extends ThrottledClickListener {
    public final AlarmListAdapter.AlarmViewHolder viewHolder;
    public final AlarmListAdapter adapter;

    public AlarmDeleteClickListener(AlarmListAdapter.AlarmViewHolder viewHolder, AlarmListAdapter adapter) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onThrottledClick(View v) {
        int position;
        // Nothing happens without an adapter listener or when the holder has no position.
        // getAbsoluteAdapterPosition returns -1 (NO_POSITION) before binding or during removal.
        if (adapter.listener != null && (position = viewHolder.getAbsoluteAdapterPosition()) >= 0) {
            var listener = adapter.listener;
            Checks.checkNotNull(listener);
            AlarmObject alarmObject = (AlarmObject) adapter.items.get(position);
            Checks.checkParameterNotNull(alarmObject, "alarmObject");
            AlarmListActivity alarmListActivity = listener.activity;
            Dialog dialog = alarmListActivity.confirmDialog;
            // A new dialog is built only when none exists or the last one is no longer showing, so
            // a visible dialog is never stacked.
            if (dialog == null || !dialog.isShowing()) {
                ConfirmDialog.DialogBuilder builder = new ConfirmDialog.DialogBuilder(alarmListActivity, ConfirmDialog.DialogButtons.CONFIRM_TWO_BUTTON);
                builder.setMessage(R.string.STR_GLS_DO_YOU_WANT_TO_DELETE);

                ActionClickListener deleteListener = new ActionClickListener(0, alarmListActivity, alarmObject);

                builder.positiveTextRes = R.string.STR_BTN_OK;
                // Only the positive button carries an action; the negative button has just its
                // text.
                builder.positiveListener = deleteListener;
                builder.negativeTextRes = R.string.STR_BTN_CANCEL;
                alarmListActivity.confirmDialog = new ConfirmDialog(builder);
                alarmListActivity.confirmDialog.show();
            }
        }
    }
}
